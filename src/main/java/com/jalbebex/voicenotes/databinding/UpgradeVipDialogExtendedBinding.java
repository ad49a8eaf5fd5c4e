/*
 * Binds the upgrade_vip_dialog_extended layout, which holds the same radio group, two radio
 * buttons and title as UpgradeVipDialogBinding, plus cancelButton and upgradeButton. Callers go
 * through inflate, which builds the view tree and passes its root to bind. bind finds all six
 * children and constructs the binding, or else throws NullPointerException naming the first absent
 * ID.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.jalbebex.voicenotes.R;

public final class UpgradeVipDialogExtendedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioSubscribe;

  @NonNull
  public final MaterialButton upgradeButton;

  @NonNull
  public final TextView upgradeTitle;

  /**
   * Private so bind is the sole creator, which guarantees each of the six arguments is non-null.
   */
  private UpgradeVipDialogExtendedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioOne, @NonNull RadioButton radioSubscribe,
      @NonNull MaterialButton upgradeButton, @NonNull TextView upgradeTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.radioGroup = radioGroup;
    this.radioOne = radioOne;
    this.radioSubscribe = radioSubscribe;
    this.upgradeButton = upgradeButton;
    this.upgradeTitle = upgradeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeVipDialogExtendedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root's layout_ attributes go unapplied, since there is
    // nothing to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeVipDialogExtendedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout's own root, which bind must
    // receive; parent, if given, only shapes LayoutParams.
    View root = inflater.inflate(R.layout.upgrade_vip_dialog_extended, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeVipDialogExtendedBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the throw below.
    int id;
    // Order matters for the message: cancel_button is checked first, so a layout lacking both
    // cancel_button and upgrade_button reports cancel_button.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_one;
      RadioButton radioOne = rootView.findViewById(id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.radio_subscribe;
      RadioButton radioSubscribe = rootView.findViewById(id);
      if (radioSubscribe == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      MaterialButton upgradeButton = rootView.findViewById(id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.upgrade_title;
      TextView upgradeTitle = rootView.findViewById(id);
      if (upgradeTitle == null) {
        break missingId;
      }

      // Runs only once all six lookups succeed; a root that is not a ConstraintLayout makes the
      // cast throw ClassCastException.
      return new UpgradeVipDialogExtendedBinding((ConstraintLayout) rootView, cancelButton,
          radioGroup, radioOne, radioSubscribe, upgradeButton, upgradeTitle);
    }
    // Reached only through a break; the ID left in id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
