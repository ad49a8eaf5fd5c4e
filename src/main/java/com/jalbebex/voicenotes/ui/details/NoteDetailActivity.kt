package com.jalbebex.voicenotes.ui.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.DisplayMetrics
import androidx.appcompat.app.AlertDialog
import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.UserDataResponse
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.databinding.ActivityNoteDetailBinding
import com.jalbebex.voicenotes.databinding.ShortcutNumbersKeyboardBinding
import com.jalbebex.voicenotes.databinding.ShortcutSymbolsBottomKeyboardBinding
import com.jalbebex.voicenotes.databinding.ShortcutSymbolsKeyboardBinding
import com.jalbebex.voicenotes.databinding.ShortcutWordsKeyboardBinding
import com.jalbebex.voicenotes.databinding.SimpleShortcutSymbolsKeyboardBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.di.Injection
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.onTransformationEndContainerApplyParams
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import com.jalbebex.voicenotes.utilities.GooglePlayUtils
import com.jalbebex.voicenotes.utilities.SettingManager
import javax.inject.Inject
import timber.log.Timber

class NoteDetailActivity : BaseActivity(), Injectable,
    RecognitionListener,
    FontAdapter.FontAdapterListener,
    LanguageAdapter.LanguageAdapterListener,
    BackgroundAdapter.BackgroundAdapterListener,
    BillingClientStateListener {

    private lateinit var binding: ActivityNoteDetailBinding

    @Inject
    lateinit var viewModel: NoteDetailViewModel

    companion object {
        const val EXTRA_NOTE = "EXTRA_NOTE"

        fun startActivity(
            transformationLayout: TransformationLayout,
            note: Note
        ) {
            val context = transformationLayout.context
            if (context is Activity) {
                val intent = android.content.Intent(context, NoteDetailActivity::class.java)
                intent.putExtra(EXTRA_NOTE, note)
                TransformationCompat.startActivity(transformationLayout, intent)
            }
        }
    }

    private var textFont = 0

    private var backgroundColor: String? = null

    private var speech: SpeechRecognizer? = null
    private var recognizerIntent: Intent? = null

    private var languageSelectionDialog: AlertDialog? = null
    private var fontSelectionDialog: AlertDialog? = null
    private var backgroundChangeDialog: AlertDialog? = null

    private var backgroundAdapter: BackgroundAdapter? = null

    private var isResetActivity: Boolean = false

    private var singleResult: Boolean = true

    private var mappedSentences = HashMap<Int, String>()
    private var realMappedSentences = HashMap<Int, String>()

    private var oldNote: Note? = null

    private var initialLayoutComplete = false

    private var shortcutWordsKeyboardBinding: ShortcutWordsKeyboardBinding? = null

    private var isRecognizing = false

    private var MODE_SET_KEY = 0

    private var MODE_UPDATE_KEY = 1

    private var shortcutNumbersKeyboardBinding: ShortcutNumbersKeyboardBinding? = null
    private var shortcutSymbolsKeyboardBinding: ShortcutSymbolsKeyboardBinding? = null
    private var shortcutSymbolsBottomKeyboardBinding: ShortcutSymbolsBottomKeyboardBinding? = null
    private var simpleShortcutSymbolsKeyboardBinding: SimpleShortcutSymbolsKeyboardBinding? = null


    /* Check supporting device to upgrade to removing ads */
    private var isSupportSubscription: Boolean = false

    private var adView: AdView? = null

    /**
     * The purchase listener, called when purchases are updated through the
     * Play Store billing flow.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, list ->
        Timber.d("purchases = %s", Gson().toJson(list))
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK
            && list != null
        ) {
            for (purchase in list) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
            // User pressed back or canceled a dialog
            Timber.d("billing user canceled")
            logEvent("userCancelDetail", NoteDetailActivity::class.java.simpleName)
            if (mSkuDetails.size >= 1) {
                val usingNewUpgradeVipDialog = SettingManager.isUsingNewUpgradeVipDialog()
                if (usingNewUpgradeVipDialog!!) {
                    showUpgradeVipDialogExtended(mSkuDetails)
                } else {
                    showUpgradeVipDialog(mSkuDetails)
                }
            }

        }
    }

    private var currentMarketplace: String? = null
    private var currentUserId: String? = null
    internal var mSkuDetails = ArrayList<SkuDetails>()

    /**
     * The billing client for the Play Store
     */
    lateinit var billingClient: BillingClient
    private var amzProductList = HashMap<Int, Product>()

    /**
     * Listener for purchases made through the Amazon Appstore
     */
    private val purchasingListener = object : PurchasingListener {
        override fun onUserDataResponse(response: UserDataResponse) {
            Timber.d("response = %s", Injection.provideGson().toJson(response))
            val requestStatus = response.requestStatus
            when (requestStatus!!) {
                UserDataResponse.RequestStatus.SUCCESSFUL -> {
                    currentUserId = response.userData.userId
                    currentMarketplace = response.userData.marketplace
                }
                UserDataResponse.RequestStatus.FAILED,
                UserDataResponse.RequestStatus.NOT_SUPPORTED -> {
                }
            }
        }

        override fun onProductDataResponse(productDataResponse: ProductDataResponse) {
            Timber.d("response = %s", Injection.provideGson().toJson(productDataResponse))
            val requestStatus = productDataResponse.requestStatus
            when (requestStatus) {
                ProductDataResponse.RequestStatus.SUCCESSFUL -> {
                    val products = productDataResponse.productData
                    for (key in products.keys) {
                        val product = products[key]!!
                        /**
                         * Store product data locally by product type
                         */
                        if (product.sku == "com.jalbebex.voicenotes.month") {
                            amzProductList[1] = product

                        } else if (product.sku == "com.jalbebex.voicenotes.lifetime") {
                            amzProductList[4] = product
                        }

                        val message = String.format(
                            "Product: %s\n Type: %s\n SKU: %s\n Price: %s\n Description: %s\n",
                            product.title, product.productType, product.sku, product.price, product.description)
                        Timber.d(message)
                    }
                    /**
                     * Unavailable SKUs are only logged.
                     */
                    for (s in productDataResponse.unavailableSkus) {
                        Timber.d("Unavailable SKU:$s")
                    }
                }
                else -> {
                    // Other statuses are ignored
                }
            }
        }

        override fun onPurchaseResponse(purchaseResponse: PurchaseResponse) {
            Timber.d("purchaseResponse = %s", Injection.provideGson().toJson(purchaseResponse))
            when (purchaseResponse.requestStatus) {
                PurchaseResponse.RequestStatus.SUCCESSFUL -> {
                    PurchasingService.notifyFulfillment(
                        purchaseResponse.receipt.receiptId,
                        FulfillmentResult.FULFILLED)
                }
                PurchaseResponse.RequestStatus.FAILED -> {
                    Timber.d("FAILED")
                }
                else -> {
                    // Other statuses are ignored
                }
            }
        }

        override fun onPurchaseUpdatesResponse(response: PurchaseUpdatesResponse) {
            Timber.d("response = %s", Injection.provideGson().toJson(response))
            when (response.requestStatus) {
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> {
                    Timber.d("onPurchaseUpdatesResponse SUCCESSFUL size = %d", response.receipts.size)
                    val hasActiveReceipt = response.receipts.any { receipt -> !receipt.isCanceled }
                    if (hasActiveReceipt) {
                        SettingManager.setIsSubscription(true)
                        hideAds()

                    } else {
                        SettingManager.setIsSubscription(false)
                        showAds()
                    }
                    for (receipt in response.receipts) {
                    }
                    if (response.hasMore()) {
                        PurchasingService.getPurchaseUpdates(true)
                    }
                }
                PurchaseUpdatesResponse.RequestStatus.FAILED -> {
                    SettingManager.setIsSubscription(false)
                    showAds()
                }
                else -> {
                    // Other statuses are ignored
                }
            }
        }
    }

    private fun getAdSize(): AdSize {
        /* Determine the screen width to use for the ad width. */
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = binding.adViewContainer.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onTransformationEndContainerApplyParams()
        super.onCreate(savedInstanceState)
        logEvent("clickNote", NoteDetailActivity::class.java.simpleName)
        binding = ActivityNoteDetailBinding.inflate(layoutInflater)
        // Initialize the binding for the shortcut keyboards
        initKeyboardKeysBinding()
        setContentView(binding.root)

        // Try to init speech to text service
        controlSpeechRecognizerService()
        setOnClickListeners()
        fillDataForMappedKeys()
        setLanguageCodeText()
        fillData()

        if (SettingManager.isShowSimpleKeyboard()!!) {
            showMinimizeKeyboard()
        } else {
            showCustomKeyboard()
        }

        if (GooglePlayUtils.isInstalledViaAmazon(this)) {
            /* Setup purchasing listener */
            PurchasingService.registerListener(this, purchasingListener)
        } else { // PlayStore
            initBillingClient()
            establishAConnectionToGooglePlay()
        }
        initAndDisplayAds()
    }


    /**
     * Starts the connection to Play Store billing. When the setup finishes,
     * checks subscription support and queries current subscriptions; when the
     * connection is lost, connects again.
     */
    private fun establishAConnectionToGooglePlay() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        /**
                         * Check whether subscriptions are supported before any
                         * purchase.
                         */
                        val billingResult: BillingResult =
                            billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                        isSupportSubscription =
                            billingResult.responseCode == BillingClient.BillingResponseCode.OK
                        Timber.d("isSupportSubscription = %s", isSupportSubscription)
                        if (!isSupportSubscription) {
                            logEvent("subscriptionNotSupported", NoteDetailActivity::class.java.simpleName)
                        }

                        /**
                         * Checking current subscription purchases to know which
                         * should be upgrade.
                         */
                        queryCurrentSubscriptionPurchases()
                    }
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        logEvent("billingUnavailable", NoteDetailActivity::class.java.simpleName)
                        // NOTE: We didn't have billing yet so we want to show ads
                        if (!SettingManager.isVipUser()) {
                            showAds()
                            binding.removeAds.hide()
                        }
                    }

                    else -> {
                        logEvent("billingUnknown", NoteDetailActivity::class.java.simpleName)
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                // Connect again when the connection is lost
                logEvent("billingDisconnected", NoteDetailActivity::class.java.simpleName)
                billingClient.startConnection(this)
            }
        })
    }

}
