/*
 * Binds the upgrade_vip_dialog layout: a root ConstraintLayout with radioGroup, radioOne,
 * radioSubscribe and upgradeTitle exposed as public final fields. inflate builds the tree and
 * hands it to bind, which alone constructs the binding after finding all four children, or throws
 * NullPointerException naming the first one absent.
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

import com.jalbebex.voicenotes.R;

public final class UpgradeVipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioSubscribe;

  @NonNull
  public final TextView upgradeTitle;

  /**
   * Private; bind calls it only after all four lookups succeed, so no field is ever null.
   */
  private UpgradeVipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioOne,
      @NonNull RadioButton radioSubscribe, @NonNull TextView upgradeTitle) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.radioOne = radioOne;
    this.radioSubscribe = radioSubscribe;
    this.upgradeTitle = upgradeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, with parent used only
    // for LayoutParams; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.upgrade_vip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeVipDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the throw below.
    int id;
    // Lookups run in the order radio_group, radio_one, radio_subscribe, upgrade_title; a break
    // leaves id at the failed ID, so only the first absent one is reported.
    missingId: {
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

      id = R.id.upgrade_title;
      TextView upgradeTitle = rootView.findViewById(id);
      if (upgradeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new UpgradeVipDialogBinding((ConstraintLayout) rootView, radioGroup, radioOne,
          radioSubscribe, upgradeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
