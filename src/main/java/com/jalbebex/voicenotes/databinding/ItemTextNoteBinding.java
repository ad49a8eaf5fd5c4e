/*
 * Binds the item_text_note layout, whose root is a TransformationLayout holding a
 * MaterialCardView, title and content texts, and speech and stop buttons. bind resolves the five
 * children by id and reuses the root as the transformationLayout field, so getRoot() and
 * transformationLayout return the same object. Inflating with a parent only borrows it for layout
 * params; adding to it is done explicitly.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.skydoves.transformationlayout.TransformationLayout;
import com.jalbebex.voicenotes.R;

public final class ItemTextNoteBinding implements ViewBinding {
  @NonNull
  private final TransformationLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView noteContent;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final ImageButton speech;

  @NonNull
  public final ImageButton stop;

  /**
   * Not looked up by id; bind sets it to the root view itself.
   */
  @NonNull
  public final TransformationLayout transformationLayout;

  private ItemTextNoteBinding(@NonNull TransformationLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull TextView noteContent,
      @NonNull TextView noteTitle, @NonNull ImageButton speech, @NonNull ImageButton stop,
      @NonNull TransformationLayout transformationLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.noteContent = noteContent;
    this.noteTitle = noteTitle;
    this.speech = speech;
    this.stop = stop;
    this.transformationLayout = transformationLayout;
  }

  /**
   * The return type is TransformationLayout rather than View, so callers can use its methods
   * without a cast.
   */
  @Override
  @NonNull
  public TransformationLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextNoteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Five lookups, cardView first and stop last; a root lacking both speech and stop reports
    // speech.
    missingId: {
      id = R.id.cardView;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.note_content;
      TextView noteContent = rootView.findViewById(id);
      if (noteContent == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = rootView.findViewById(id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.speech;
      ImageButton speech = rootView.findViewById(id);
      if (speech == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageButton stop = rootView.findViewById(id);
      if (stop == null) {
        break missingId;
      }

      // The root serves as this field, so no findViewById call is made and no missing-view error
      // can arise for it; a root of another type throws ClassCastException here.
      TransformationLayout transformationLayout = (TransformationLayout) rootView;

      return new ItemTextNoteBinding((TransformationLayout) rootView, cardView, noteContent,
          noteTitle, speech, stop, transformationLayout);
    }
    // For a missing note_title, getResourceName yields <package>:id/note_title, which is appended
    // to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
