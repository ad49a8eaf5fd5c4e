/*
 * Binds a dialog layout with a ConstraintLayout root to its two required children, a RecyclerView
 * and a TextView. Either inflate overload builds the tree and calls bind. Bind looks up
 * recycler_background first and select_color second, and throws a NullPointerException naming the
 * first one not found.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

public final class BackgroundSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerBackground;

  @NonNull
  public final TextView selectColor;

  private BackgroundSelectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerBackground, @NonNull TextView selectColor) {
    this.rootView = rootView;
    this.recyclerBackground = recyclerBackground;
    this.selectColor = selectColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackgroundSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackgroundSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. A true attachToParent with a null parent throws at addView
    // below.
    View root = inflater.inflate(R.layout.background_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackgroundSelectionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.recycler_background;
      RecyclerView recyclerBackground = rootView.findViewById(id);
      if (recyclerBackground == null) {
        break missingId;
      }

      id = R.id.select_color;
      TextView selectColor = rootView.findViewById(id);
      if (selectColor == null) {
        break missingId;
      }

      // If both ids are found but the root is not a ConstraintLayout, this cast throws
      // ClassCastException.
      return new BackgroundSelectionDialogBinding((ConstraintLayout) rootView, recyclerBackground,
          selectColor);
    }
    // When only the TextView is absent, the message carries the resource name ending in
    // select_color. When both are absent, only recycler_background is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
