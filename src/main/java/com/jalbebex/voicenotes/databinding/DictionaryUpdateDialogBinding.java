/*
 * Wraps the dictionary_update_dialog layout: two Material TextInputLayouts, each paired with a
 * TextInputEditText, plus a title TextView, under a ConstraintLayout root. inflate builds the tree
 * and calls bind. bind looks up the five ids one by one and either returns the binding or throws
 * naming the first id it could not find.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jalbebex.voicenotes.R;

public final class DictionaryUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The TextInputLayout containers and their edit fields are separate fields found by distinct
   * ids; bind does not check that an edit field sits inside its own layout.
   */
  @NonNull
  public final TextInputLayout customWords;

  @NonNull
  public final TextInputEditText customWordsEdit;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputLayout voiceCommand;

  @NonNull
  public final TextInputEditText voiceCommandEdit;

  private DictionaryUpdateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout customWords, @NonNull TextInputEditText customWordsEdit,
      @NonNull TextView title, @NonNull TextInputLayout voiceCommand,
      @NonNull TextInputEditText voiceCommandEdit) {
    this.rootView = rootView;
    this.customWords = customWords;
    this.customWordsEdit = customWordsEdit;
    this.title = title;
    this.voiceCommand = voiceCommand;
    this.voiceCommandEdit = voiceCommandEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DictionaryUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DictionaryUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by addView below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dictionary_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DictionaryUpdateDialogBinding bind(@NonNull View rootView) {
    // Updated before every findViewById, so a break leaves the id that was not found here.
    int id;
    missingId: {
      id = R.id.custom_words;
      TextInputLayout customWords = rootView.findViewById(id);
      if (customWords == null) {
        break missingId;
      }

      id = R.id.custom_words_edit;
      TextInputEditText customWordsEdit = rootView.findViewById(id);
      if (customWordsEdit == null) {
        break missingId;
      }

      // Each local's declared type is the cast target, so a view of the wrong class under an id
      // throws ClassCastException on assignment, not a missing-view error.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voice_command;
      TextInputLayout voiceCommand = rootView.findViewById(id);
      if (voiceCommand == null) {
        break missingId;
      }

      id = R.id.voice_command_edit;
      TextInputEditText voiceCommandEdit = rootView.findViewById(id);
      if (voiceCommandEdit == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; runs only after all five views were found.
      return new DictionaryUpdateDialogBinding((ConstraintLayout) rootView, customWords,
          customWordsEdit, title, voiceCommand, voiceCommandEdit);
    }
    // Reports only the first absent view; for example, custom_words is named if both it and title
    // are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
