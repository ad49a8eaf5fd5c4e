/*
 * Wraps the try_dark_theme_banner layout and exposes an ImageView, a plain View, a MaterialButton
 * and the root ConstraintLayout. The inflate methods inflate the layout and pass its root to bind.
 * bind requires the ids moon_icon, sale_banner and try_it to be present and throws, naming the
 * first one that is missing.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.jalbebex.voicenotes.R;

/**
 * This class allows access to the views using findViewById, so that
 * you don't have to call findViewById for each view.
 */
public final class TryDarkThemeBannerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as the public rootView field, since bind passes
   * the cast root for both.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView moonIcon;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is always the same object
   * as root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View saleBanner;

  @NonNull
  public final MaterialButton tryIt;

  private TryDarkThemeBannerBinding(@NonNull ConstraintLayout root, @NonNull ImageView moonIcon,
      @NonNull ConstraintLayout rootView, @NonNull View saleBanner,
      @NonNull MaterialButton tryIt) {
    this.root = root;
    this.moonIcon = moonIcon;
    this.rootView = rootView;
    this.saleBanner = saleBanner;
    this.tryIt = tryIt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TryDarkThemeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TryDarkThemeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, because attachToRoot is false; attaching is done
    // below if requested.
    View root = inflater.inflate(R.layout.try_dark_theme_banner, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TryDarkThemeBannerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set for the error below.
    int id;
    missingId: {
      id = R.id.moon_icon;
      ImageView moonIcon = rootView.findViewById(id);
      if (moonIcon == null) {
        break missingId;
      }

      // The root is cast here rather than found by id, so this step can't fail by absence, but it
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.sale_banner;
      View saleBanner = rootView.findViewById(id);
      if (saleBanner == null) {
        break missingId;
      }

      id = R.id.try_it;
      MaterialButton tryIt = rootView.findViewById(id);
      if (tryIt == null) {
        break missingId;
      }

      return new TryDarkThemeBannerBinding((ConstraintLayout) rootView, moonIcon, rootView2,
          saleBanner, tryIt);
    }
    // id holds moon_icon, sale_banner or try_it, whichever lookup failed, and is resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
