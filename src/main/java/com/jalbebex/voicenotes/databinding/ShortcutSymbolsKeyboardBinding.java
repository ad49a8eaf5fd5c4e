/*
 * Wraps shortcut_symbols_keyboard and exposes ten of its views: nine punctuation Buttons and a
 * backspace ImageButton. Both inflate methods end in bind, and bind may also be called on a view
 * inflated elsewhere. It resolves every id in order before calling the private constructor, so a
 * returned binding never holds a null field. The first missing id stops the search and is reported
 * in a NullPointerException.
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
public final class ShortcutSymbolsKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button apostrophe;

  /**
   * The only ImageButton here, while the other nine fields are Buttons; its view must be an
   * ImageButton or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ImageButton backSpace;

  @NonNull
  public final Button closeParentheses;

  @NonNull
  public final Button closingDoubleQuote;

  @NonNull
  public final Button colon;

  @NonNull
  public final Button exclamation;

  @NonNull
  public final Button minus;

  @NonNull
  public final Button openParentheses;

  @NonNull
  public final Button openingDoubleQuote;

  @NonNull
  public final Button question;

  /**
   * Only bind calls this, once each lookup has returned a non-null view.
   */
  private ShortcutSymbolsKeyboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button apostrophe, @NonNull ImageButton backSpace,
      @NonNull Button closeParentheses, @NonNull Button closingDoubleQuote,
      @NonNull Button colon, @NonNull Button exclamation, @NonNull Button minus,
      @NonNull Button openParentheses, @NonNull Button openingDoubleQuote,
      @NonNull Button question) {
    this.rootView = rootView;
    this.apostrophe = apostrophe;
    this.backSpace = backSpace;
    this.closeParentheses = closeParentheses;
    this.closingDoubleQuote = closingDoubleQuote;
    this.colon = colon;
    this.exclamation = exclamation;
    this.minus = minus;
    this.openParentheses = openParentheses;
    this.openingDoubleQuote = openingDoubleQuote;
    this.question = question;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortcutSymbolsKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortcutSymbolsKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is left to the check below so that this
    // call returns the inflated root.
    View root = inflater.inflate(R.layout.shortcut_symbols_keyboard, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutSymbolsKeyboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set for the error below.
    int id;
    // Each step stores the id before looking it up, which lets the code after the block report
    // which view was missing. For example, with opening_double_quote absent, the first eight
    // lookups pass, id is set to opening_double_quote, the lookup returns null and the break skips
    // the question lookup.
    missingId: {
      id = R.id.apostrophe;
      Button apostrophe = rootView.findViewById(id);
      if (apostrophe == null) {
        break missingId;
      }

      id = R.id.back_space;
      ImageButton backSpace = rootView.findViewById(id);
      if (backSpace == null) {
        break missingId;
      }

      id = R.id.close_parentheses;
      Button closeParentheses = rootView.findViewById(id);
      if (closeParentheses == null) {
        break missingId;
      }

      id = R.id.closing_double_quote;
      Button closingDoubleQuote = rootView.findViewById(id);
      if (closingDoubleQuote == null) {
        break missingId;
      }

      id = R.id.colon;
      Button colon = rootView.findViewById(id);
      if (colon == null) {
        break missingId;
      }

      id = R.id.exclamation;
      Button exclamation = rootView.findViewById(id);
      if (exclamation == null) {
        break missingId;
      }

      id = R.id.minus;
      Button minus = rootView.findViewById(id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.open_parentheses;
      Button openParentheses = rootView.findViewById(id);
      if (openParentheses == null) {
        break missingId;
      }

      id = R.id.opening_double_quote;
      Button openingDoubleQuote = rootView.findViewById(id);
      if (openingDoubleQuote == null) {
        break missingId;
      }

      id = R.id.question;
      Button question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a root of another type throws
      // ClassCastException even when every child was found.
      return new ShortcutSymbolsKeyboardBinding((ConstraintLayout) rootView, apostrophe, backSpace,
          closeParentheses, closingDoubleQuote, colon, exclamation, minus, openParentheses,
          openingDoubleQuote, question);
    }
    // Resolves the id left by the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
