/*
 * Binds the upgrade_premium_bottom_dialog layout, keeping its root ConstraintLayout and
 * twenty-four child views as public final fields so callers can reach them without their own
 * lookups. Both inflate overloads end in bind, which finds every child by ID under the root and is
 * the only caller of the private constructor. The result is either a binding with every field set
 * or a NullPointerException naming the first absent ID, so no caller can hold a half-filled
 * instance.
 */
package com.jalbebex.voicenotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.jalbebex.voicenotes.R;

public final class UpgradePremiumBottomDialogBinding implements ViewBinding {
  /**
   * Same object bind received, cast to ConstraintLayout; every public field below refers to a view
   * found somewhere beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView annual;

  @NonNull
  public final MaterialCardView annualLayout;

  @NonNull
  public final TextView billAnnually;

  @NonNull
  public final TextView billMonthly;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton cbFour;

  @NonNull
  public final ImageButton cbOne;

  @NonNull
  public final ImageButton cbThree;

  @NonNull
  public final ImageButton cbTwo;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView lifetime;

  @NonNull
  public final MaterialCardView lifetimeLayout;

  @NonNull
  public final TextView lifetimePrice;

  @NonNull
  public final TextView monthly;

  @NonNull
  public final MaterialCardView monthlyLayout;

  @NonNull
  public final TextView monthlyPrice;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView premiumAds;

  @NonNull
  public final TextView salePercent;

  @NonNull
  public final TextView salePrice;

  @NonNull
  public final TextView startFreeTrial;

  @NonNull
  public final TextView subscriptionCancelGuide;

  /**
   * Declared as plain View, so bind accepts any widget class the layout places under top_annual.
   */
  @NonNull
  public final View topAnnual;

  @NonNull
  public final MaterialButton upgrade;

