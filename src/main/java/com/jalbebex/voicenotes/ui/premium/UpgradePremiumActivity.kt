/*
 * Shows the premium upgrade screen and sells monthly, annual and lifetime upgrades through one of
 * two stores, chosen on each call by GooglePlayUtils.isInstalledViaAmazon. On the Google path,
 * onCreate builds a BillingClient and connects. A successful setup queries subscription and
 * one-time details, fills subscriptionSkuDetails and oneTimeSkuDetail, and writes prices into the
 * binding; the tap handlers then launch billing flows from those lists. Results come back through
 * purchaseUpdateListener into handlePurchase, which consumes, acknowledges, sets SettingManager
 * flags and closes the screen. On the Amazon path, onResume asks PurchasingService for user data,
 * purchase history and product data, and purchasingListener fills amzProductList, updates prices
 * and records subscription state. Taps show the failure dialog until these asynchronous answers
 * have arrived.
 */
package com.jalbebex.voicenotes.ui.premium

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.BidiFormatter
import androidx.lifecycle.lifecycleScope
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.UserDataResponse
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
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.databinding.ActivityUpgradePremiumBinding
import com.jalbebex.voicenotes.di.Injection
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.utilities.GooglePlayUtils
import com.jalbebex.voicenotes.utilities.SettingManager
import es.dmoral.toasty.Toasty
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import timber.log.Timber

/**
 * Screen whose views, billing client and product caches live only as long as this activity;
 * onDestroy releases whichever store was set up in onCreate.
 */
class UpgradePremiumActivity : BaseActivity() {

    /**
     * Lazily obtained and used to wrap store price strings so they keep their own text direction
     * inside localized format strings.
     */
    private val myBidiFormatter by lazy {
        BidiFormatter.getInstance()
    }

    /**
     * Becomes true only after a successful billing setup reports SUBSCRIPTIONS as supported; it
     * gates the subscription detail query.
     */
    private var isSupportSubscription = false

    /**
     * Set from the IN_APP_ITEMS_ON_VR feature check during the same setup step.
     */
    private var isSupportInAppPurchase = false

    /**
     * Filled with the first four entries of the subscription query result. buySubscriptionProduct
     * reads index 0 for monthly and index 3 for annual. Stays empty until the query returns.
     */
    private val subscriptionSkuDetails = ArrayList<SkuDetails>()

    /**
     * Receives the first entry of each successful one-time query; buyLifeTimeProduct reads index
     * 0.
     */
    private val oneTimeSkuDetail = ArrayList<SkuDetails>()

    /**
     * Assigned in initBillingClient only on the non-Amazon path; as a lateinit, reading it before
     * that assignment throws UninitializedPropertyAccessException.
     */
    internal lateinit var billingClient: BillingClient

    /**
     * Keys are fixed slots set by onProductDataResponse: 1 monthly, 3 annual, 4 lifetime. The tap
     * handlers and updateAmazonProductPriceUI read by the same numbers.
     */
    private val amzProductList = hashMapOf<Int, Product>()

    /**
     * This and currentUserId are filled from a successful user data answer and stay null if that
     * answer fails or is unsupported.
     */
    private var currentMarketplace: String? = null

    private var currentUserId: String? = null

    /**
     * Inflated in onCreate before any other view access.
     */
    internal lateinit var binding: ActivityUpgradePremiumBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpgradePremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The store choice here must match the one in onDestroy and the tap handlers, since only
        // one of the two billing systems is set up.
        if (GooglePlayUtils.isInstalledViaAmazon(this)) {
            PurchasingService.registerListener(this, purchasingListener)
        } else {
            // The client must exist before establishAConnectionToGooglePlay calls startConnection
            // on it.
            initBillingClient()
            establishAConnectionToGooglePlay()
        }

        controlViewsVisibility()

