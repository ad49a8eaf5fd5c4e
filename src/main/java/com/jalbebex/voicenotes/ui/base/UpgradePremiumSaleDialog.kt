/*
 * Shows a bottom-sheet upgrade offer and sells subscriptions through the Play Billing Library.
 * onViewCreated builds the BillingClient, connects it and wires the click targets. On a successful
 * setup the code checks subscription support, queries four subscription SKUs, stores them in
 * mSkuDetails and fills the price and discount labels on the UI thread. Clicks launch the billing
 * flow with entry 3 or entry 0, and results return through purchaseUpdateListener, which records
 * the subscription and VIP flags in SettingManager, consumes and acknowledges the purchase, and
 * closes the sheet. Destroying the fragment sends the ACTION_DISMISS_UPGRADE_BOTTOM broadcast.
 */
package com.jalbebex.voicenotes.ui.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.text.BidiFormatter
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.utilities.ACTION_DISMISS_UPGRADE_BOTTOM
import com.jalbebex.voicenotes.utilities.SettingManager
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpgradePremiumSaleDialog : BaseBottomDialogFragment(), Injectable {

    /**
     * Assigned in initBillingClient from onViewCreated, so any use before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient
    /**
     * Set in onBillingSetupFinished from the IN_APP_ITEMS_ON_VR feature check.
     */
    private var isSupportInAppPurchase: Boolean = false
    /**
     * Set in onBillingSetupFinished; the SKU query runs only while this is true.
     */
    private var isSupportSubscription: Boolean = false

    /**
     * unicodeWrap adds direction marks around each price string, so a currency string keeps its
     * order when placed inside text of the opposite direction.
     */
    internal val myBidiFormatter: BidiFormatter by lazy {
        BidiFormatter.getInstance()
    }

    /**
     * Registered on the client in initBillingClient; the library calls it when a flow started by
     * buyProduct finishes.
     */
    private val purchaseUpdateListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            Timber.d("purchases = %s", Gson().toJson(purchases))
            // Purchases are handled only when the result is OK and the list is non-null; an OK
            // result with a null list falls through to the last branch.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                && purchases != null
            ) {
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                // User cancelled the purchase flow
                Timber.d("billing user canceled")
                logEvent(
                    "userCancelBottom",
                    UpgradePremiumBottomDialog::class.java.simpleName
                )
            } else {
                // Handle any other error codes.
                Timber.d("handle any other error codes")
            }
        }

    /**
     * Filled by queryCurrentSubscriptionPurchases with entries appended and never cleared, so
     * after a reconnect and re-query, indices 0 to 3 still hold the first batch.
     */
    val mSkuDetails: ArrayList<SkuDetails> = arrayListOf()
    private fun handlePurchase(purchase: Purchase) {
        Timber.d("isAutoRenew = %s", purchase.isAutoRenewing)
        // An auto-renewing purchase marks the user as a subscriber before the consume result is
        // known.
        if (purchase.isAutoRenewing) {
            SettingManager.setIsSubscription(true)
        }
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        // The VIP flag is set only in this asynchronous callback, and only when consumption
        // reports OK.
        val listener = ConsumeResponseListener { billingResult, outToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Timber.d("billing response ok")
                SettingManager.setUserVip(true)
            }
        }

        billingClient.consumeAsync(consumeParams, listener)

        // Acknowledgement is limited to completed purchases that are not yet acknowledged, so a
        // pending purchase skips this step.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                // acknowledgePurchase is the suspending billing extension, so it runs in a
                // coroutine on the IO dispatcher tied to the fragment's lifecycle.
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        val acknowledgePurchaseResult = billingClient.acknowledgePurchase(
                            acknowledgePurchaseParams.build()
                        )
                    }
                }
            }
        }

        // Runs right after the asynchronous calls are started, without waiting for their results.
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the style returned by getTheme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.upgrade_premium_with_sale_bottom_dialog,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The client must be built before connecting, because establishAConnectionToGooglePlay
        // reads the lateinit billingClient.
        initBillingClient()
        establishAConnectionToGooglePlay()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        requireView().findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<MaterialButton>(R.id.upgrade).setOnClickListener {
            // The upgrade button, the annual card and the sale-percent text all buy the annual
            // product at index 3; only the monthly card buys index 0.
            buyProduct(true, mSkuDetails)
        }
        requireView().findViewById<MaterialCardView>(R.id.monthly_layout).setOnClickListener {
            buyProduct(false, mSkuDetails)
        }
        requireView().findViewById<MaterialCardView>(R.id.annual_layout).setOnClickListener {
            buyProduct(true, mSkuDetails)
        }
        requireView().findViewById<TextView>(R.id.sale_percent)
            .setOnClickListener {
                buyProduct(true, mSkuDetails)
            }
    }

    /**
     * Callers pass the mSkuDetails field, which this parameter shadows. With fewer than four
     * entries nothing is launched, so clicks before the query finishes do nothing.
     */
    private fun buyProduct(isBuyAnnual: Boolean, mSkuDetails: ArrayList<SkuDetails>) {
        // Sku details are not loaded yet
        if (mSkuDetails.size < 4) return
        if (isBuyAnnual) {
            val billingFlowParams =
                BillingFlowParams.newBuilder().setSkuDetails(
                    mSkuDetails[3]
                ).build()
            billingClient.launchBillingFlow(requireActivity(), billingFlowParams)
        } else {
            val billingFlowParams =
                BillingFlowParams.newBuilder().setSkuDetails(
                    mSkuDetails[0]
                ).build()
            billingClient.launchBillingFlow(requireActivity(), billingFlowParams)
        }

    }

    private fun initBillingClient() {
        billingClient = BillingClient.newBuilder(requireContext())
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
    }

    private fun establishAConnectionToGooglePlay() {
        // The listener object is reused on reconnect, so every successful setup repeats the
        // feature checks and the SKU query.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                logEvent(
                    "billingDisconnected",
                    UpgradePremiumBottomDialog::class.java.simpleName
                )
                // Try to restart the connection.
                billingClient.startConnection(this)
            }


            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("billingResult.responseCode = %s", billingResult.responseCode)
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        // Support counts only when isFeatureSupported returns OK; any other code
                        // is treated as unsupported.
                        isSupportSubscription =
                            billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK
                        Timber.d("isSupportSubscription = %s", isSupportSubscription)
                        isSupportInAppPurchase =
                            billingClient.isFeatureSupported(BillingClient.FeatureType.IN_APP_ITEMS_ON_VR).responseCode ==
                                    BillingClient.BillingResponseCode.OK
                        // Unsupported subscriptions are only logged here;
                        // queryCurrentSubscriptionPurchases then returns without querying.
                        if (!isSupportSubscription) {
                            logEvent(
                                "subscriptionNotSupported",
                                UpgradePremiumBottomDialog::class.java.simpleName
                            )
                        }
                        queryCurrentSubscriptionPurchases()
                    }
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        logEvent(
                            "billingUnavailable",
                            UpgradePremiumBottomDialog::class.java.simpleName
                        )
                    }
                    else -> {
                        logEvent(
                            "billingUnknown",
                            UpgradePremiumBottomDialog::class.java.simpleName
                        )
                    }
                }
            }
        })
    }

    private fun queryCurrentSubscriptionPurchases() {
        if (isSupportSubscription) {
            // The four subscription ids are requested together as SUBS-type SKUs. The code below
            // reads the result by position 0 to 3, not by id.
            val skuList = ArrayList<String>()
            skuList.add("one_month_new")
            skuList.add("one_year_new")
            skuList.add("one_year_sale")
            skuList.add("one_month_new_sale")
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    val result = billingClient.querySkuDetails(params.build())
                    val skuDetailsList: List<SkuDetails>? = result.skuDetailsList
                    // A null or empty result only logs an event; mSkuDetails stays empty, so
                    // buyProduct keeps returning early.
                    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                        Timber.d("skuDetail Result  skuDetailList is empty")
                        logEvent(
                            "emptySubscription",
                            UpgradePremiumBottomDialog::class.java.simpleName
                        )
                    } else {
                        Timber.d("skuDetailsList = %s", skuDetailsList)
                        // Indexes 0 to 3 directly, so a non-empty result with fewer than four
                        // entries throws here.
                        mSkuDetails.add(skuDetailsList[0])
                        mSkuDetails.add(skuDetailsList[1])
                        mSkuDetails.add(skuDetailsList[2])
                        mSkuDetails.add(skuDetailsList[3])

                        // Views can be touched only on the main thread, so label updates are
                        // posted from the IO context. They are skipped when the fragment has no
                        // activity.
                        activity?.runOnUiThread {
                            requireView().findViewById<TextView>(R.id.monthly_price)
                                .setText(
                                    String.format(
                                        Locale.getDefault(),
                                        getString(R.string.subscription_one_month),
                                        myBidiFormatter.unicodeWrap(skuDetailsList[0]?.price)
                                    )
                                )
                            // Shows the same entry 0 price as monthly_price, using the one-month
                            // format.
                            requireView().findViewById<TextView>(R.id.original_price)
                                .setText(
                                    String.format(
                                        Locale.getDefault(),
                                        getString(R.string.subscription_one_month),
                                        myBidiFormatter.unicodeWrap(skuDetailsList[0]?.price)
                                    )
                                )
                            // Shows the entry 1 price in the one-month format.
                            requireView().findViewById<TextView>(R.id.sale_price)
                                .setText(
                                    String.format(
                                        Locale.getDefault(),
                                        getString(R.string.subscription_one_month),
                                        myBidiFormatter.unicodeWrap(skuDetailsList[1]?.price)
                                    )
                                )
                            Timber.d("sale percent = %s", getSalePercent(result))
                            requireView().findViewById<TextView>(R.id.sale_percent)
                                .setText(
                                    String.format(
                                        Locale.getDefault(),
                                        getString(R.string.sale_placeholder),
                                        getSalePercent(result)
                                    )
                                )
                            // Shows the entry 3 price, the product that the annual buttons
                            // purchase.
                            requireView().findViewById<TextView>(R.id.bill_annually)
                                .setText(
                                    String.format(
                                        Locale.getDefault(),
                                        getString(R.string.subscription_annually_sale),
                                        myBidiFormatter.unicodeWrap(skuDetailsList[3]?.price)
                                    )
                                )
                        }
                    }
                }
            }
        }
    }

    /**
     * Computes the discount from micros: (price[0] - price[3] / 12) / price[0] * 100, truncated
     * toward zero. Division comes first, so only the entry 3 price is divided by 12. For example,
     * 5,000,000 and 36,000,000 micros give 36,000,000 / 12 = 3,000,000, then 2,000,000 / 5,000,000
     * * 100 = 40, which returns "40%". It needs a non-null list with at least four entries, and a
     * zero price[0] yields a NaN or infinite double before toInt.
     */
    internal fun getSalePercent(skuDetailsResult: SkuDetailsResult): String {
        val oneYearPrice =
            (skuDetailsResult.skuDetailsList!![0].priceAmountMicros.toDouble() - skuDetailsResult.skuDetailsList!![3].priceAmountMicros.toDouble() / 12)
        return (oneYearPrice / skuDetailsResult.skuDetailsList!![0].priceAmountMicros * 100).toInt()
            .toString() + "%"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Broadcasts on every destroy, whether the sheet was closed by the close button, after a
        // purchase or otherwise.
        sendDismissEvent()
    }

    private fun sendDismissEvent() {
        // Sent as an implicit broadcast that carries only the action and no extras.
        val intent = Intent()
        intent.action = ACTION_DISMISS_UPGRADE_BOTTOM
        requireContext().sendBroadcast(intent)

    }

    override fun getTheme(): Int {
        // Read by onCreateDialog when building the BottomSheetDialog.
        return R.style.BottomSheetDialogTheme
    }
}
