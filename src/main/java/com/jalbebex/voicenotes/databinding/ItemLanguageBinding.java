/*
 * Gives typed access to the item_language layout's flag image and language code text. Views come
 * from inflating the layout or from an existing view passed to bind; bind finds flag before
 * language_code and builds the binding only when both are there.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView languageCode;

  private ItemLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView flag,
      @NonNull TextView languageCode) {
    this.rootView = rootView;
    this.flag = flag;
    this.languageCode = languageCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach, so the root's layout params
   * from XML are not applied.
   */
  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Order matters for the report: a layout lacking both views fails on flag, since it is looked
    // up first, and language_code is never searched.
    missingId: {
      id = R.id.flag;
      ImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.language_code;
      TextView languageCode = rootView.findViewById(id);
      if (languageCode == null) {
        break missingId;
      }

      // rootView itself is cast rather than looked up, so it must be the layout's ConstraintLayout
      // root.
      return new ItemLanguageBinding((ConstraintLayout) rootView, flag, languageCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