        setOnClickListeners()
    }

    /**
     * Changes views only on Amazon. It hides the Google sale and billing texts and shows the
     * Amazon annual billing text, which updateAmazonProductPriceUI fills.
     */
    private fun controlViewsVisibility() {
        if (GooglePlayUtils.isInstalledViaAmazon(this)) {
            binding.salePercent.hide()
            binding.originalPrice.hide()
            binding.billAnnually.hide()
            binding.billAnnuallyAmazon.show()
        }
    }

    private fun setOnClickListeners() {

        // On Amazon the main upgrade button buys slot 4, the same product as the lifetime row; on
        // Google it starts the annual subscription flow.
        binding.upgrade.setOnClickListener {
            if (GooglePlayUtils.isInstalledViaAmazon(this)) {
                buyAmazonProduct(4)
            } else {
                buySubscriptionProduct(true, subscriptionSkuDetails)
            }
        }

        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.monthlyLayout.setOnClickListener {
            if (GooglePlayUtils.isInstalledViaAmazon(this)) {
                buyAmazonProduct(1)
            } else {
                buySubscriptionProduct(false, subscriptionSkuDetails)
            }
        }

        binding.annualLayout.setOnClickListener {
            if (GooglePlayUtils.isInstalledViaAmazon(this)) {
                buyAmazonProduct(3)
            } else {
                buySubscriptionProduct(true, subscriptionSkuDetails)
            }
        }

        // This listener has no store check; on Amazon controlViewsVisibility hides salePercent.
        binding.salePercent.setOnClickListener {
            buySubscriptionProduct(true, subscriptionSkuDetails)
        }

        binding.lifetimeLayout.setOnClickListener {
            if (GooglePlayUtils.isInstalledViaAmazon(this)) {
                buyAmazonProduct(4)
            } else {
                logEvent("upgradePremiumLifeTime", UpgradePremiumActivity::class.java.simpleName)
                buyLifeTimeProduct()
            }
        }
    }

    /**
     * Each resume on Amazon requests user data, the full purchase history (reset true) and product
     * data for three SKUs. The answers arrive later in purchasingListener, not here.
     */
    override fun onResume() {
        super.onResume()
        if (GooglePlayUtils.isInstalledViaAmazon(this)) {
            PurchasingService.getUserData()
            PurchasingService.getPurchaseUpdates(true)
            val itemSkus = HashSet<String>()
            itemSkus.add("com.jalbebex.voicenotes.month")
            itemSkus.add("com.jalbebex.voicenotes.lifetime")
            itemSkus.add("com.jalbebex.voicenotes.annually")
            PurchasingService.getProductData(itemSkus)
        }
    }


    /**
     * Called from both stores' success paths, which then close the activity after 2000 ms.
     */
    private fun showKonfetti() {
        val toast =
            Toasty.success(this, "Welcome Premium user", Toast.LENGTH_LONG, true)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.show()
        binding.viewKonfetti.build()
            .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
            .setDirection(0.0, 359.0)
            .setSpeed(1f, 5f)
            .setFadeOutEnabled(true)
            .setTimeToLive(2000L)
            .addShapes(Shape.Square, Shape.Circle)
            .addSizes(Size(12))
            .setPosition(
                -50f,
                binding.viewKonfetti.width + 50f,
                -50f,
                -50f
            )
            .streamFor(300, 5000L)
    }

    /**
     * Needs oneTimeSkuDetail filled by the in-app query; otherwise the help dialog is shown and no
     * flow starts. The purchase result returns through purchaseUpdateListener.
     */
    private fun buyLifeTimeProduct() {
        if (oneTimeSkuDetail.isEmpty()) {
            logEvent("emptySkuOneTime", UpgradePremiumActivity::class.java.simpleName)
            showFailedInAppPurchaseDialog(); return
        }
        val lifeTimeSkuDetails = oneTimeSkuDetail
        val lifeTimeBillingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(lifeTimeSkuDetails[0])
            .build()
        billingClient.launchBillingFlow(this, lifeTimeBillingFlowParams)

    }

    // Products come with the Amazon store's product data answer: none before it, or with no store.
    private fun buyAmazonProduct(key: Int) {
        val product = amzProductList[key] ?: return showFailedInAppPurchaseDialog()
        // The outcome arrives asynchronously in onPurchaseResponse.
        PurchasingService.purchase(product.sku)
    }

    /**
     * Help dialog shown whenever no product is loaded for a tapped option.
     */
    private fun showFailedInAppPurchaseDialog() {
        val dialog = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
        val dialogView = View.inflate(this, R.layout.failed_in_app_purchase_help_dialog, null)
        dialogView.findViewById<TextView>(R.id.help_link).apply {
            // LinkMovementMethod makes links in help_link respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            setLinkTextColor(Color.parseColor("#16AE86"))
        }
        dialog.setView(dialogView)
        val alertDialog = dialog.create()
        alertDialog.show()
    }

    /**
     * Every call site passes the subscriptionSkuDetails field as the list.
     */
    private fun buySubscriptionProduct(
        isBuyAnnual: Boolean,
        subscriptionSkuDetails: java.util.ArrayList<SkuDetails>
    ) {
        // The list is filled four entries at a time, so any non-empty list has both indices 0 and
        // 3 read below.
        if (subscriptionSkuDetails.isEmpty()) {
            showFailedInAppPurchaseDialog()
            logEvent("emptySkuSubscription", UpgradePremiumActivity::class.java.simpleName)
            return
        }

        if (isBuyAnnual) {
            logEvent("upgradePremiumOneYear", UpgradePremiumActivity::class.java.simpleName)

            // Index 3 is the annual entry; getSalePercent and the billAnnually text use the same
            // index.
            val annualBillingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(subscriptionSkuDetails[3])
                .build()
            billingClient.launchBillingFlow(this@UpgradePremiumActivity, annualBillingFlowParams)
        } else {
            logEvent("upgradePremiumOneMonth", UpgradePremiumActivity::class.java.simpleName)

            val monthlyBillingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(subscriptionSkuDetails[0])
                .build()
            billingClient.launchBillingFlow(this@UpgradePremiumActivity, monthlyBillingFlowParams)
        }
    }

    /**
     * Receives the results of every billing flow launched through billingClient. An OK code with a
     * list sends each purchase to handlePurchase. An already owned item marks the user VIP with no
     * further checks. Cancel and other codes are only logged.
     */
    private val purchaseUpdateListener =
        PurchasesUpdatedListener { billingResult, purchases: MutableList<Purchase>? ->
            Timber.d("purchases = %s", Gson().toJson(purchases))
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    handlePurchase(purchase)
                }
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Timber.d("billing user canceled")
                logEvent("userCancelBottom", UpgradePremiumActivity::class.java.simpleName)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                Timber.d("ITEM_ALREADY_OWNED")
                SettingManager.setUserVip(true)
            } else {
                Timber.d("handle any other error codes")
            }
        }

    /**
     * Pending or otherwise unfinished purchases return early, so no flag is set until the state is
     * PURCHASED.
     */
    private fun handlePurchase(purchase: Purchase) {
        Timber.d("isAutoRenew = %s", purchase.isAutoRenewing)
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            Timber.d("purchaseState = %s", purchase.purchaseState)
            return
        }
        // Auto-renewing marks a subscription; a one-time purchase reports false here and skips the
        // flag and confetti.
        if (purchase.isAutoRenewing) {
            SettingManager.setIsSubscription(true)
            showKonfetti()
        }

        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // Consumption is asynchronous, and the VIP flag is set only when this callback reports OK.
        // The callback may arrive after the delayed finish below.
        val listener = ConsumeResponseListener { billingResult, outToken ->
            when {
                billingResult.responseCode == BillingClient.BillingResponseCode.OK -> {
                    Timber.d("billing response ok")
                    SettingManager.setUserVip(true)
                }
            }
        }

        billingClient.consumeAsync(consumeParams, listener)

        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // An unacknowledged purchase is acknowledged on the IO dispatcher first. In both
            // branches the activity closes 2000 ms later, which leaves time for the confetti.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)

                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                        lifecycleScope.launch {
                            delay(2000L)
                            finish()
                        }
                    }
                }
            } else {
                lifecycleScope.launch {
                    delay(2000L)
                    finish()
                }
            }
        }
    }

    /**
     * enablePendingPurchases is set, so pending purchases reach handlePurchase and stop at its
     * state check.
     */
    private fun initBillingClient() {
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
    }

    private fun establishAConnectionToGooglePlay() {
        // Setup is asynchronous; all product loading starts from onBillingSetupFinished.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("billingResult.responseCode = %s", billingResult.responseCode)

                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        isSupportSubscription =
                            billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                                .responseCode == BillingClient.BillingResponseCode.OK
                        Timber.d("isSupportSubscription = %s", isSupportSubscription)

                        isSupportInAppPurchase =
                            billingClient.isFeatureSupported(BillingClient.FeatureType.IN_APP_ITEMS_ON_VR)
                                .responseCode == BillingClient.BillingResponseCode.OK

                        if (!isSupportSubscription) {
                            logEvent("subscriptionNotSupported", UpgradePremiumActivity::class.java.simpleName)
                        }
                        // Called on OK even without subscription support, because that method
                        // still loads the one-time product.
                        queryCurrentSubscriptionPurchases()
                    }
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        logEvent("billingUnavailable", UpgradePremiumActivity::class.java.simpleName)
                    }
                    else -> {
                        logEvent("billingUnknown", UpgradePremiumActivity::class.java.simpleName)
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                logEvent("billingDisconnected", UpgradePremiumActivity::class.java.simpleName)
                // Retries with the same listener, so a successful reconnect runs the setup branch
                // again, product queries included.
                billingClient.startConnection(this)
            }
        })
    }

    /**
     * Starts two independent coroutines: one for subscriptions, only when they are supported, and
     * one for the one-time product. Each runs the suspend querySkuDetails on Dispatchers.IO and
     * posts view updates back with runOnUiThread, since views may change only on the main thread.
     */
    private fun queryCurrentSubscriptionPurchases() {

        if (isSupportSubscription) {
            val skuInSubscriptionList = ArrayList<String>()
            skuInSubscriptionList.add("one_month_new")
            skuInSubscriptionList.add("one_year_new")
            skuInSubscriptionList.add("one_year_sale_30")
            skuInSubscriptionList.add("one_month_sale_30")

            // params stays a builder; build() is called inside the coroutine.
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skuInSubscriptionList)
                .setType(BillingClient.SkuType.SUBS)

            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    val skuDetailResult = billingClient.querySkuDetails(params.build())
                    // An empty answer leaves subscriptionSkuDetails empty, so the subscription
                    // buttons show the help dialog.
                    if (skuDetailResult.skuDetailsList.isNullOrEmpty()) {
                        Timber.d("skuDetail Result  skuDetailList is empty")
                        logEvent("emptySubscription", UpgradePremiumActivity::class.java.simpleName)
                    } else {
                        Timber.d("skuDetailsList = %s", skuDetailResult.skuDetailsList)

                        // index 0 is taken as the monthly and index 3 as the annual subscription
                        subscriptionSkuDetails.add(skuDetailResult.skuDetailsList!![0])
                        subscriptionSkuDetails.add(skuDetailResult.skuDetailsList!![1])
                        subscriptionSkuDetails.add(skuDetailResult.skuDetailsList!![2])
                        subscriptionSkuDetails.add(skuDetailResult.skuDetailsList!![3])

                        runOnUiThread {
                            // Monthly and original price both show entry 0; salePrice shows entry
                            // 1 with the same one-month format.
                            binding.monthlyPrice.text = String.format(
                                Locale.getDefault(),
                                getString(R.string.subscription_one_month),
                                myBidiFormatter.unicodeWrap(skuDetailResult.skuDetailsList!![0].price)
                            )
                            binding.originalPrice.text = String.format(
                                Locale.getDefault(),
                                getString(R.string.subscription_one_month),
                                myBidiFormatter.unicodeWrap(skuDetailResult.skuDetailsList!![0].price)
                            )
                            binding.salePrice.text = String.format(
                                Locale.getDefault(),
                                getString(R.string.subscription_one_month),
                                myBidiFormatter.unicodeWrap(skuDetailResult.skuDetailsList!![1].price)
                            )

                            Timber.d("sale percent = %s", getSalePercent(skuDetailResult))
                            binding.salePercent.text = String.format(
                                Locale.getDefault(),
                                getString(R.string.sale_placeholder),
                                getSalePercent(skuDetailResult)
                            )
                            binding.billAnnually.text = String.format(
                                Locale.getDefault(),
                                getString(R.string.subscription_annually_sale),
                                myBidiFormatter.unicodeWrap(skuDetailResult.skuDetailsList!![3].price)
                            )
                        }
                    }
                }
            }
        }

        val skuInAppList = ArrayList<String>()
        skuInAppList.add("one_time")

        val lifeTimeParams = SkuDetailsParams.newBuilder()
            .setSkusList(skuInAppList)
            .setType(BillingClient.SkuType.INAPP)


        // Runs whether or not subscriptions are supported.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val inAppSkuDetailResult = billingClient.querySkuDetails(lifeTimeParams.build())
                if (inAppSkuDetailResult.skuDetailsList.isNullOrEmpty()) {
                    logEvent("emptyIAP", UpgradePremiumActivity::class.java.simpleName)
                } else {
                    oneTimeSkuDetail.add(inAppSkuDetailResult.skuDetailsList!![0])

                    runOnUiThread {
                        // The lifetime price is shown as the store returns it, with no bidi
                        // wrapping or format string.
                        binding.lifetimePrice.text = inAppSkuDetailResult.skuDetailsList!![0].price
                    }
                }
            }
        }
    }

    /**
     * Compares the monthly price with one twelfth of the annual price, both in micros, and
     * truncates to a whole percent. Example: monthly 5,000,000 and annual 36,000,000 give
     * 3,000,000 per month and a saving of 2,000,000; 2,000,000 / 5,000,000 × 100 = 40, so "40%". A
     * value of 33.9 shows "33%", and an annual price above twelve months gives a negative percent.
     * Reads entries 0 and 3, so the list needs at least four.
     */
    internal fun getSalePercent(skuDetailsResult: SkuDetailsResult): String {

        val monthlyPrice = skuDetailsResult.skuDetailsList!![0].priceAmountMicros.toDouble()
        val yearlyPriceMonthly =
            skuDetailsResult.skuDetailsList!![3].priceAmountMicros.toDouble() / 12

        val monthlySaving = monthlyPrice - yearlyPriceMonthly

        return (monthlySaving / skuDetailsResult.skuDetailsList!![0].priceAmountMicros * 100).toInt()
            .toString() + "%"

    }


    /**
     * Handles Amazon answers to the requests sent in onResume and buyAmazonProduct; registered in
     * onCreate.
     */
    private val purchasingListener = object : PurchasingListener {
        override fun onUserDataResponse(response: UserDataResponse) {
            Timber.d("response = %s", Injection.provideGson().toJson(response))
            when (response.requestStatus) {
                UserDataResponse.RequestStatus.SUCCESSFUL -> {
                    val currentUserId: String = response.userData.userId
                    val currentMarketplace: String = response.userData.marketplace

                    this@UpgradePremiumActivity.currentUserId = currentUserId
                    this@UpgradePremiumActivity.currentMarketplace = currentMarketplace
                }
                // Failure and unsupported answers leave the stored user id and marketplace
                // unchanged.
                UserDataResponse.RequestStatus.FAILED -> {
                }
                UserDataResponse.RequestStatus.NOT_SUPPORTED -> {

                }
            }

        }

        override fun onProductDataResponse(productDataResponse: ProductDataResponse) {
            Timber.d("response = %s", Injection.provideGson().toJson(productDataResponse))
            when (productDataResponse.requestStatus) {
                ProductDataResponse.RequestStatus.SUCCESSFUL -> {
                    val productData = productDataResponse.productData
                    // Maps SKUs to the fixed slots of amzProductList; any other SKU is ignored.
                    for (key in productData.keys) {

                        val product = productData[key]!!

                        when (product.sku) {
                            "com.jalbebex.voicenotes.month" -> {
                                amzProductList.put(1, product)
                            }
                            "com.jalbebex.voicenotes.lifetime" -> {
                                amzProductList.put(4, product)
                            }
                            "com.jalbebex.voicenotes.annually" -> {
                                amzProductList.put(3, product)
                            }
                        }
                    }
                    // Called after the loop, so all returned products are stored first.
                    updateAmazonProductPriceUI()

                    for (s in productDataResponse.unavailableSkus) {
                        Timber.d("Unavailable SKU:%s", s)
                    }
                }

                ProductDataResponse.RequestStatus.FAILED -> {
                }
                else -> {}
            }

        }

        override fun onPurchaseResponse(purchaseResponse: PurchaseResponse) {
            Timber.d("purchaseResponse = %s", Injection.provideGson().toJson(purchaseResponse))
            when (purchaseResponse.requestStatus) {
                PurchaseResponse.RequestStatus.SUCCESSFUL -> {
                    // A successful purchase is reported back as fulfilled; this method sets no
                    // SettingManager flag itself.
                    PurchasingService.notifyFulfillment(
                        purchaseResponse.receipt.receiptId,
                        FulfillmentResult.FULFILLED
                    )
                }
                PurchaseResponse.RequestStatus.FAILED -> {
                    Timber.d("FAILED")
                }
                else -> {}
            }

        }

        override fun onPurchaseUpdatesResponse(response: PurchaseUpdatesResponse) {
            Timber.d("response = %s", Injection.provideGson().toJson(response))
            when (response.requestStatus) {
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> {
                    Timber.d("onPurchaseUpdatesResponse SUCCESSFUL size = %d", response.receipts.size)
                    // One non-cancelled receipt is enough to mark a subscription, show the
                    // confetti and close the screen after 2000 ms. No receipts, or only cancelled
                    // ones, clear the flag. Because onResume requests this on every resume, the
                    // flag is re-evaluated each time the screen returns.
                    if (response.receipts.any { !it.isCanceled }) {
                        SettingManager.setIsSubscription(true)
                        showKonfetti()
                        lifecycleScope.launch {
                            delay(2000L)
                            finish()
                        }
                    } else {
                        SettingManager.setIsSubscription(false)
                    }
                    for (receipt in response.receipts) {
                    }

                    // More pages are requested with another getPurchaseUpdates(true) call, and its
                    // answer comes back into this method.
                    if (response.hasMore()) {
                        PurchasingService.getPurchaseUpdates(true)
                    }
                }
                // Any non-successful answer clears the subscription flag.
                PurchaseUpdatesResponse.RequestStatus.FAILED -> {
                    SettingManager.setIsSubscription(false)
                }
                else -> SettingManager.setIsSubscription(false)
            }
        }
    }


    /**
     * Expects products in slots 1, 3 and 4; if any is missing, the !! throws a
     * NullPointerException. salePrice shows the annual product here, while the Google path puts
     * subscription entry 1 there.
     */
    private fun updateAmazonProductPriceUI() {
        binding.monthlyPrice.text = amzProductList[1]!!.price
        binding.salePrice.text = amzProductList[3]!!.price
        binding.lifetimePrice.text = amzProductList[4]!!.price
        binding.billAnnuallyAmazon.text =
            java.lang.String.format(Locale.getDefault(),
                getString(R.string.subscription_annually_sale),
                myBidiFormatter.unicodeWrap(
                    amzProductList[3]!!.price
                ))
    }

    /**
     * Releases the store chosen in onCreate: on Amazon the cached products are dropped, and on
     * Google the connection is ended.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (GooglePlayUtils.isInstalledViaAmazon(this)) {
            amzProductList.clear()
        } else {
            billingClient.endConnection()
        }
    }

}
