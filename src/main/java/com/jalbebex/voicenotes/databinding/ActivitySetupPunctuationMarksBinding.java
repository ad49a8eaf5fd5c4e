/*
 * Gives direct access to six required children of the punctuation-marks setup layout, under a
 * ConstraintLayout root: an add MaterialButton, a Guideline, a RecyclerView and three TextViews.
 * The inflate overloads create the tree and pass it to bind. Bind resolves each child by id
 * through findViewById on the root and its descendants. Only when all six resolve does it build
 * the binding; otherwise the first unresolved id is named in a thrown NullPointerException.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.jalbebex.voicenotes.R;

public final class ActivitySetupPunctuationMarksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addMore;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView punctuationTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView voiceCommand;

  /**
   * Only bind calls this constructor, so a built binding never holds a null view.
   */
  private ActivitySetupPunctuationMarksBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addMore, @NonNull Guideline guideline,
      @NonNull TextView punctuationTitle, @NonNull RecyclerView recyclerView,
      @NonNull TextView title, @NonNull TextView voiceCommand) {
    this.rootView = rootView;
    this.addMore = addMore;
    this.guideline = guideline;
    this.punctuationTitle = punctuationTitle;
    this.recyclerView = recyclerView;
    this.title = title;
    this.voiceCommand = voiceCommand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupPunctuationMarksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupPunctuationMarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the flag is applied below. A true flag with a null parent
    // therefore throws at addView.
    View root = inflater.inflate(R.layout.activity_setup_punctuation_marks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupPunctuationMarksBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // Checks follow a fixed order, so with guideline and title both absent only guideline appears
    // in the message.
    missingId: {
      id = R.id.add_more;
      MaterialButton addMore = rootView.findViewById(id);
      if (addMore == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.punctuation_title;
      TextView punctuationTitle = rootView.findViewById(id);
      if (punctuationTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voice_command;
      TextView voiceCommand = rootView.findViewById(id);
      if (voiceCommand == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, after all six lookups have passed.
      return new ActivitySetupPunctuationMarksBinding((ConstraintLayout) rootView, addMore,
          guideline, punctuationTitle, recyclerView, title, voiceCommand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
