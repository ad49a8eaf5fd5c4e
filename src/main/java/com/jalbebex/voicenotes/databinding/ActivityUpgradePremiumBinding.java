/*
 * Binds a layout with a ConstraintLayout root to twenty-seven required children: fifteen
 * TextViews, five ImageButtons, three MaterialCardViews, a Guideline, a plain View, a
 * MaterialButton and a KonfettiView. Both inflate overloads build the view tree and pass it to
 * bind. Bind resolves each child by id in alphabetical order of the ids and builds the binding
 * only if every lookup succeeds. When a child is absent, resolution stops at the first absent id
 * and surfaces as a NullPointerException naming that id's resource. The layout and this class must
 * therefore list the same ids.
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

import nl.dionsegijn.konfetti.KonfettiView;

public final class ActivityUpgradePremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields, constructor parameters and the lookups in bind all follow the same alphabetical order.
   * That order keeps the long constructor call in step with its signature, so a new view must be
   * inserted at the matching place in all three.
   */
  @NonNull
  public final TextView annual;

  /**
   * The three MaterialCardView fields are looked up like any other child; bind checks only these
   * ids, not what each card contains.
   */
  @NonNull
  public final MaterialCardView annualLayout;

  @NonNull
  public final TextView billAnnually;

  @NonNull
  public final TextView billAnnuallyAmazon;

  @NonNull
  public final TextView billMonthly;

  @NonNull
  public final ImageButton btnClose;

  /**
   * The four cb buttons follow alphabetical order of their names (four, one, three, two), not
   * numeric order, so cbFour is declared and looked up first.
   */
  @NonNull
  public final ImageButton cbFour;

  @NonNull
  public final ImageButton cbOne;

  @NonNull
  public final ImageButton cbThree;

  @NonNull
  public final ImageButton cbTwo;

  /**
   * A Guideline is a ConstraintLayout helper, yet it is still required here; removing it from the
   * layout makes bind throw.
   */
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
  public final TextView oneTimeGuide;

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
  public final TextView subscriptionGuide;

  /**
   * Typed as a plain View, so only the View API is available through this field without a cast.
   */
  @NonNull
  public final View topAnnual;

  @NonNull
  public final MaterialButton upgrade;

  /**
   * Comes from the konfetti library and must exist in the layout like every other child, or bind
   * fails on the last check.
   */
  @NonNull
  public final KonfettiView viewKonfetti;

  /**
   * Takes twenty-eight views: the root plus one per public field, in declaration order. Bind is
   * the only caller.
   */
  private ActivityUpgradePremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView annual, @NonNull MaterialCardView annualLayout,
      @NonNull TextView billAnnually, @NonNull TextView billAnnuallyAmazon,
      @NonNull TextView billMonthly, @NonNull ImageButton btnClose, @NonNull ImageButton cbFour,
      @NonNull ImageButton cbOne, @NonNull ImageButton cbThree, @NonNull ImageButton cbTwo,
      @NonNull Guideline guideline, @NonNull TextView lifetime,
      @NonNull MaterialCardView lifetimeLayout, @NonNull TextView lifetimePrice,
      @NonNull TextView monthly, @NonNull MaterialCardView monthlyLayout,
      @NonNull TextView monthlyPrice, @NonNull TextView oneTimeGuide,
      @NonNull TextView originalPrice, @NonNull TextView premiumAds, @NonNull TextView salePercent,
      @NonNull TextView salePrice, @NonNull TextView startFreeTrial,
      @NonNull TextView subscriptionGuide, @NonNull View topAnnual, @NonNull MaterialButton upgrade,
      @NonNull KonfettiView viewKonfetti) {
    this.rootView = rootView;
    this.annual = annual;
    this.annualLayout = annualLayout;
    this.billAnnually = billAnnually;
    this.billAnnuallyAmazon = billAnnuallyAmazon;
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
    this.oneTimeGuide = oneTimeGuide;
    this.originalPrice = originalPrice;
    this.premiumAds = premiumAds;
    this.salePercent = salePercent;
    this.salePrice = salePrice;
    this.startFreeTrial = startFreeTrial;
    this.subscriptionGuide = subscriptionGuide;
    this.topAnnual = topAnnual;
    this.upgrade = upgrade;
    this.viewKonfetti = viewKonfetti;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind, the top of the tree that holds every bound child.
    return rootView;
  }

  @NonNull
  public static ActivityUpgradePremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradePremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the flag is applied below. A true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_upgrade_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradePremiumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, reported below.
    int id;
    // With twenty-seven sequential checks, a layout lacking several views reports only the
    // earliest one in this order. For example, if cb_one and upgrade are both absent, the message
    // names cb_one, and fixing it may expose upgrade next.
    missingId: {
      id = R.id.annual;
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

      id = R.id.bill_annually_amazon;
      TextView billAnnuallyAmazon = rootView.findViewById(id);
      if (billAnnuallyAmazon == null) {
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

      id = R.id.one_time_guide;
      TextView oneTimeGuide = rootView.findViewById(id);
      if (oneTimeGuide == null) {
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

      id = R.id.viewKonfetti;
      KonfettiView viewKonfetti = rootView.findViewById(id);
      if (viewKonfetti == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a ConstraintLayout throws ClassCastException here,
      // and only after all twenty-seven lookups succeed.
      return new ActivityUpgradePremiumBinding((ConstraintLayout) rootView, annual, annualLayout,
          billAnnually, billAnnuallyAmazon, billMonthly, btnClose, cbFour, cbOne, cbThree, cbTwo,
          guideline, lifetime, lifetimeLayout, lifetimePrice, monthly, monthlyLayout, monthlyPrice,
          oneTimeGuide, originalPrice, premiumAds, salePercent, salePrice, startFreeTrial,
          subscriptionGuide, topAnnual, upgrade, viewKonfetti);
    }
    // getResourceName gives a package:type/entry string, so the message shows the id's name rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
