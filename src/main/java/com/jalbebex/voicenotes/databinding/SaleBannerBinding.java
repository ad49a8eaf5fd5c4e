/*
 * Binds the sale_banner layout, exposing the remain_time text, two description texts and a view
 * with id sale_banner, all under a ConstraintLayout root. Callers inflate it or pass an inflated
 * view to bind, which looks up each of the four ids in turn and builds the binding only when none
 * is missing.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

public final class SaleBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView remainTime;

  /**
   * Typed as plain View, so only View methods are available without a cast; it is found by
   * findViewById, which checks the root as well as its descendants.
   */
  @NonNull
  public final View saleBanner;

  @NonNull
  public final TextView saleDescription;

  @NonNull
  public final TextView saleDescription1;

  private SaleBannerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView remainTime,
      @NonNull View saleBanner, @NonNull TextView saleDescription,
      @NonNull TextView saleDescription1) {
    this.rootView = rootView;
    this.remainTime = remainTime;
    this.saleBanner = saleBanner;
    this.saleDescription = saleDescription;
    this.saleDescription1 = saleDescription1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root's XML layout params are not applied.
   */
  @NonNull
  public static SaleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sale_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaleBannerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Four lookups in field order; if sale_description_1 alone is missing, the first three succeed
    // and id ends as R.id.sale_description_1.
    missingId: {
      id = R.id.remain_time;
      TextView remainTime = rootView.findViewById(id);
      if (remainTime == null) {
        break missingId;
      }

      id = R.id.sale_banner;
      View saleBanner = rootView.findViewById(id);
      if (saleBanner == null) {
        break missingId;
      }

      id = R.id.sale_description;
      TextView saleDescription = rootView.findViewById(id);
      if (saleDescription == null) {
        break missingId;
      }

      id = R.id.sale_description_1;
      TextView saleDescription1 = rootView.findViewById(id);
      if (saleDescription1 == null) {
        break missingId;
      }

      return new SaleBannerBinding((ConstraintLayout) rootView, remainTime, saleBanner,
          saleDescription, saleDescription1);
    }
    // Resolves the failing id to its resource name, for example <package>:id/sale_description_1
    // for the case above, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
