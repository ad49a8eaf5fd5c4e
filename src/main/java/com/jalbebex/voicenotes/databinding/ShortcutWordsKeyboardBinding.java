/*
 * Wraps the shortcut_words_keyboard layout and holds nine Buttons found by the ids f1 to f9. The
 * inflate methods inflate the layout and delegate to bind. bind resolves the ids in numeric order
 * and either returns a fully populated binding or throws, naming the first id it could not find.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalbebex.voicenotes.R;

/**
 * This class allows access to the views using findViewById, so that
 * you don't have to call findViewById for each view.
 */
public final class ShortcutWordsKeyboardBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button f1;

  @NonNull
  public final Button f2;

  @NonNull
  public final Button f3;

  @NonNull
  public final Button f4;

  @NonNull
  public final Button f5;

  @NonNull
  public final Button f6;

  @NonNull
  public final Button f7;

  @NonNull
  public final Button f8;

  @NonNull
  public final Button f9;

  /**
   * Private: bind is the only caller, and it passes only views it has checked.
   */
  private ShortcutWordsKeyboardBinding(@NonNull ConstraintLayout rootView, @NonNull Button f1,
      @NonNull Button f2, @NonNull Button f3, @NonNull Button f4, @NonNull Button f5,
      @NonNull Button f6, @NonNull Button f7, @NonNull Button f8, @NonNull Button f9) {
    this.rootView = rootView;
    this.f1 = f1;
    this.f2 = f2;
    this.f3 = f3;
    this.f4 = f4;
    this.f5 = f5;
    this.f6 = f6;
    this.f7 = f7;
    this.f8 = f8;
    this.f9 = f9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortcutWordsKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the longer form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortcutWordsKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root; attaching, if asked for, happens
    // next through addView.
    View root = inflater.inflate(R.layout.shortcut_words_keyboard, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutWordsKeyboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set for the error below.
    int id;
    // The search stops at the first null result: if f4 and f7 are both absent, f1 to f3 pass, f4
    // fails, and f5 to f9 are never looked up.
    missingId: {
      id = R.id.f1;
      Button f1 = rootView.findViewById(id);
      if (f1 == null) {
        break missingId;
      }

      id = R.id.f2;
      Button f2 = rootView.findViewById(id);
      if (f2 == null) {
        break missingId;
      }

      id = R.id.f3;
      Button f3 = rootView.findViewById(id);
      if (f3 == null) {
        break missingId;
      }

      id = R.id.f4;
      Button f4 = rootView.findViewById(id);
      if (f4 == null) {
        break missingId;
      }

      id = R.id.f5;
      Button f5 = rootView.findViewById(id);
      if (f5 == null) {
        break missingId;
      }

      id = R.id.f6;
      Button f6 = rootView.findViewById(id);
      if (f6 == null) {
        break missingId;
      }

      id = R.id.f7;
      Button f7 = rootView.findViewById(id);
      if (f7 == null) {
        break missingId;
      }

      id = R.id.f8;
      Button f8 = rootView.findViewById(id);
      if (f8 == null) {
        break missingId;
      }

      id = R.id.f9;
      Button f9 = rootView.findViewById(id);
      if (f9 == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise this cast throws ClassCastException.
      return new ShortcutWordsKeyboardBinding((ConstraintLayout) rootView, f1, f2, f3, f4, f5, f6,
          f7, f8, f9);
    }
    // id still holds the failing lookup's value, which is resolved here to the resource name used
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
