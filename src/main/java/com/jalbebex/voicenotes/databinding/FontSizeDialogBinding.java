/*
 * Binds the font_size_dialog layout: two TextViews and a Material Slider under a ConstraintLayout
 * root. inflate builds the tree and hands it to bind. bind looks up scale_title, scale_value and
 * slider in that order and returns the binding only if all three exist. It reads no slider value
 * and wires no listeners; the fields just point into the inflated views.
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

import com.google.android.material.slider.Slider;
import com.jalbebex.voicenotes.R;

public final class FontSizeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView scaleTitle;

  @NonNull
  public final TextView scaleValue;

  @NonNull
  public final Slider slider;

  private FontSizeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView scaleTitle,
      @NonNull TextView scaleValue, @NonNull Slider slider) {
    this.rootView = rootView;
    this.scaleTitle = scaleTitle;
    this.scaleValue = scaleValue;
    this.slider = slider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontSizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontSizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than the inflater, so a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.font_size_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontSizeDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so a null result leaves the failing id here.
    int id;
    missingId: {
      id = R.id.scale_title;
      TextView scaleTitle = rootView.findViewById(id);
      if (scaleTitle == null) {
        break missingId;
      }

      id = R.id.scale_value;
      TextView scaleValue = rootView.findViewById(id);
      if (scaleValue == null) {
        break missingId;
      }

      id = R.id.slider;
      // Assigning to a Slider local casts the found view, so a different class under this id
      // throws ClassCastException.
      Slider slider = rootView.findViewById(id);
      if (slider == null) {
        break missingId;
      }

      // Reached only after all three views were found; the root is cast to ConstraintLayout here.
      return new FontSizeDialogBinding((ConstraintLayout) rootView, scaleTitle, scaleValue, slider);
    }
    // Names the first missing id in lookup order, so scale_title wins over slider when both are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
