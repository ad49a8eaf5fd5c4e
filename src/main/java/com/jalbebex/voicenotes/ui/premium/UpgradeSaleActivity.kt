/*
 * Shows a premium sale screen and sells subscriptions and a one-time lifetime product through the
 * Play Billing library. onCreate builds the BillingClient, connects it, and once setup succeeds,
 * queries product details on an IO coroutine, stores them in two lists and fills the price labels
 * on the UI thread. Click handlers read those lists to launch a billing flow. The result comes
 * back through purchaseUpdateListener, which hands each purchase to handlePurchase; that marks the
 * user as VIP through SettingManager and closes the screen. Taps made before the lists are filled,
 * or after a failed query, show a help dialog instead of buying.
 */
package com.jalbebex.voicenotes.ui.premium

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.databinding.ActivityUpgradePremiumBinding
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.utilities.SettingManager
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class UpgradeSaleActivity : BaseActivity() {

    /**
     * Assigned in initBillingClient, which onCreate calls before any connection or click can use
     * the client.
     */
    lateinit var billingClient: BillingClient
    /**
     * Set from the feature check after a successful setup; only when true are subscription
     * products queried.
     */
    private var isSupportSubscription = false
    private var isSupportInAppPurchase = false

    /**
     * Created on first use; wraps price strings so their currency symbols and digits keep their
     * own text direction inside localized strings.
     */
    val myBidiFormatter: BidiFormatter by lazy {
        BidiFormatter.getInstance()
    }

    /**
     * Filled from the subscription query in the order of the returned list. buySubscriptionProduct
     * reads entry 0 for the monthly plan and entry 3 for the annual one. Each successful query
     * appends to this list and never clears it.
     */
    var subscriptionSkuDetails = ArrayList<SkuDetails>()
    /**
     * Holds the lifetime product from the in-app query; only entry 0 is bought.
     */
    var oneTimeSkuDetail = ArrayList<SkuDetails>()

    /**
     * Receives the outcome of every billing flow this client launches. Only an OK code with a
     * non-null list leads to handlePurchase; the other codes are logged.
     */
    private val purchaseUpdateListener =
            PurchasesUpdatedListener { billingResult: BillingResult, list: MutableList<Purchase>? ->
                Timber.d("purchases = %s", Gson().toJson(list))

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
                    for (purchase in list) {
                        handlePurchase(purchase)
                    }
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user canceling the purchase flow.
                    Timber.d("billing user canceled")
                    logEvent("userCancelBottom", UpgradeSaleActivity::class.java.simpleName)
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    Timber.d("ITEM_ALREADY_OWNED")
                    // The user is marked VIP directly from the response code, with no purchase
                    // object to consume or acknowledge.
                    SettingManager.setUserVip(true)
                } else {
                    // Handle any other error codes.
                    Timber.d("handle any other error codes")
                }
            }
    lateinit var binding: ActivityUpgradePremiumBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpgradePremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The client must be built before startConnection uses it; the click handlers are attached
        // last and read product lists that are still empty until the queries finish.
        initBillingClient()
        establishAConnectionToGooglePlay()
        setOnClickListeners()
    }

    private fun setOnClickListeners() {
        binding.upgrade.setOnClickListener {
            // The main upgrade button and the sale badge take the same annual path as the annual
            // layout.
            buySubscriptionProduct(true, subscriptionSkuDetails)
        }

        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.monthlyLayout.setOnClickListener {
            buySubscriptionProduct(false, subscriptionSkuDetails)
        }

        binding.annualLayout.setOnClickListener {
            buySubscriptionProduct(true, subscriptionSkuDetails)
        }

        binding.salePercent.setOnClickListener {
            buySubscriptionProduct(true, subscriptionSkuDetails)
        }

        binding.lifetimeLayout.setOnClickListener {
            logEvent("upgradePremiumLifeTimeSale", UpgradeSaleActivity::class.java.simpleName)
            buyLifeTimeProduct()
        }
    }

    private fun buyLifeTimeProduct() {
        // Stays empty until the in-app query returns a product, so an early tap shows the help
        // dialog and logs the event.
        if (oneTimeSkuDetail.isEmpty()) {
            showFailedInAppPurchaseDialog()
            logEvent("emptySkuOneTime", UpgradeSaleActivity::class.java.simpleName)
            return
        }

        val params =
                BillingFlowParams.newBuilder()
                        .setSkuDetails(oneTimeSkuDetail[0])
                        .build()

        billingClient.launchBillingFlow(this, params)
    }

    /**
     * The parameter shadows the field of the same name; every caller passes that field.
     */
    private fun buySubscriptionProduct(
            isBuyAnnual: Boolean, subscriptionSkuDetails: ArrayList<SkuDetails>
    ) {
        if (subscriptionSkuDetails.isEmpty()) {
            showFailedInAppPurchaseDialog()
            logEvent("emptySkuSubscription", UpgradeSaleActivity::class.java.simpleName)
            return
        }

        // The annual flow buys entry 3 and the monthly flow buys entry 0, the same entries whose
        // prices the query shows on the annual and monthly labels.
        if (isBuyAnnual) {
            logEvent("upgradePremiumOneYearSale", UpgradeSaleActivity::class.java.simpleName)
            val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(subscriptionSkuDetails[3])
                    .build()
            billingClient.launchBillingFlow(this, flowParams)
        } else {
            logEvent("upgradePremiumOneMonthSale", UpgradeSaleActivity::class.java.simpleName)
            val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(subscriptionSkuDetails[0])
                    .build()
            billingClient.launchBillingFlow(this, flowParams)
        }
    }

    private fun showFailedInAppPurchaseDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
        val view = View.inflate(this, R.layout.failed_in_app_purchase_help_dialog, null)

        val helpLink = view.findViewById<TextView>(R.id.help_link)
        // LinkMovementMethod makes links in the dialog's help text tappable; the color is applied
        // to those links only.
        helpLink.movementMethod = LinkMovementMethod.getInstance()
        helpLink.setLinkTextColor(Color.parseColor("#16AE86"))
        builder.setView(view)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * The auto-renew flag records a subscription. A consume request is then sent, and VIP is set
     * only when its callback reports OK. Separately, a purchase already in the PURCHASED state is
     * acknowledged if needed, and the screen then closes.
     */
    private fun handlePurchase(purchase: Purchase) {
        Timber.d("isAutoRenew = %s", purchase.isAutoRenewing)
        if (purchase.isAutoRenewing) {
            SettingManager.setIsSubscription(true)
        }

        val consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()

        // This callback runs asynchronously, so VIP may be set after finish has already been
        // requested below.
        billingClient.consumeAsync(consumeParams) { billingResult, _ ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Handle the success of the consume operation.
                Timber.d("billing response ok")
                SettingManager.setUserVip(true)
            }
        }

        // A pending purchase skips this block, so the screen stays open.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            // Acknowledge the purchase, then close the screen.

            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                // acknowledgePurchase is a suspending call run on the IO dispatcher; finish is
                // called after it returns, and its result is not checked.
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                        finish()
                    }
                }
            } else {
                finish()
            }
        }
    }

    private fun initBillingClient() {
        // Pending purchases are enabled, so such purchases reach the listener with a PENDING
        // state.
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchaseUpdateListener)
                .enablePendingPurchases()
                .build()
    }

    private fun establishAConnectionToGooglePlay() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("billingResult.responseCode = %s", billingResult.responseCode)
                // Only an OK setup goes on to check features and query products; the other codes
                // are logged under different event names.
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        isSupportSubscription = billingClient.isFeatureSupported(
                                BillingClient.FeatureType.SUBSCRIPTIONS
                        ).responseCode == BillingClient.BillingResponseCode.OK

                        Timber.d("isSupportSubscription = %s", isSupportSubscription)

                        // The in-app flag is computed but does not gate the in-app query, which
                        // runs regardless.
                        isSupportInAppPurchase = billingClient.isFeatureSupported(
                                BillingClient.FeatureType.IN_APP_ITEMS_ON_VR
                        ).responseCode == BillingClient.BillingResponseCode.OK

                        if (!isSupportSubscription) {
                            logEvent(
                                    "subscriptionNotSupported",
                                    UpgradeSaleActivity::class.java.simpleName
                            )
                        }
                        // Loads product details for both subscription and in-app types.
                        queryCurrentSubscriptionPurchases()
                    }
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                        logEvent("billingUnavailable", UpgradeSaleActivity::class.java.simpleName)
                    }
                    else -> {
                        logEvent("billingUnknown", UpgradeSaleActivity::class.java.simpleName)
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                logEvent("billingDisconnected", UpgradeSaleActivity::class.java.simpleName)
                // Reconnects at once with the same listener. A successful reconnect runs setup
                // again and re-queries, which appends duplicate entries to the product lists.
                billingClient.startConnection(this)
            }
        })
    }

    private fun queryCurrentSubscriptionPurchases() {
        if (isSupportSubscription) {
            // Four subscription product IDs are requested in one query.
            val skuList: MutableList<String> = ArrayList()
            skuList.add("one_month_new")
            skuList.add("one_year_new")
            skuList.add("one_year_sale")
            skuList.add("one_month_new_sale")

            val builder = SkuDetailsParams.newBuilder()
            builder.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // querySkuDetails suspends until Play answers; the IO dispatcher keeps the
                    // wait off the main thread.
                    val skuDetailsResult = billingClient.querySkuDetails(builder.build())
                    val skuDetailList = skuDetailsResult.skuDetailsList
                    if (skuDetailList.isNullOrEmpty()) {
                        Timber.d("skuDetail Result  skuDetailList is empty")
                        logEvent(
                                "emptySubscription",
                                UpgradeSaleActivity::class.java.simpleName
                        )
                    } else {
                        Timber.d("skuDetailsList = %s", skuDetailsResult.skuDetailsList)
                        // The first four returned entries are copied in list order; the click
                        // handlers depend on those indexes.
                        subscriptionSkuDetails.add(
                                skuDetailsResult.skuDetailsList!![0]
                        )
                        subscriptionSkuDetails.add(
                                skuDetailsResult.skuDetailsList!![1]
                        )
                        subscriptionSkuDetails.add(
                                skuDetailsResult.skuDetailsList!![2]
                        )

                        subscriptionSkuDetails.add(
                                skuDetailsResult.skuDetailsList!![3]
                        )

                        // View updates must run on the main thread, but this code runs on the IO
                        // dispatcher.
                        runOnUiThread {
                            findViewById<TextView>(R.id.monthly_price).text = String.format(
                                    Locale.getDefault(),
                                    getString(R.string.subscription_one_month),
                                    myBidiFormatter.unicodeWrap(skuDetailsResult.skuDetailsList!![0].price)
                            )

                            // original_price and monthly_price both show entry 0, while sale_price
                            // shows entry 1, all formatted with the one-month string.
                            findViewById<TextView>(R.id.original_price).text = String.format(
                                    Locale.getDefault(),
                                    getString(R.string.subscription_one_month),
                                    myBidiFormatter.unicodeWrap(skuDetailsResult.skuDetailsList!![0].price)
                            )

                            findViewById<TextView>(R.id.sale_price).text = String.format(
                                    Locale.getDefault(),
                                    getString(R.string.subscription_one_month),
                                    myBidiFormatter.unicodeWrap(skuDetailsResult.skuDetailsList!![1].price)
                            )

                            // getSalePercent is computed twice: once for the log and once for the
                            // label.
                            Timber.d("sale percent = %s", getSalePercent(skuDetailsResult))
                            findViewById<TextView>(R.id.sale_percent).text = String.format(
                                    Locale.getDefault(),
                                    getString(R.string.sale_placeholder),
                                    getSalePercent(skuDetailsResult)
                            )

                            // The annual label shows entry 3, the same product the annual button
                            // buys.
                            findViewById<TextView>(R.id.bill_annually).text = String.format(
                                    Locale.getDefault(),
                                    getString(R.string.subscription_annually_sale),
                                    myBidiFormatter.unicodeWrap(skuDetailsResult.skuDetailsList!![3].price)
                            )

                        }
                    }
                }
            }

        }

        // The lifetime query runs even when subscriptions are unsupported, so the lifetime product
        // can still be offered.
        val skuListInApp: MutableList<String> = ArrayList()
        skuListInApp.add("one_time")

        val builder = SkuDetailsParams.newBuilder()
        builder.setSkusList(skuListInApp).setType(BillingClient.SkuType.INAPP)
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val skuDetailsResult = billingClient.querySkuDetails(builder.build())
                val skuDetailList = skuDetailsResult.skuDetailsList
                if (skuDetailList.isNullOrEmpty()) {
                    logEvent("emptyIAP", UpgradeSaleActivity::class.java.simpleName)
                } else {
                    oneTimeSkuDetail.add(
                            skuDetailsResult.skuDetailsList!![0]
                    )

                    runOnUiThread {
                        // Unlike the subscription labels, this price is shown raw, without bidi
                        // wrapping or a format string.
                        binding.lifetimePrice.text = skuDetailsResult.skuDetailsList!![0].price
                    }
                }
            }
        }

    }

    /**
     * Compares the monthly price with the annual price spread over twelve months, using micros.
     * For example, a month at 5,000,000 micros and a year at 48,000,000 micros gives 4,000,000 per
     * month, so (5,000,000 − 4,000,000) / 5,000,000 × 100 yields "20%".
     */
    fun getSalePercent(skuDetailsResult: SkuDetailsResult): String {
        val originMonthPrice=skuDetailsResult.skuDetailsList!![0].priceAmountMicros.toDouble()
        val yearPrice=skuDetailsResult.skuDetailsList!![3].priceAmountMicros.toDouble()/12
        // toInt drops the fraction, so 19.9 shows as 19. A yearly price above twelve months of the
        // monthly price yields a negative percent.
        return "${((originMonthPrice-yearPrice)/ skuDetailsResult.skuDetailsList!![0].priceAmountMicros * 100).toInt()}%"
    }

}
