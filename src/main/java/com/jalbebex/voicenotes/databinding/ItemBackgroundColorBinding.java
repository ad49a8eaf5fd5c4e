/*
 * Binds the item_background_color layout: three ImageViews under a ConstraintLayout root, one with
 * id background_color and two with check_background ids. inflate builds the tree and passes it to
 * bind. bind resolves the three ids in order and returns the binding or throws naming the first
 * one missing. Each inflate call yields a new tree and a new binding, so repeated inflation gives
 * separate view sets.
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

import com.jalbebex.voicenotes.R;

public final class ItemBackgroundColorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundColor;

  @NonNull
  public final ImageView checkBackground;

  @NonNull
  public final ImageView checkBackgroundGreen;

  private ItemBackgroundColorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundColor, @NonNull ImageView checkBackground,
      @NonNull ImageView checkBackgroundGreen) {
    this.rootView = rootView;
    this.backgroundColor = backgroundColor;
    this.checkBackground = checkBackground;
    this.checkBackgroundGreen = checkBackgroundGreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackgroundColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackgroundColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does it when asked, and a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.item_background_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackgroundColorBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the throw below can report which view was missing.
    int id;
    missingId: {
      id = R.id.background_color;
      ImageView backgroundColor = rootView.findViewById(id);
      if (backgroundColor == null) {
        break missingId;
      }

      id = R.id.check_background;
      ImageView checkBackground = rootView.findViewById(id);
      if (checkBackground == null) {
        break missingId;
      }

      id = R.id.check_background_green;
      ImageView checkBackgroundGreen = rootView.findViewById(id);
      if (checkBackgroundGreen == null) {
        break missingId;
      }

      // Reached only with all three ImageViews non-null; the root must be a ConstraintLayout for
      // the cast to succeed.
      return new ItemBackgroundColorBinding((ConstraintLayout) rootView, backgroundColor,
          checkBackground, checkBackgroundGreen);
    }
    // Reports only the first missing view in lookup order; for example, if check_background and
    // check_background_green are both absent, check_background is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
