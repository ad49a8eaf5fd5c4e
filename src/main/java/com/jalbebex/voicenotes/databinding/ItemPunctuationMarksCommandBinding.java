/*
 * Holds typed references to the item_punctuation_marks_command layout: a ConstraintLayout root
 * with two text views, three image buttons and a guideline. It uses the ids delete_voice_command,
 * edit_voice_command, guideline, punctuation_mark_icon and voice_command as the dictionary item
 * does, but binds its own layout and also needs punctuation_mark. Instances come only from bind,
 * reached directly or through inflate.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

public final class ItemPunctuationMarksCommandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton deleteVoiceCommand;

  @NonNull
  public final ImageButton editVoiceCommand;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView punctuationMark;

  @NonNull
  public final ImageButton punctuationMarkIcon;

  @NonNull
  public final TextView voiceCommand;

  private ItemPunctuationMarksCommandBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton deleteVoiceCommand, @NonNull ImageButton editVoiceCommand,
      @NonNull Guideline guideline, @NonNull TextView punctuationMark,
      @NonNull ImageButton punctuationMarkIcon, @NonNull TextView voiceCommand) {
    this.rootView = rootView;
    this.deleteVoiceCommand = deleteVoiceCommand;
    this.editVoiceCommand = editVoiceCommand;
    this.guideline = guideline;
    this.punctuationMark = punctuationMark;
    this.punctuationMarkIcon = punctuationMarkIcon;
    this.voiceCommand = voiceCommand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPunctuationMarksCommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the view is inflated without attaching and
   * then added, so the binding wraps the item root, not parent.
   */
  @NonNull
  public static ItemPunctuationMarksCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_punctuation_marks_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPunctuationMarksCommandBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order: delete, edit, guideline, punctuation_mark, icon, voice_command,
    // and the first null ends the block. A layout missing both punctuation_mark and voice_command
    // reports only punctuation_mark, the earlier of the two.
    missingId: {
      id = R.id.delete_voice_command;
      ImageButton deleteVoiceCommand = rootView.findViewById(id);
      if (deleteVoiceCommand == null) {
        break missingId;
      }

      id = R.id.edit_voice_command;
      ImageButton editVoiceCommand = rootView.findViewById(id);
      if (editVoiceCommand == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // This lookup sets the layout apart from the dictionary item, which binds custom_words
      // instead.
      id = R.id.punctuation_mark;
      TextView punctuationMark = rootView.findViewById(id);
      if (punctuationMark == null) {
        break missingId;
      }

      id = R.id.punctuation_mark_icon;
      ImageButton punctuationMarkIcon = rootView.findViewById(id);
      if (punctuationMarkIcon == null) {
        break missingId;
      }

      id = R.id.voice_command;
      TextView voiceCommand = rootView.findViewById(id);
      if (voiceCommand == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; another root type throws ClassCastException
      // instead of the missing-view exception.
      return new ItemPunctuationMarksCommandBinding((ConstraintLayout) rootView, deleteVoiceCommand,
          editVoiceCommand, guideline, punctuationMark, punctuationMarkIcon, voiceCommand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
