/*
 * Binds the name_note_title_dialog layout, exposing an EditText for input and a TextView label
 * under a ConstraintLayout root. Every path ends in bind, which finds edt_name_note, then
 * name_note, and throws naming the first one absent; nothing here reads the text typed into
 * edtNameNote.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

public final class NameNoteTitleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtNameNote;

  @NonNull
  public final TextView nameNote;

  private NameNoteTitleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtNameNote, @NonNull TextView nameNote) {
    this.rootView = rootView;
    this.edtNameNote = edtNameNote;
    this.nameNote = nameNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NameNoteTitleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NameNoteTitleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent's layout params but not attached, so the returned root is the dialog
    // layout itself; if attachToParent is true it is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.name_note_title_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NameNoteTitleDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If edt_name_note is missing, name_note is never searched and id stays R.id.edt_name_note.
    missingId: {
      id = R.id.edt_name_note;
      EditText edtNameNote = rootView.findViewById(id);
      if (edtNameNote == null) {
        break missingId;
      }

      id = R.id.name_note;
      TextView nameNote = rootView.findViewById(id);
      if (nameNote == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout is unchecked and throws ClassCastException on
      // another root type.
      return new NameNoteTitleDialogBinding((ConstraintLayout) rootView, edtNameNote, nameNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
