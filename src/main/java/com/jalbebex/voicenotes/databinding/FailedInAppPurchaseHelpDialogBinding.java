/*
 * Binds the failed_in_app_purchase_help_dialog layout to three TextViews under a ConstraintLayout
 * root. inflate creates the tree and passes it to bind. bind looks up email_support, help_link and
 * iap_help_title in that order and builds the binding only if all three are present.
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

public final class FailedInAppPurchaseHelpDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailSupport;

  @NonNull
  public final TextView helpLink;

  @NonNull
  public final TextView iapHelpTitle;

  private FailedInAppPurchaseHelpDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailSupport, @NonNull TextView helpLink, @NonNull TextView iapHelpTitle) {
    this.rootView = rootView;
    this.emailSupport = emailSupport;
    this.helpLink = helpLink;
    this.iapHelpTitle = iapHelpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailedInAppPurchaseHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FailedInAppPurchaseHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater and done with addView below; a true attachToParent
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.failed_in_app_purchase_help_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailedInAppPurchaseHelpDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block means the lookup for the current id returned null; normal
    // completion is impossible because the block ends in a return.
    missingId: {
      id = R.id.email_support;
      TextView emailSupport = rootView.findViewById(id);
      if (emailSupport == null) {
        break missingId;
      }

      id = R.id.help_link;
      TextView helpLink = rootView.findViewById(id);
      if (helpLink == null) {
        break missingId;
      }

      id = R.id.iap_help_title;
      TextView iapHelpTitle = rootView.findViewById(id);
      if (iapHelpTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after the child lookups, so a wrong root type
      // only shows up once all three ids were found.
      return new FailedInAppPurchaseHelpDialogBinding((ConstraintLayout) rootView, emailSupport,
          helpLink, iapHelpTitle);
    }
    // Builds the message from the id left in place by the failed lookup; for example, a missing
    // help_link yields a name ending in id/help_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
