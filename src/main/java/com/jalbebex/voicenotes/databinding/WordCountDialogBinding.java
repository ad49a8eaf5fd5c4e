/*
 * Binds the word_count_dialog layout, exposing its root ConstraintLayout and four TextViews as
 * public final fields. inflate builds the tree and passes the root to bind, which is the only
 * caller of the private constructor. bind either returns a binding with all four views found or
 * throws NullPointerException naming the first absent ID.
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

import com.jalbebex.voicenotes.R;

public final class WordCountDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView characters;

  @NonNull
  public final TextView charactersCount;

  @NonNull
  public final TextView wordCount;

  @NonNull
  public final TextView words;

  private WordCountDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView characters, @NonNull TextView charactersCount,
      @NonNull TextView wordCount, @NonNull TextView words) {
    this.rootView = rootView;
    this.characters = characters;
    this.charactersCount = charactersCount;
    this.wordCount = wordCount;
    this.words = words;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordCountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordCountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout's own root; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.word_count_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordCountDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the throw below.
    int id;
    // Checks run characters, characters_count, word_count, words; the first null breaks out with
    // id still set to that ID.
    missingId: {
      id = R.id.characters;
      TextView characters = rootView.findViewById(id);
      if (characters == null) {
        break missingId;
      }

      id = R.id.characters_count;
      TextView charactersCount = rootView.findViewById(id);
      if (charactersCount == null) {
        break missingId;
      }

      id = R.id.word_count;
      TextView wordCount = rootView.findViewById(id);
      if (wordCount == null) {
        break missingId;
      }

      id = R.id.words;
      TextView words = rootView.findViewById(id);
      if (words == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new WordCountDialogBinding((ConstraintLayout) rootView, characters, charactersCount,
          wordCount, words);
    }
    // Turns the failed numeric ID into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
