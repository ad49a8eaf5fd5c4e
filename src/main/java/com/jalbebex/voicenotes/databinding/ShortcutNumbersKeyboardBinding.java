/*
 * Wraps the shortcut_numbers_keyboard layout and holds direct references to its ten digit buttons.
 * Either inflate overload inflates the layout and hands the root to bind. bind looks up every
 * button by id in a fixed order and builds the object only once all ten are found; a missing one
 * ends in an exception naming its id. The fields are final and set once in the private
 * constructor, so a binding keeps pointing at the view tree it was built from.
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
public final class ShortcutNumbersKeyboardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given view to
   * ConstraintLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button eight;

  @NonNull
  public final Button five;

  @NonNull
  public final Button four;

  @NonNull
  public final Button nine;

  @NonNull
  public final Button one;

  @NonNull
  public final Button seven;

  @NonNull
  public final Button six;

  @NonNull
  public final Button three;

  @NonNull
  public final Button two;

  @NonNull
  public final Button zero;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private ShortcutNumbersKeyboardBinding(@NonNull ConstraintLayout rootView, @NonNull Button eight,
      @NonNull Button five, @NonNull Button four, @NonNull Button nine, @NonNull Button one,
      @NonNull Button seven, @NonNull Button six, @NonNull Button three, @NonNull Button two,
      @NonNull Button zero) {
    this.rootView = rootView;
    this.eight = eight;
    this.five = five;
    this.four = four;
    this.nine = nine;
    this.one = one;
    this.seven = seven;
    this.six = six;
    this.three = three;
    this.two = two;
    this.zero = zero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortcutNumbersKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortcutNumbersKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attachToRoot false keeps
    // the returned view the layout root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.shortcut_numbers_keyboard, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutNumbersKeyboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set for the error below.
    int id;
    // Lookups run from eight down to zero in this order, so with several ids absent only the first
    // is reported: if five and zero are both missing, eight passes, five fails and the message
    // names five.
    missingId: {
      id = R.id.eight;
      Button eight = rootView.findViewById(id);
      if (eight == null) {
        break missingId;
      }

      id = R.id.five;
      Button five = rootView.findViewById(id);
      if (five == null) {
        break missingId;
      }

      id = R.id.four;
      Button four = rootView.findViewById(id);
      if (four == null) {
        break missingId;
      }

      id = R.id.nine;
      Button nine = rootView.findViewById(id);
      if (nine == null) {
        break missingId;
      }

      id = R.id.one;
      Button one = rootView.findViewById(id);
      if (one == null) {
        break missingId;
      }

      id = R.id.seven;
      Button seven = rootView.findViewById(id);
      if (seven == null) {
        break missingId;
      }

      id = R.id.six;
      Button six = rootView.findViewById(id);
      if (six == null) {
        break missingId;
      }

      id = R.id.three;
      Button three = rootView.findViewById(id);
      if (three == null) {
        break missingId;
      }

      id = R.id.two;
      Button two = rootView.findViewById(id);
      if (two == null) {
        break missingId;
      }

      id = R.id.zero;
      Button zero = rootView.findViewById(id);
      if (zero == null) {
        break missingId;
      }

      return new ShortcutNumbersKeyboardBinding((ConstraintLayout) rootView, eight, five, four,
          nine, one, seven, six, three, two, zero);
    }
    // id still holds the value from the lookup that failed, and getResourceName turns it into the
    // full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