  /**
   * Private, so bind is the only way to obtain an instance; it stores references without checking
   * them and relies on bind having already rejected every null.
   */
  private UpgradePremiumBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView annual, @NonNull MaterialCardView annualLayout,
      @NonNull TextView billAnnually, @NonNull TextView billMonthly,
      @NonNull ImageButton btnClose, @NonNull ImageButton cbFour, @NonNull ImageButton cbOne,
      @NonNull ImageButton cbThree, @NonNull ImageButton cbTwo, @NonNull Guideline guideline,
      @NonNull TextView lifetime, @NonNull MaterialCardView lifetimeLayout,
      @NonNull TextView lifetimePrice, @NonNull TextView monthly,
      @NonNull MaterialCardView monthlyLayout, @NonNull TextView monthlyPrice,
      @NonNull TextView originalPrice, @NonNull TextView premiumAds, @NonNull TextView salePercent,
      @NonNull TextView salePrice, @NonNull TextView startFreeTrial,
      @NonNull TextView subscriptionCancelGuide, @NonNull View topAnnual,
      @NonNull MaterialButton upgrade) {
    this.rootView = rootView;
    this.annual = annual;
    this.annualLayout = annualLayout;
    this.billAnnually = billAnnually;
    this.billMonthly = billMonthly;
    this.btnClose = btnClose;
    this.cbFour = cbFour;
    this.cbOne = cbOne;
    this.cbThree = cbThree;
    this.cbTwo = cbTwo;
    this.guideline = guideline;
    this.lifetime = lifetime;
    this.lifetimeLayout = lifetimeLayout;
    this.lifetimePrice = lifetimePrice;
    this.monthly = monthly;
    this.monthlyLayout = monthlyLayout;
    this.monthlyPrice = monthlyPrice;
    this.originalPrice = originalPrice;
    this.premiumAds = premiumAds;
    this.salePercent = salePercent;
    this.salePrice = salePrice;
    this.startFreeTrial = startFreeTrial;
    this.subscriptionCancelGuide = subscriptionCancelGuide;
    this.topAnnual = topAnnual;
    this.upgrade = upgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradePremiumBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; with a null parent the inflater has nothing to
    // build LayoutParams from, so the layout_ attributes on the layout's root element are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradePremiumBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted: the parent, if any, only
    // supplies LayoutParams, and the call returns the layout's own root rather than the parent,
    // which is what bind must search from.
    View root = inflater.inflate(R.layout.upgrade_premium_bottom_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding happens after the optional addView, so if a required view is missing, the root has
    // already been added to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static UpgradePremiumBottomDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the throw below.
    int id;
    // The labeled block stands in for nested ifs: a break skips the return and leaves id holding
    // the ID that just failed. Checks run in the order written, so if both annual and upgrade were
    // absent, the error would name annual.
    missingId: {
      id = R.id.annual;
      // findViewById searches rootView itself and all its descendants, so a view nested at any
      // depth counts as present.
      TextView annual = rootView.findViewById(id);
      if (annual == null) {
        break missingId;
      }

      id = R.id.annual_layout;
      MaterialCardView annualLayout = rootView.findViewById(id);
      if (annualLayout == null) {
        break missingId;
      }

      id = R.id.bill_annually;
      TextView billAnnually = rootView.findViewById(id);
      if (billAnnually == null) {
        break missingId;
      }

      id = R.id.bill_monthly;
      TextView billMonthly = rootView.findViewById(id);
      if (billMonthly == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cb_four;
      ImageButton cbFour = rootView.findViewById(id);
      if (cbFour == null) {
        break missingId;
      }

      id = R.id.cb_one;
      ImageButton cbOne = rootView.findViewById(id);
      if (cbOne == null) {
        break missingId;
      }

      id = R.id.cb_three;
      ImageButton cbThree = rootView.findViewById(id);
      if (cbThree == null) {
        break missingId;
      }

      id = R.id.cb_two;
      ImageButton cbTwo = rootView.findViewById(id);
      if (cbTwo == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.lifetime;
      TextView lifetime = rootView.findViewById(id);
      if (lifetime == null) {
        break missingId;
      }

      id = R.id.lifetime_layout;
      MaterialCardView lifetimeLayout = rootView.findViewById(id);
      if (lifetimeLayout == null) {
        break missingId;
      }

      id = R.id.lifetime_price;
      TextView lifetimePrice = rootView.findViewById(id);
      if (lifetimePrice == null) {
        break missingId;
      }

      id = R.id.monthly;
      TextView monthly = rootView.findViewById(id);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.monthly_layout;
      MaterialCardView monthlyLayout = rootView.findViewById(id);
      if (monthlyLayout == null) {
        break missingId;
      }

      id = R.id.monthly_price;
      TextView monthlyPrice = rootView.findViewById(id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = rootView.findViewById(id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.premium_ads;
      TextView premiumAds = rootView.findViewById(id);
      if (premiumAds == null) {
        break missingId;
      }

      id = R.id.sale_percent;
      TextView salePercent = rootView.findViewById(id);
      if (salePercent == null) {
        break missingId;
      }

      id = R.id.sale_price;
      TextView salePrice = rootView.findViewById(id);
      if (salePrice == null) {
        break missingId;
      }

      id = R.id.start_free_trial;
      TextView startFreeTrial = rootView.findViewById(id);
      if (startFreeTrial == null) {
        break missingId;
      }

      id = R.id.subscription_cancel_guide;
      TextView subscriptionCancelGuide = rootView.findViewById(id);
      if (subscriptionCancelGuide == null) {
        break missingId;
      }

      id = R.id.top_annual;
      View topAnnual = rootView.findViewById(id);
      if (topAnnual == null) {
        break missingId;
      }

      id = R.id.upgrade;
      MaterialButton upgrade = rootView.findViewById(id);
      if (upgrade == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null; the cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout, a case the ID checks do
      // not cover.
      return new UpgradePremiumBottomDialogBinding((ConstraintLayout) rootView, annual,
          annualLayout, billAnnually, billMonthly, btnClose, cbFour, cbOne, cbThree, cbTwo,
          guideline, lifetime, lifetimeLayout, lifetimePrice, monthly, monthlyLayout, monthlyPrice,
          originalPrice, premiumAds, salePercent, salePrice, startFreeTrial, subscriptionCancelGuide,
          topAnnual, upgrade);
    }
    // Reachable only through a break; getResourceName turns the numeric ID into its qualified
    // resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate need no try block; a layout that
    // lacks any listed ID fails here on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
