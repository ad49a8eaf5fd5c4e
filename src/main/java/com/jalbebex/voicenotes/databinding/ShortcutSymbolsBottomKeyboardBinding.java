/*
 * Wraps the shortcut_symbols_bottom_keyboard layout and exposes eight of its views as typed
 * fields: ImageButtons, Buttons and one TextView. The inflate overloads inflate the layout and
 * pass its root to bind. bind finds each view by id and throws if any is absent, so a binding
 * exists only when all eight are present. getRoot returns the layout's root ConstraintLayout.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

/**
 * This class allows access to the views using findViewById, so that
 * you don't have to call findViewById for each view.
 */
public final class ShortcutSymbolsBottomKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton changeLanguage;

  @NonNull
  public final Button comma;

  /**
   * Typed as a TextView, not a button, so the view with id emoji must be a TextView or a subclass,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView emoji;

  @NonNull
  public final ImageButton enter;

  @NonNull
  public final Button fullStop;

  @NonNull
  public final ImageButton keyboard;

  @NonNull
  public final ImageButton minimize;

  @NonNull
  public final ImageButton spaceBar;

  /**
   * Reached only from bind, with every argument already checked to be non-null.
   */
  private ShortcutSymbolsBottomKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton changeLanguage, @NonNull Button comma, @NonNull TextView emoji,
      @NonNull ImageButton enter, @NonNull Button fullStop, @NonNull ImageButton keyboard,
      @NonNull ImageButton minimize, @NonNull ImageButton spaceBar) {
    this.rootView = rootView;
    this.changeLanguage = changeLanguage;
    this.comma = comma;
    this.emoji = emoji;
    this.enter = enter;
    this.fullStop = fullStop;
    this.keyboard = keyboard;
    this.minimize = minimize;
    this.spaceBar = spaceBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortcutSymbolsBottomKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortcutSymbolsBottomKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attachToRoot stays false so the call returns the
    // layout root, which bind needs.
    View root = inflater.inflate(R.layout.shortcut_symbols_bottom_keyboard, parent, false);
    // When this is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutSymbolsBottomKeyboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set for the error below.
    int id;
    // Ids are checked in the order listed, from change_language to space_bar, and the first one
    // not found ends the block; the views after it are not looked up.
    missingId: {
      id = R.id.change_language;
      ImageButton changeLanguage = rootView.findViewById(id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.comma;
      Button comma = rootView.findViewById(id);
      if (comma == null) {
        break missingId;
      }

      id = R.id.emoji;
      TextView emoji = rootView.findViewById(id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.enter;
      ImageButton enter = rootView.findViewById(id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.full_stop;
      Button fullStop = rootView.findViewById(id);
      if (fullStop == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ImageButton keyboard = rootView.findViewById(id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.minimize;
      ImageButton minimize = rootView.findViewById(id);
      if (minimize == null) {
        break missingId;
      }

      id = R.id.space_bar;
      ImageButton spaceBar = rootView.findViewById(id);
      if (spaceBar == null) {
        break missingId;
      }

      // The cast means bind also needs the root to be a ConstraintLayout, even though findViewById
      // itself works on any View.
      return new ShortcutSymbolsBottomKeyboardBinding((ConstraintLayout) rootView, changeLanguage,
          comma, emoji, enter, fullStop, keyboard, minimize, spaceBar);
    }
    // Builds the message from the id left by the failed lookup; for example, with comma absent it
    // names the comma resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
