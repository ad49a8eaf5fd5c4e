/*
 * Binds the custom_keyboard layout, a LinearLayout root holding five included sections, each
 * wrapped in its own binding type rather than exposed as a bare View. inflate builds the tree and
 * passes the root to bind. bind finds each include's root by id and at once runs that child type's
 * bind on it, so the nested bindings are filled in the same pass. The result gives one entry point
 * to all five sections, all sharing the view tree under getRoot.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

public final class CustomKeyboardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is a child binding built over the matching include's root, not the include
   * view itself.
   */
  @NonNull
  public final ShortcutNumbersKeyboardBinding shortcutNumbers;

  @NonNull
  public final ShortcutSymbolsKeyboardBinding shortcutSymbols;

  @NonNull
  public final ShortcutSymbolsBottomKeyboardBinding shortcutSymbolsBottom;

  @NonNull
  public final ShortcutWordsKeyboardBinding shortcutWords;

  @NonNull
  public final SimpleShortcutSymbolsKeyboardBinding simpleShortcutSymbolsKeyboard;

  private CustomKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull ShortcutNumbersKeyboardBinding shortcutNumbers,
      @NonNull ShortcutSymbolsKeyboardBinding shortcutSymbols,
      @NonNull ShortcutSymbolsBottomKeyboardBinding shortcutSymbolsBottom,
      @NonNull ShortcutWordsKeyboardBinding shortcutWords,
      @NonNull SimpleShortcutSymbolsKeyboardBinding simpleShortcutSymbolsKeyboard) {
    this.rootView = rootView;
    this.shortcutNumbers = shortcutNumbers;
    this.shortcutSymbols = shortcutSymbols;
    this.shortcutSymbolsBottom = shortcutSymbolsBottom;
    this.shortcutWords = shortcutWords;
    this.simpleShortcutSymbolsKeyboard = simpleShortcutSymbolsKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added to parent by hand below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomKeyboardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so on a null result the exception below can name it.
    int id;
    missingId: {
      id = R.id.shortcut_numbers;
      View shortcutNumbers = rootView.findViewById(id);
      if (shortcutNumbers == null) {
        break missingId;
      }
      // The child binding is built before the next id is looked up, so whatever the child's bind
      // raises surfaces ahead of the checks on later sections.
      ShortcutNumbersKeyboardBinding binding_shortcutNumbers = ShortcutNumbersKeyboardBinding.bind(shortcutNumbers);

      id = R.id.shortcut_symbols;
      View shortcutSymbols = rootView.findViewById(id);
      if (shortcutSymbols == null) {
        break missingId;
      }
      ShortcutSymbolsKeyboardBinding binding_shortcutSymbols = ShortcutSymbolsKeyboardBinding.bind(shortcutSymbols);

      id = R.id.shortcut_symbols_bottom;
      View shortcutSymbolsBottom = rootView.findViewById(id);
      if (shortcutSymbolsBottom == null) {
        break missingId;
      }
      ShortcutSymbolsBottomKeyboardBinding binding_shortcutSymbolsBottom = ShortcutSymbolsBottomKeyboardBinding.bind(shortcutSymbolsBottom);

      id = R.id.shortcut_words;
      View shortcutWords = rootView.findViewById(id);
      if (shortcutWords == null) {
        break missingId;
      }
      ShortcutWordsKeyboardBinding binding_shortcutWords = ShortcutWordsKeyboardBinding.bind(shortcutWords);

      id = R.id.simple_shortcut_symbols_keyboard;
      View simpleShortcutSymbolsKeyboard = rootView.findViewById(id);
      if (simpleShortcutSymbolsKeyboard == null) {
        break missingId;
      }
      SimpleShortcutSymbolsKeyboardBinding binding_simpleShortcutSymbolsKeyboard = SimpleShortcutSymbolsKeyboardBinding.bind(simpleShortcutSymbolsKeyboard);

      // Reached only when all five includes were found and bound; the lookup order,
      // shortcut_numbers through simple_shortcut_symbols_keyboard, decides which id a failure
      // reports.
      return new CustomKeyboardBinding((LinearLayout) rootView, binding_shortcutNumbers,
          binding_shortcutSymbols, binding_shortcutSymbolsBottom, binding_shortcutWords,
          binding_simpleShortcutSymbolsKeyboard);
    }
    // Only the first missing id in lookup order is named; for example, if both shortcut_words and
    // shortcut_symbols are absent, the message names shortcut_symbols.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
