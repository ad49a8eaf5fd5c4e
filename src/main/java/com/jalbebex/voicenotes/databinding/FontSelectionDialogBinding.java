/*
 * Binds the font_selection_dialog layout: a change_font TextView and a recycler_font RecyclerView
 * under a ConstraintLayout root. inflate builds the tree and passes it to bind. bind requires both
 * views and throws naming the first one missing. The RecyclerView is handed back as found; bind
 * sets no adapter or layout manager on it.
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

public final class FontSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView changeFont;

  @NonNull
  public final RecyclerView recyclerFont;

  private FontSelectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView changeFont, @NonNull RecyclerView recyclerFont) {
    this.rootView = rootView;
    this.changeFont = changeFont;
    this.recyclerFont = recyclerFont;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FontSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does it, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.font_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontSelectionDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress for the error path.
    int id;
    missingId: {
      id = R.id.change_font;
      TextView changeFont = rootView.findViewById(id);
      if (changeFont == null) {
        break missingId;
      }

      id = R.id.recycler_font;
      // The assignment casts to RecyclerView, so a view of another class under this id throws
      // ClassCastException.
      RecyclerView recyclerFont = rootView.findViewById(id);
      if (recyclerFont == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a ConstraintLayout or the cast
      // throws.
      return new FontSelectionDialogBinding((ConstraintLayout) rootView, changeFont, recyclerFont);
    }
    // Names change_font if it and recycler_font are both missing, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
