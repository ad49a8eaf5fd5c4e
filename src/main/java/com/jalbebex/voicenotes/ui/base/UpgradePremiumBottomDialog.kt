/*
 * Shows a bottom sheet that offers a monthly and an annual subscription and runs the Play Billing
 * purchase flow for them. When the view is created, a BillingClient is built with a purchase
 * listener and connected. A successful setup queries three subscription ids, keeps two of the
 * results in mSkuDetails and fills the price labels. Taps on the plan cards and buttons launch the
 * billing flow with one of those kept entries. Completed purchases come back through the listener,
 * which marks the user as VIP through SettingManager and closes the sheet, and destroying the
 * fragment broadcasts a dismiss action.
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

class UpgradePremiumBottomDialog : BaseBottomDialogFragment(), Injectable {

    private var isSupportInAppPurchase = false
    /**
     * Set from isFeatureSupported once setup succeeds; while false,
     * queryCurrentSubscriptionPurchases does nothing, so prices never load and buyProduct keeps
     * returning early.
     */
    private var isSupportSubscription = false

    /**
     * Must be assigned by initBillingClient before the connection, the listener or any click
     * handler uses it; onViewCreated's call order ensures this.
     */
    lateinit var billingClient: BillingClient

    /**
     * Wraps price strings so that currency symbols and digits keep their own text direction inside
     * a localized sentence.
     */
    val myBidiFormatter by lazy {
        BidiFormatter.getInstance()
    }

    /**
     * Filled by the SKU query with the monthly entry at index 0 and the annual entry at index 1;
     * buyProduct depends on this positional order and on there being at least two entries.
     */
    val mSkuDetails = arrayListOf<SkuDetails>()

    //1. handle the user update purchases if any
    private fun handlePurchase(purchase: Purchase) {
        Timber.d("isAutoRenew = %s", purchase.isAutoRenewing)
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // The subscription flag is set only for auto-renewing purchases, before the consume
            // request is sent.
            if (purchase.isAutoRenewing) SettingManager.setIsSubscription(true)
            //consume the purchase item
            val consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()

            // The VIP flag is set only inside this callback when the consume result is OK, so a
            // failed consume leaves it unchanged even though the sheet is still dismissed below.
            billingClient.consumeAsync(consumeParams) { billingResult, _ ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Timber.d("billing response ok")
                    SettingManager.setUserVip(true)
                }
            }
        }

        // Purchases that are not in the PURCHASED state, such as pending ones, skip both the
        // consume and the acknowledge blocks and only close the dialog.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
            // The suspending acknowledgePurchase extension runs in the fragment's lifecycleScope
            // on the IO dispatcher; its result is not inspected.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    billingClient.acknowledgePurchase(acknowledgeParams.build())
                }
            }
        }
        //dismiss the dialog
        dismiss()
    }

    //2. callback listener of the purchase update
    private val purchaseUpdateListener =
            PurchasesUpdatedListener { billingResult, purchases ->
                Timber.d("purchases = %s", Gson().toJson(purchases))
                // Only an OK result with a non-null list reaches handlePurchase; OK with a null
                // list falls through to the last branch and is only logged.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (purchase in purchases) {
                        handlePurchase(purchase)
                    }
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    Timber.d("billing user canceled")
                    // A user cancel is recorded with logEvent and leaves the sheet open, so the
                    // user can pick a plan again.
                    logEvent("userCancelBottom", UpgradePremiumBottomDialog::class.java.simpleName)
                } else {
                    // Handle any other error codes.
                    Timber.d("handle any other error codes")
                }
            }

    //3. init the billingClient instance
    private fun initBillingClient() {
        // The listener set here receives the result of every launchBillingFlow call made through
        // this client; enablePendingPurchases is called before build.
        billingClient =
                BillingClient.newBuilder(requireContext())
                        .setListener(purchaseUpdateListener)
                        .enablePendingPurchases()
                        .build()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.upgrade_premium_bottom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the client must exist before connecting, and the click handlers set next
        // also use it.
        initBillingClient()
        establishAConnectionToGooglePlay()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        requireView().findViewById<ImageButton>(R.id.btnClose).setOnClickListener {
            dismiss()
        }
        // The upgrade button, the annual card and the sale label all pass true, so they buy the
        // annual plan; only the monthly card passes false.
        requireView().findViewById<MaterialButton>(R.id.upgrade).setOnClickListener {
            buyProduct(true, mSkuDetails)
        }
        requireView().findViewById<MaterialCardView>(R.id.monthly_layout).setOnClickListener {
            buyProduct(false, mSkuDetails)
        }
        requireView().findViewById<MaterialCardView>(R.id.annual_layout).setOnClickListener {
            buyProduct(true, mSkuDetails)
        }
        requireView().findViewById<TextView>(R.id.sale_percent).setOnClickListener {
            buyProduct(true, mSkuDetails)
        }

    }

    /**
     * The parameter shadows the field of the same name, and every caller passes that field. The
     * size check stops clicks before the query has filled two entries, which would otherwise throw
     * IndexOutOfBoundsException.
     */
    private fun buyProduct(isBuyAnnual: Boolean, mSkuDetails: ArrayList<SkuDetails>) {
        // sku details are not loaded yet
        if (mSkuDetails.size < 2) return
        // true selects index 1, the annual entry taken from position 2 of the query result; false
        // selects index 0, the monthly entry.
        if (isBuyAnnual) {
            val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(mSkuDetails[1])
                    .build()
            // Launch the billing flow
            billingClient.launchBillingFlow(requireActivity(), billingFlowParams)
        } else {
            val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(mSkuDetails[0])
                    .build()
            // Launch the billing flow
            billingClient.launchBillingFlow(requireActivity(), billingFlowParams)
        }
    }

    //1. init the connection of google play
    private fun establishAConnectionToGooglePlay() {
        // startConnection returns at once; the outcome arrives later in onBillingSetupFinished.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                //connection lost, reconnect
                logEvent("billingDisconnected", UpgradePremiumBottomDialog::class.java.simpleName)
                // Reconnects with this same listener object, so a later successful setup reruns
                // the feature checks and the SKU query.
                billingClient.startConnection(this)
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("billingResult.responseCode = %s", billingResult.responseCode)
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        //The BillingClient is ready. You can query purchases here.
                        // Check if Subscriptions are supported for current client or not.
                        isSupportSubscription = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK
                        Timber.d("isSupportSubscription = %s", isSupportSubscription)
                        // Check if In-app Items are supported for current client or not.
                        isSupportInAppPurchase =
                                billingClient.isFeatureSupported(BillingClient.FeatureType.IN_APP_ITEMS_ON_VR).responseCode == BillingClient.BillingResponseCode.OK
                        // Missing subscription support is only logged; the query called next then
                        // returns without doing anything.
                        if (!isSupportSubscription) {
                            logEvent("subscriptionNotSupported", UpgradePremiumBottomDialog::class.java.simpleName)
                        }
                        queryCurrentSubscriptionPurchases()
                    }
                    // For BILLING_UNAVAILABLE and any other code, only an event is logged; the
                    // price labels stay unset and buyProduct's size check blocks purchases.
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        logEvent("billingUnavailable", UpgradePremiumBottomDialog::class.java.simpleName)
                    }
                    else -> {
                        logEvent("billingUnknown", UpgradePremiumBottomDialog::class.java.simpleName)
                    }
                }
            }
        })
    }

    //2. query sku details and current subscriptions
    private fun queryCurrentSubscriptionPurchases() {
        if (isSupportSubscription) {
            val skuList = ArrayList<String>()
            // Three ids are requested, and the code below reads the results only by position:
            // index 0 as the monthly price, 1 as the sale price and 2 as the annual price.
            skuList.add("one_month_new")
            skuList.add("one_year_sale_30")
            skuList.add("one_month_save")
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
            //get data
            lifecycleScope.launch {
                // querySkuDetails is the suspending extension; the await runs on the IO dispatcher
                // and the result is handled back in lifecycleScope.
                val skuDetailsResult = withContext(Dispatchers.IO) {
                    billingClient.querySkuDetails(params.build())
                }
                // Process the result.
                if (skuDetailsResult.skuDetailsList.isNullOrEmpty()) {
                    Timber.d("skuDetail Result  skuDetailList is empty")
                    logEvent("emptySubscription", UpgradePremiumBottomDialog::class.java.simpleName)
                } else {
                    Timber.d("skuDetailsList = %s", skuDetailsResult.skuDetailsList)
                    // Only positions 0 and 2 are kept, and reading index 2 requires the result
                    // list to hold at least three entries.
                    mSkuDetails.add(skuDetailsResult.skuDetailsList!![0])
                    mSkuDetails.add(skuDetailsResult.skuDetailsList!![2])
                    // setting text
                    activity?.let {
                        // activity?.let skips the label updates when the fragment is no longer
                        // attached to an activity.
                        it.runOnUiThread {
                            val list = skuDetailsResult.skuDetailsList!!
                            requireView().findViewById<TextView>(R.id.monthly_price).apply {
                                text = String.format(
                                        Locale.getDefault(),
                                        getString(R.string.subscription_one_month),
                                        myBidiFormatter.unicodeWrap(list[0].price)
                                )
                            }

                            // original_price is filled with the same monthly price and format
                            // string as monthly_price.
                            requireView().findViewById<TextView>(R.id.original_price).apply {
                                text = String.format(
                                        Locale.getDefault(),
                                        getString(R.string.subscription_one_month),
                                        myBidiFormatter.unicodeWrap(list[0].price)
                                )
                            }

                            // The sale price comes from position 1, the one entry that is not
                            // copied into mSkuDetails.
                            requireView().findViewById<TextView>(R.id.sale_price).apply {
                                text = String.format(
                                        Locale.getDefault(),
                                        getString(R.string.subscription_one_month),
                                        myBidiFormatter.unicodeWrap(list[1].price)
                                )
                            }

                            Timber.d("sale percent = %s", getSalePercent(skuDetailsResult))
                            requireView().findViewById<TextView>(R.id.sale_percent).apply {
                                text = String.format(
                                        Locale.getDefault(),
                                        getString(R.string.sale_placeholder),
                                        getSalePercent(skuDetailsResult)
                                )
                            }

                            // bill_annually shows the full annual price from position 2, formatted
                            // with the annual sale string.
                            requireView().findViewById<TextView>(R.id.bill_annually).apply {
                                text = String.format(
                                        Locale.getDefault(),
                                        getString(R.string.subscription_annually_sale),
                                        myBidiFormatter.unicodeWrap(list[2].price)
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Computes (monthly − annual / 12) / monthly × 100 from the micro amounts at positions 0 and
     * 2, truncates it to an Int and appends "%". Example: monthly 5,000,000 and annual 36,000,000
     * give (5,000,000 − 3,000,000) / 5,000,000 × 100 = 40, which returns "40%". Positions 0 and 2
     * must exist, and a monthly amount of 0 would divide by zero.
     */
    fun getSalePercent(skuDetailsResult: SkuDetailsResult): String {
        return (((skuDetailsResult.skuDetailsList!![0].priceAmountMicros
                .toDouble() - skuDetailsResult.skuDetailsList!![2].priceAmountMicros
                .toDouble() / 12) / skuDetailsResult.skuDetailsList!![0].priceAmountMicros) * 100).toInt()
                .toString() + "%"
    }

    override fun onDestroy() {
        super.onDestroy()
        // The broadcast goes out whenever the fragment is destroyed, whether it was closed by a
        // purchase, by the close button or in some other way.
        sendDismissEvent()
    }

    private fun sendDismissEvent() {
        val intent = Intent()
        intent.action = ACTION_DISMISS_UPGRADE_BOTTOM
        // The Intent carries only the action and no extras, so a receiver learns nothing except
        // that the sheet went away.
        requireContext().sendBroadcast(intent)
    }

}
