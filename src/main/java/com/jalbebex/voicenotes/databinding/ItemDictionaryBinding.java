/*
 * Holds typed references to the views of the item_dictionary layout: its ConstraintLayout root,
 * two text views, three image buttons and a guideline. Both inflate overloads end in bind, which
 * looks up each child by id and only then calls the private constructor, so every instance has all
 * six children present.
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

public final class ItemDictionaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customWords;

  @NonNull
  public final ImageButton deleteVoiceCommand;

  @NonNull
  public final ImageButton editVoiceCommand;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageButton punctuationMarkIcon;

  @NonNull
  public final TextView voiceCommand;

  private ItemDictionaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView customWords,
      @NonNull ImageButton deleteVoiceCommand, @NonNull ImageButton editVoiceCommand,
      @NonNull Guideline guideline, @NonNull ImageButton punctuationMarkIcon,
      @NonNull TextView voiceCommand) {
    this.rootView = rootView;
    this.customWords = customWords;
    this.deleteVoiceCommand = deleteVoiceCommand;
    this.editVoiceCommand = editVoiceCommand;
    this.guideline = guideline;
    this.punctuationMarkIcon = punctuationMarkIcon;
    this.voiceCommand = voiceCommand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater cannot resolve the root's XML layout params, so they are dropped
   * until the view is added somewhere.
   */
  @NonNull
  public static ItemDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false gets layout params fitted to parent and still
    // returns the inflated root, which bind needs; the add is then done by hand. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_dictionary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDictionaryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A break leaves id holding the view that was not found: if custom_words and
    // delete_voice_command exist but edit_voice_command does not, the block exits with id set to
    // R.id.edit_voice_command.
    missingId: {
      id = R.id.custom_words;
      TextView customWords = rootView.findViewById(id);
      if (customWords == null) {
        break missingId;
      }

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

      // Throws ClassCastException if the layout root is not a ConstraintLayout, and only after all
      // child lookups have succeeded.
      return new ItemDictionaryBinding((ConstraintLayout) rootView, customWords, deleteVoiceCommand,
          editVoiceCommand, guideline, punctuationMarkIcon, voiceCommand);
    }
    // getResourceName gives the package:id/entry form, so the case above reads Missing required
    // view with ID: <package>:id/edit_voice_command.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
