/*
 * Holds references to six required children of the dictionary setup layout, under a
 * ConstraintLayout root: a MaterialButton, a Guideline, a RecyclerView and three TextViews. Both
 * inflate overloads end in bind, which checks each id in the order below and builds the binding
 * only when all six are found. The first absent id stops the checks and becomes a
 * NullPointerException whose message carries that id's resource name.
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

public final class ActivitySetupDictionaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addMore;

  @NonNull
  public final TextView customWords;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView voiceCommand;

  /**
   * Private, and bind is its only caller, so a built binding never holds a null view.
   */
  private ActivitySetupDictionaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addMore, @NonNull TextView customWords, @NonNull Guideline guideline,
      @NonNull RecyclerView recyclerView, @NonNull TextView title, @NonNull TextView voiceCommand) {
    this.rootView = rootView;
    this.addMore = addMore;
    this.customWords = customWords;
    this.guideline = guideline;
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
  public static ActivitySetupDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setup_dictionary, parent, false);
    // Attaching is done here rather than by the inflater. A true flag needs a non-null parent, or
    // addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupDictionaryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // Lookups run in a fixed order, so if both add_more and title are absent only add_more is
    // reported. Fixing it may then expose title on the next run.
    missingId: {
      id = R.id.add_more;
      MaterialButton addMore = rootView.findViewById(id);
      if (addMore == null) {
        break missingId;
      }

      id = R.id.custom_words;
      TextView customWords = rootView.findViewById(id);
      if (customWords == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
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

      // Casting the root throws ClassCastException if it is not a ConstraintLayout. The found
      // views are passed in constructor parameter order.
      return new ActivitySetupDictionaryBinding((ConstraintLayout) rootView, addMore, customWords,
          guideline, recyclerView, title, voiceCommand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
