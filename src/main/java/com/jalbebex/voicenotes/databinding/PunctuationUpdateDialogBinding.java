/*
 * Binds the punctuation_update_dialog layout: an image button and symbol text for the punctuation
 * mark, three title texts and an EditText for the voice command, all under a ConstraintLayout
 * root. Creation always passes through bind, which checks six ids in a fixed order before the
 * private constructor stores them. Here voice_command is an EditText, not the TextView the item
 * layouts bind under that id.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

public final class PunctuationUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton punctuationMarkIcon;

  @NonNull
  public final TextView punctuationMarkSymbol;

  @NonNull
  public final TextView punctuationTitle;

  @NonNull
  public final TextView title;

  /**
   * Each binding class reads only its own layout, so the same id name can carry a different view
   * type here than in the item bindings.
   */
  @NonNull
  public final EditText voiceCommand;

  @NonNull
  public final TextView voiceCommandTitle;

  private PunctuationUpdateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton punctuationMarkIcon, @NonNull TextView punctuationMarkSymbol,
      @NonNull TextView punctuationTitle, @NonNull TextView title,
      @NonNull EditText voiceCommand, @NonNull TextView voiceCommandTitle) {
    this.rootView = rootView;
    this.punctuationMarkIcon = punctuationMarkIcon;
    this.punctuationMarkSymbol = punctuationMarkSymbol;
    this.punctuationTitle = punctuationTitle;
    this.title = title;
    this.voiceCommand = voiceCommand;
    this.voiceCommandTitle = voiceCommandTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PunctuationUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params only, then adds to parent by hand when
   * attachToParent is true; a true flag with a null parent fails at addView.
   */
  @NonNull
  public static PunctuationUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.punctuation_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PunctuationUpdateDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Checked in order punctuation_mark_icon, punctuation_mark_symbol, punctuation_title, title,
    // voice_command, voice_command_title. A dialog missing both title and voice_command_title
    // reports title, since it comes fourth and the search stops there.
    missingId: {
      id = R.id.punctuation_mark_icon;
      ImageButton punctuationMarkIcon = rootView.findViewById(id);
      if (punctuationMarkIcon == null) {
        break missingId;
      }

      id = R.id.punctuation_mark_symbol;
      TextView punctuationMarkSymbol = rootView.findViewById(id);
      if (punctuationMarkSymbol == null) {
        break missingId;
      }

      id = R.id.punctuation_title;
      TextView punctuationTitle = rootView.findViewById(id);
      if (punctuationTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The result is cast to EditText on assignment; a plain TextView with this id would throw
      // ClassCastException rather than report a missing view.
      id = R.id.voice_command;
      EditText voiceCommand = rootView.findViewById(id);
      if (voiceCommand == null) {
        break missingId;
      }

      id = R.id.voice_command_title;
      TextView voiceCommandTitle = rootView.findViewById(id);
      if (voiceCommandTitle == null) {
        break missingId;
      }

      return new PunctuationUpdateDialogBinding((ConstraintLayout) rootView, punctuationMarkIcon,
          punctuationMarkSymbol, punctuationTitle, title, voiceCommand, voiceCommandTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
