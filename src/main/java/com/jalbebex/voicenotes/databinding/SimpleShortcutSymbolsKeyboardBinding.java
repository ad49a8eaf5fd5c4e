/*
 * Wraps simple_shortcut_symbols_keyboard and exposes ten of its views, six ImageButtons and four
 * Buttons, as typed final fields. The inflate overloads inflate that layout and pass its root to
 * bind; bind can also be used directly on a view that is already inflated. It resolves each id in
 * a fixed order and only then calls the private constructor, so no field of a returned binding is
 * null. A missing view makes bind throw a NullPointerException naming the first id not found.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

/**
 * This class allows access to the views using findViewById, so that
 * you don't have to call findViewById for each view.
 */
public final class SimpleShortcutSymbolsKeyboardBinding implements ViewBinding {
  /**
   * Root view of the layout, cast from the view given to bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton simpleBackSpace;

  @NonNull
  public final ImageButton simpleChangeLanguage;

  @NonNull
  public final Button simpleComma;

  @NonNull
  public final ImageButton simpleEnter;

  @NonNull
  public final Button simpleExclamation;

  @NonNull
  public final Button simpleFullStop;

  @NonNull
  public final ImageButton simpleKeyboard;

  @NonNull
  public final Button simpleQuestion;

  @NonNull
  public final ImageButton simpleSpaceBar;

  /**
   * The one field without the simple prefix, yet bind treats it like the others: the view is
   * required and must be an ImageButton.
   */
  @NonNull
  public final ImageButton zoom;

  /**
   * Called only from bind, after all ten lookups succeed.
   */
  private SimpleShortcutSymbolsKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton simpleBackSpace, @NonNull ImageButton simpleChangeLanguage,
      @NonNull Button simpleComma, @NonNull ImageButton simpleEnter,
      @NonNull Button simpleExclamation, @NonNull Button simpleFullStop,
      @NonNull ImageButton simpleKeyboard, @NonNull Button simpleQuestion,
      @NonNull ImageButton simpleSpaceBar, @NonNull ImageButton zoom) {
    this.rootView = rootView;
    this.simpleBackSpace = simpleBackSpace;
    this.simpleChangeLanguage = simpleChangeLanguage;
    this.simpleComma = simpleComma;
    this.simpleEnter = simpleEnter;
    this.simpleExclamation = simpleExclamation;
    this.simpleFullStop = simpleFullStop;
    this.simpleKeyboard = simpleKeyboard;
    this.simpleQuestion = simpleQuestion;
    this.simpleSpaceBar = simpleSpaceBar;
    this.zoom = zoom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleShortcutSymbolsKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root neither gets layout params from a container nor is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleShortcutSymbolsKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the layout root, which bind needs;
    // parent is still passed so layout params can be built.
    View root = inflater.inflate(R.layout.simple_shortcut_symbols_keyboard, parent, false);
    // Needs a non-null parent when true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleShortcutSymbolsKeyboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set for the error below.
    int id;
    // Lookups run from simple_back_space to zoom, and each assigns id first so the code after the
    // block can name the missing view. For example, if simple_enter is absent, the first three
    // lookups pass, id becomes simple_enter, and the break skips the remaining six.
    missingId: {
      id = R.id.simple_back_space;
      ImageButton simpleBackSpace = rootView.findViewById(id);
      if (simpleBackSpace == null) {
        break missingId;
      }

      id = R.id.simple_change_language;
      ImageButton simpleChangeLanguage = rootView.findViewById(id);
      if (simpleChangeLanguage == null) {
        break missingId;
      }

      id = R.id.simple_comma;
      Button simpleComma = rootView.findViewById(id);
      if (simpleComma == null) {
        break missingId;
      }

      id = R.id.simple_enter;
      ImageButton simpleEnter = rootView.findViewById(id);
      if (simpleEnter == null) {
        break missingId;
      }

      id = R.id.simple_exclamation;
      Button simpleExclamation = rootView.findViewById(id);
      if (simpleExclamation == null) {
        break missingId;
      }

      id = R.id.simple_full_stop;
      Button simpleFullStop = rootView.findViewById(id);
      if (simpleFullStop == null) {
        break missingId;
      }

      id = R.id.simple_keyboard;
      ImageButton simpleKeyboard = rootView.findViewById(id);
      if (simpleKeyboard == null) {
        break missingId;
      }

      id = R.id.simple_question;
      Button simpleQuestion = rootView.findViewById(id);
      if (simpleQuestion == null) {
        break missingId;
      }

      id = R.id.simple_space_bar;
      ImageButton simpleSpaceBar = rootView.findViewById(id);
      if (simpleSpaceBar == null) {
        break missingId;
      }

      id = R.id.zoom;
      ImageButton zoom = rootView.findViewById(id);
      if (zoom == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, or it throws ClassCastException.
      return new SimpleShortcutSymbolsKeyboardBinding((ConstraintLayout) rootView, simpleBackSpace,
          simpleChangeLanguage, simpleComma, simpleEnter, simpleExclamation, simpleFullStop,
          simpleKeyboard, simpleQuestion, simpleSpaceBar, zoom);
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
