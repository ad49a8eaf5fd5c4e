/*
 * Binds the upgrade_premium_with_sale_bottom_dialog layout, holding its root ConstraintLayout and
 * twenty-two child views as public final fields. Compared with UpgradePremiumBottomDialogBinding,
 * it has no lifetime views and adds subscriptionGuide, but it follows the same path: inflate
 * builds the view tree, and bind looks up every ID and alone calls the private constructor. Any
 * absent ID stops binding with a NullPointerException that names it, so every returned instance
 * has all fields set.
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

public final class UpgradePremiumWithSaleBottomDialogBinding implements ViewBinding {
  /**
   * Kept so getRoot can return it; all public fields below are views found by searching from this
   * root.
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

  @NonNull
  public final TextView subscriptionGuide;

  /**
   * Plain View type, so any widget class under top_annual satisfies the lookup.
   */
  @NonNull
  public final View topAnnual;

  @NonNull
  public final MaterialButton upgrade;

  /**
   * Only bind calls this constructor, after every lookup has returned non-null, so no argument
   * here can be null.
   */
  private UpgradePremiumWithSaleBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView annual, @NonNull MaterialCardView annualLayout,
      @NonNull TextView billAnnually, @NonNull TextView billMonthly,
      @NonNull ImageButton btnClose, @NonNull ImageButton cbFour, @NonNull ImageButton cbOne,
      @NonNull ImageButton cbThree, @NonNull ImageButton cbTwo, @NonNull Guideline guideline,
      @NonNull TextView monthly, @NonNull MaterialCardView monthlyLayout,
      @NonNull TextView monthlyPrice, @NonNull TextView originalPrice,
      @NonNull TextView premiumAds, @NonNull TextView salePercent, @NonNull TextView salePrice,
      @NonNull TextView startFreeTrial, @NonNull TextView subscriptionCancelGuide,
      @NonNull TextView subscriptionGuide, @NonNull View topAnnual,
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
    this.monthly = monthly;
    this.monthlyLayout = monthlyLayout;
    this.monthlyPrice = monthlyPrice;
    this.originalPrice = originalPrice;
    this.premiumAds = premiumAds;
    this.salePercent = salePercent;
    this.salePrice = salePrice;
    this.startFreeTrial = startFreeTrial;
    this.subscriptionCancelGuide = subscriptionCancelGuide;
    this.subscriptionGuide = subscriptionGuide;
    this.topAnnual = topAnnual;
    this.upgrade = upgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root stored at construction; repeated calls give the same instance.
    return rootView;
  }

  @NonNull
  public static UpgradePremiumWithSaleBottomDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the layout root gets no LayoutParams from
    // a parent and the caller decides where to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradePremiumWithSaleBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build matching LayoutParams while
    // still returning the layout's own root, which bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.upgrade_premium_with_sale_bottom_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    // Called after addView, so a failing lookup leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static UpgradePremiumWithSaleBottomDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the throw below.
    int id;
    // Each break leaves id set to the ID whose lookup just failed, which the code after the block
    // turns into the message; lookups run in the order written, so the first absent ID in that
    // order is the one reported.
    missingId: {
      id = R.id.annual;
      // findViewById also matches rootView itself and views nested at any depth below it.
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

      // Checked after subscription_cancel_guide, so if both IDs are absent, the exception names
      // subscription_cancel_guide rather than this one.
      id = R.id.subscription_guide;
      TextView subscriptionGuide = rootView.findViewById(id);
      if (subscriptionGuide == null) {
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

      // Reached only after all twenty-two checks pass; if the inflated root is not a
      // ConstraintLayout, the cast throws ClassCastException instead.
      return new UpgradePremiumWithSaleBottomDialogBinding((ConstraintLayout) rootView, annual,
          annualLayout, billAnnually, billMonthly, btnClose, cbFour, cbOne, cbThree, cbTwo,
          guideline, monthly, monthlyLayout, monthlyPrice, originalPrice, premiumAds, salePercent,
          salePrice, startFreeTrial, subscriptionCancelGuide, subscriptionGuide, topAnnual, upgrade);
    }
    // Runs only after a break; getResourceName maps the int ID back to its qualified resource
    // name, so a missing sale_price, for example, is reported by name rather than number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind declare nothing and a caller sees
    // this on first use of an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
