/*
 * Shows one saved note for editing by dictation and by on-screen shortcut keys, and runs banner
 * ads plus an upgrade purchase flow through either the Amazon Appstore or Google Play billing. In
 * onCreate the note arrives as a Parcelable under EXTRA_NOTE, speech recognition is prepared and
 * started at once, the shortcut keyboards get their listeners, and the store-specific billing
 * setup runs before the banner is created. Dictated results and key presses are all appended to
 * the resultNote field, while font, background color name and title sit in fields that onDestroy
 * compares with the original note to decide whether to save. Purchase state from either store
 * decides whether the ad container and remove-ads button are visible, and SettingManager holds the
 * shared preferences such as language, font, text scale, keyboard style and VIP flags. Picking a
 * new recognition language restarts this activity with the current text packed into the intent
 * extra instead of saving it.
 */
package com.jalbebex.voicenotes.ui.details

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.BidiFormatter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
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
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.google.gson.Gson
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.MappedSentence
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.databinding.ActivityNoteDetailBinding
import com.jalbebex.voicenotes.databinding.ShortcutNumbersKeyboardBinding
import com.jalbebex.voicenotes.databinding.ShortcutSymbolsBottomKeyboardBinding
import com.jalbebex.voicenotes.databinding.ShortcutSymbolsKeyboardBinding
import com.jalbebex.voicenotes.databinding.ShortcutWordsKeyboardBinding
import com.jalbebex.voicenotes.databinding.SimpleShortcutSymbolsKeyboardBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.di.Injection
import com.jalbebex.voicenotes.extensions.hasRecordAudioPermission
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.onTransformationEndContainerApplyParams
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.generate_pdf.PdfGeneratorActivity
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.AddNoteActivity
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import com.jalbebex.voicenotes.ui.premium.UpgradePremiumActivity
import com.jalbebex.voicenotes.utilities.AppUtilities
import com.jalbebex.voicenotes.utilities.DATE_ICON
import com.jalbebex.voicenotes.utilities.DATE_TIME_FORMAT
import com.jalbebex.voicenotes.utilities.DateTimeUtilities
import com.jalbebex.voicenotes.utilities.GooglePlayUtils
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.utilities.TIME_ICON
import com.jalbebex.voicenotes.utilities.getBackgroundList
import com.jalbebex.voicenotes.utilities.getFontList
import com.jalbebex.voicenotes.utilities.getLanguageCodes
import com.jalbebex.voicenotes.vo.BackgroundCode
import com.jalbebex.voicenotes.vo.FontCode
import com.jalbebex.voicenotes.vo.LanguageCode
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

/**
 * Acts as its own listener for speech callbacks, font, language and background picks, and the Play
 * billing connection, so all of those callbacks run on this instance and share its fields.
 */
class NoteDetailActivity : BaseActivity(), Injectable,
    RecognitionListener,
    FontAdapter.FontAdapterListener,
    LanguageAdapter.LanguageAdapterListener,
    BackgroundAdapter.BackgroundAdapterListener,
    BillingClientStateListener {

    /**
     * Inflated in onCreate; every view access goes through it, so nothing that touches a view may
     * run before onCreate assigns it.
     */
    private lateinit var binding: ActivityNoteDetailBinding

    @Inject
    lateinit var viewModel: NoteDetailViewModel

    /**
     * EXTRA_NOTE is the single key for passing a Note: it carries the incoming note, the note
     * handed to PdfGeneratorActivity and the note put back into the intent when the language
     * changes.
     */
    companion object {
        const val EXTRA_NOTE = "EXTRA_NOTE"
        private const val RECORD_AUDIO_PERMISSION_CODE = 1

        /**
         * Launches only when the layout's context is an Activity; for any other context the call
         * does nothing. TransformationCompat starts the activity so the transformation animation
         * runs from the tapped layout into this screen.
         */
        fun startActivity(
                transformationLayout: TransformationLayout,
                note: Note,
        ) {
            val context = transformationLayout.context
            if (context is Activity) {
                val intent = Intent(context, NoteDetailActivity::class.java).apply {
                    putExtra(EXTRA_NOTE, note)
                }
                TransformationCompat.startActivity(transformationLayout, intent)
            }
        }
    }

    /**
     * Index into getFontList() for the current note's font. It starts at 0, is set from
     * SettingManager and then from the note in fillData, and changes in onFontClick;
     * saveCurrentNote compares it with the original note's font.
     */
    private var textFont = 0

    /**
     * Holds the name of a color resource, not a color value; it is turned into a resource id with
     * getIdentifier each time it is applied. fillData sets it from the note and onBackgroundClick
     * from the picked entry, and doPrint and saveCurrentNote read it with !!.
     */
    private var backgroundColor: String? = null

    /**
     * Recreated by resetSpeechRecognizer every time recognition starts. stopRecognizer destroys
     * the current instance but keeps the reference until the next reset replaces it.
     */
    private var speech: SpeechRecognizer? = null
    /**
     * Built by setRecogniserIntent and reused for every startListening call, including the
     * restarts in onResults and onError.
     */
    private var recognizerIntent: Intent? = null

    /**
     * Kept so the adapter callbacks onLanguageClick and onFontClick can dismiss the dialog that
     * opened them.
     */
    private var languageSelectionDialog: AlertDialog? = null
    private var fontSelectionDialog: AlertDialog? = null
    /**
     * Only assigned by showChangeBackgroundColorDialog; onBackgroundClick dismisses it, so that
     * callback must come from the adapter created there.
     */
    private lateinit var backgroundChangeDialog: AlertDialog

    /**
     * A new adapter is made each time the background dialog opens; onBackgroundClick refreshes it
     * before closing the dialog.
     */
    private lateinit var backgroundAdapter: BackgroundAdapter

    /**
     * Set by onLanguageClick just before finish() so that onDestroy skips saveCurrentNote; the
     * current text travels in the restart intent instead.
     */
    private var isResetActivity: Boolean = false

    /**
     * Lets onResults handle only one result per utterance: onBeginningOfSpeech sets it to true and
     * the first handled result sets it back to false.
     */
    private var singleResult: Boolean = true

    /**
     * Sentence for each shortcut key 1 to 9 with TIME_ICON and DATE_ICON already replaced by the
     * current time and date; this is the text a key press appends.
     */
    private var mappedSentences = HashMap<Int, String>()
    /**
     * Raw sentence for each key with the icons still in it, used to prefill the edit dialog so the
     * placeholders survive an edit.
     */
    private var realMappedSentences = HashMap<Int, String>()

    /**
     * Note read from the intent in fillData. When it is null, saving, deleting and the note-based
     * setup in fillData are all skipped.
     */
    private var oldNote: Note? = null

    /**
     * Guards the global layout listener so the banner is loaded only on the first layout pass,
     * although the listener keeps firing on later passes.
     */
    private var initialLayoutComplete = false

    /**
     * The row holding the nine mappable keys f1 to f9.
     */
    private lateinit var shortcutWordsKeyboardBinding: ShortcutWordsKeyboardBinding

    /**
     * Drives the microphone button: false means a press starts recognition, true means it stops.
     * stopRecognizer resets it to false.
     */
    private var isRecognizing = false

    /**
     * Passed by a short press on a key that still shows its default label, so the mapping dialog
     * opens with an empty input.
     */
    private var MODE_SET_KEY = 0

    /**
     * Passed as the mode argument on every long-press so the mapped-sentence dialog opens for
     * editing the key's sentence.
     * Mode value that means an existing key is being edited. Any other mode value is treated as
     * setting a new key.
     */
    private var MODE_UPDATE_KEY = 1

    /**
     * These four row bindings, together with the words row, are taken from binding.customKeyboard
     * by initKeyboardKeysBinding, which therefore must run after the main binding is inflated and
     * before any listener is attached.
     */
    private lateinit var shortcutNumbersKeyboardBinding: ShortcutNumbersKeyboardBinding
    private lateinit var shortcutSymbolsKeyboardBinding: ShortcutSymbolsKeyboardBinding
    private lateinit var shortcutSymbolsBottomKeyboardBinding: ShortcutSymbolsBottomKeyboardBinding
    private lateinit var simpleShortcutSymbolsKeyboardBinding: SimpleShortcutSymbolsKeyboardBinding


    /* Check supporting device to upgrade to removing ads */
    private var isSupportSubscription: Boolean = false

    /**
     * Created in initAndDisplayAds, the last step of onCreate; onResume, onPause and onDestroy
     * forward lifecycle calls to it and rely on that having run.
     */
    private lateinit var adView: AdView
    /**
     * The purchase listener, called when purchases are updated through the
     * Play Store billing flow.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, list ->
        Timber.d("purchases = %s", Gson().toJson(list))
        // Purchases are processed only for an OK result with a non-null list; each one goes
        // through handlePurchase, which ignores any purchase not yet in the PURCHASED state.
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
            // After a cancel the upgrade dialog opens again, but only once SKU details have been
            // loaded; the SettingManager flag picks between the extended layout and the plain one,
            // and the !! throws if that setting comes back null.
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

    /**
     * Filled in by onUserDataResponse and read nowhere else in this class.
     */
    private var currentMarketplace: String? = null
    private var currentUserId: String? = null
    /**
     * skuDetails for google play billing library
     */
    internal var mSkuDetails = ArrayList<SkuDetails>()

    /**
     * The billing client for the Play Store
     */
    lateinit var billingClient: BillingClient
    /**
     * Amazon products by fixed key, stored by onProductDataResponse: key 1 for the month SKU and
     * key 4 for the lifetime SKU. The Amazon upgrade dialog and buyAmazonProduct read both keys
     * with !!, so product data must have arrived first; onDestroy clears the map.
     */
    private var amzProductList = HashMap<Int, Product>()

    /**
     * Listener for purchases made through the Amazon Appstore
     */
    private val purchasingListener = object : PurchasingListener {
        // A null status makes the !! throw; FAILED and NOT_SUPPORTED leave any user id and
        // marketplace stored earlier untouched.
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

        // Only a SUCCESSFUL response fills amzProductList; any SKU other than the two known ones
        // is logged but not stored.
        override fun onProductDataResponse(productDataResponse: ProductDataResponse) {
            Timber.d("response = %s", Injection.provideGson().toJson(productDataResponse))
            val requestStatus = productDataResponse.requestStatus
            when (requestStatus) {
                ProductDataResponse.RequestStatus.SUCCESSFUL -> {
                    val products = productDataResponse.productData
                    for (key in products.keys) {
                        // The key comes from the map's own key set, so the lookup always finds an
                        // entry.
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

        // A successful receipt is reported as fulfilled right away. The subscription flag and the
        // ads are not changed here; that happens in onPurchaseUpdatesResponse, which onResume
        // requests.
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
                    // One receipt that is not canceled is enough. For example receipts [canceled,
                    // active] set the subscription flag and hide the ads, while an empty list
                    // clears the flag and shows the ads.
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
                    // A further page is requested while hasMore is true; its response comes back
                    // through this same handler, which sets the flag and the ads again from that
                    // page's receipts.
                    if (response.hasMore()) {
                        PurchasingService.getPurchaseUpdates(true)
                    }
                }
                // A failed request is treated the same as having no active receipt.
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

    /**
     * The anchored adaptive banner needs its width in dp, so the pixel width is divided by the
     * screen density: a 1080 px container at density 2.75 gives 392 dp.
     */
    private fun getAdSize(): AdSize {
        /* Determine the screen width to use for the ad width. */
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = binding.adViewContainer.width.toFloat()
        // The container reports width 0 until it has been laid out; in that case the full screen
        // width in pixels is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the transformation parameters are in place before the
        // activity's window content is created.
        onTransformationEndContainerApplyParams()
        super.onCreate(savedInstanceState)
        logEvent("clickNote", NoteDetailActivity::class.java.simpleName)
        binding = ActivityNoteDetailBinding.inflate(layoutInflater)
        // Initialize the binding for the shortcut keyboards
        initKeyboardKeysBinding()
        // The keyboard row bindings were taken from the inflated binding just above, before the
        // content view is set and before any listener setup below uses them.
        setContentView(binding.root)

        // Try to init speech to text service
        controlSpeechRecognizerService()
        // Comes after the recognizer setup above because it starts recognition immediately when
        // the activity opens.
        setOnClickListeners()
        // Registers the observer that labels the shortcut keys and fills both sentence maps
        // whenever the stored mappings emit.
        fillDataForMappedKeys()
        setLanguageCodeText()
        fillData()

        // The stored keyboard preference picks the compact or the full shortcut keyboard; the !!
        // throws if the setting returns null.
        if (SettingManager.isShowSimpleKeyboard()!!) {
            showMinimizeKeyboard()
        } else {
            showCustomKeyboard()
        }

        // Installs from the Amazon Appstore use its purchasing listener, registered here so the
        // requests sent from onResume have a receiver; every other install uses Play billing,
        // whose client must be built before the connection starts.
        if (GooglePlayUtils.isInstalledViaAmazon(this)) {
            /* Setup purchasing listener */
            PurchasingService.registerListener(this, purchasingListener)
        } else { // PlayStore
            initBillingClient()
            establishAConnectionToGooglePlay()
        }
        // Ads are set up last, after the store-specific billing setup has been started.
        initAndDisplayAds()
    }


    /**
     * Starts the connection to Play Store billing. When the setup finishes,
     * checks subscription support and queries current subscriptions; when the
     * connection is lost, connects again.
     */
    private fun establishAConnectionToGooglePlay() {
        // This connection reports to the anonymous listener below, not to the activity's own
        // BillingClientStateListener methods.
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
                        // Subscription support is checked once per successful setup;
                        // querySkuDetails asks for the subscription SKU only when this is true.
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
                            // With billing unavailable nothing can remove the ads, so a user who
                            // is not VIP sees the ads while the remove-ads button, shown by
                            // showAds, is hidden again right after.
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
                // Inside the object, this is the anonymous listener, so every reconnect keeps
                // reporting to this same handler.
                billingClient.startConnection(this)
            }
        })
    }

    /**
     * The query runs on the IO dispatcher and the decision is made back on the lifecycle scope's
     * main thread; only the first returned purchase is checked. An empty list or a first purchase
     * that is not auto-renewing counts as no subscription and falls back to checking one-time
     * purchases.
     */
    private fun queryCurrentSubscriptionPurchases() {
        lifecycleScope.launch {
            val purchaseResult = withContext(Dispatchers.IO) {
                queryCurrentSubscriptionPurchasesResult()
            }

            Timber.d("purchaseResult = %s", Gson().toJson(purchaseResult))
            if (!purchaseResult.purchasesList.isNullOrEmpty()) {
                Timber.d("purchaseResult auto renew = %s", purchaseResult.purchasesList!![0].isAutoRenewing)
            } else {
                Timber.d("subscription not returned")
            }

            // not support subscription or auto renew purchase not exist
            if (purchaseResult.purchasesList.isNullOrEmpty() || !purchaseResult.purchasesList!![0].isAutoRenewing) {
                // queryInAppProduct then decides whether ads are shown and loads the SKU details
                // the upgrade dialogs need.
                queryInAppProduct()
                SettingManager.setIsSubscription(false)
            } else { // buy the subscription before
                Timber.d("user bought the VIP subscription before, can be active or in grace period")
                hideAds()
                SettingManager.setIsSubscription(true)
            }
        }
    }

    /**
     * The purchase history is fetched and logged only; the decision rests on the current in-app
     * purchases, which are queried afterwards in the same coroutine.
     */
    private fun queryInAppProduct() {
        lifecycleScope.launch {
            val purchaseResultHistory = withContext(Dispatchers.IO) {
                queryInAppProductPurchaseResultHistory()
            }

            Timber.d("purchaseResultHistory = %s", Gson().toJson(purchaseResultHistory))
            Timber.d("purchaseResultHistory.billingResult.responseCode = %s", purchaseResultHistory.billingResult.responseCode)

            val purchaseResult = withContext(Dispatchers.IO) {
                queryInAppProductPurchaseResult()
            }
            Timber.d("purchaseResult = %s", Gson().toJson(purchaseResult))
            Timber.d("purchaseResultHistory.billingResult.responseCode = %s", purchaseResult.billingResult.responseCode)
            // No current in-app purchase and no VIP flag means the user has not paid: product
            // details are fetched for the upgrade dialogs and the ads are shown. Any in-app
            // purchase, or a VIP user, hides them.
            if (purchaseResult.purchasesList.isNullOrEmpty() && !SettingManager.isVipUser()) {
                // fetch sku details
                querySkuDetails()
                showAds()
            } else { // purchased in app or VIP user
                hideAds()
            }
        }
    }

    /**
     * The ad container and the remove-ads button are always shown or hidden together.
     */
    private fun showAds() {
        binding.adViewContainer.show()
        binding.removeAds.show()
    }

    private fun hideAds() {
        binding.adViewContainer.hide()
        binding.removeAds.hide()
    }

    /**
     * One-time and subscription SKUs are queried in separate coroutines; the dialogs and
     * buyProduct find each product by its type rather than by its position in mSkuDetails.
     */
    private fun querySkuDetails() {
        val skuList = ArrayList<String>()
        skuList.add("one_time")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        // The first product each query finds goes into mSkuDetails for the upgrade dialogs. The
        // launch returns at once, so this method does not wait for it.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                querySkuDetailsIap(params)
            }
        }

        // The subscription SKU is requested only when the last Play billing setup reported
        // subscription support.
        if (isSupportSubscription) {
            val skuListSubs = ArrayList<String>()
            skuListSubs.add("one_month_new")
            val paramsSubs = SkuDetailsParams.newBuilder()
            paramsSubs.setSkusList(skuListSubs).setType(BillingClient.SkuType.SUBS)

            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    querySkuDetailsSubscription(paramsSubs)
                }
            }
        }
    }

    /**
     * purchaseUpdateListener receives the result of every billing flow started by buyProduct.
     * Enabling pending purchases means such purchases can reach handlePurchase, which skips them
     * until they reach PURCHASED.
     */
    private fun initBillingClient() {
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
    }

    private fun initAndDisplayAds() {
        MobileAds.initialize(this) {}

        // Only the listed device ids are treated as test devices for ad requests.
        MobileAds.setRequestConfiguration(RequestConfiguration.Builder()
            .setTestDeviceIds(listOf("YOUR_TEST_DEVICE_ID")).build())

        // Create a new ad view.
        adView = AdView(this)
        binding.adViewContainer.addView(adView)

        // Load the banner once the container has been laid out.
        binding.adViewContainer.viewTreeObserver.addOnGlobalLayoutListener {
            // loadBanner needs the container's laid-out width for getAdSize, so the banner is
            // loaded from the first layout pass and never again.
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                // load banner ad
                loadBanner()
            }
        }
    }

    /**
     * The unit id and size are set before loadAd; the size depends on the container width, which
     * is why this runs only after layout.
     */
    private fun loadBanner() {
        adView.adUnitId = "YOUR_AD_UNIT_ID"
        adView.setAdSize(getAdSize())

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()
        // Start loading the ad in the background.
        adView.loadAd(adRequest)
    }

    /**
     * Purchases in any state other than PURCHASED return here. An auto-renewing purchase hides the
     * ads at once, before the consume call returns.
     */
    private fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }

        if (purchase.isAutoRenewing) {
            hideAds()
        }

        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()



        // The purchase is consumed whatever its type; only when the consume succeeds is the user
        // marked VIP in SettingManager, the flag that queryInAppProduct and the
        // billing-unavailable branches check.
        billingClient.consumeAsync(consumeParams) { billingResult, outToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Handle the success of the consume operation.
                Timber.d("billing response ok")
                SettingManager.setUserVip(true)
            }
        }

        // Acknowledge the purchase if it hasn't already been acknowledged.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Acknowledgement is sent only for a purchase not yet acknowledged, with the work
            // moved to the IO dispatcher.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)

                lifecycleScope.launch {
                    val ackPurchaseResult = withContext(Dispatchers.IO) {
                        ackPurchaseResult(acknowledgePurchaseParams)
                    }
                }
            }
        }
    }


    /**
     * When a recognition service exists, the recognizer, its intent and the sound muting are set
     * up. Otherwise the user is sent to the text-to-speech settings and also shown a dialog
     * offering the app that supplies recognition.
     */
    private fun controlSpeechRecognizerService() {
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            resetSpeechRecognizer()
            setRecogniserIntent()
            muteBeepSounds()
        } else {
            // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
            val settingIntent = Intent()
            settingIntent.action = "com.android.settings.TTS_SETTINGS"
            settingIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(settingIntent)
            showDownloadGoogleAppForSupportingSpeechRecognizerServiceDialog()
            logEvent("googleNotExist", NoteDetailActivity::class.java.simpleName)
        }
    }


    private fun showDownloadGoogleAppForSupportingSpeechRecognizerServiceDialog() {
        val googleUpdateDialog = MaterialAlertDialogBuilder(this,
            R.style.MyThemeOverlayAlertDialog)
        googleUpdateDialog.setTitle(this.getString(R.string.pre_require_google))
        googleUpdateDialog.setMessage(this.getString(R.string.update_google_require))
        googleUpdateDialog.setPositiveButton(this.getString(R.string.update_text)) { dialog, which ->
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.google.android.googlequicksearchbox")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                // If no app handles the market scheme, the same listing is opened in a browser
                // instead.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")
                    )
                )
            }

        }
        // The dialog cannot be dismissed by back or an outside tap; only its button closes it.
        googleUpdateDialog.setCancelable(false)
        googleUpdateDialog.create().show()
    }

    /**
     * Loads the note passed in the intent and applies its title, body, font, background and edit
     * time. Without a note, the stored font and background and the current time are used.
     */
    private fun fillData() {
        textFont = SettingManager.getFontCode()
        // The note arrives as a Parcelable under EXTRA_NOTE; the extra may be absent, leaving
        // oldNote null.
        oldNote = intent.getParcelableExtra(EXTRA_NOTE)

        oldNote?.let {
            binding.resultNote.setText(it.note_content)
            binding.noteTitle.setText(it.note_title)
        }
        oldNote?.let {

            // The note's own font and color name replace the defaults read from SettingManager
            // just above.
            this.textFont = oldNote!!.note_font
            this.backgroundColor = it.note_color
            //set font
            applyNewFont(getFontList()[oldNote!!.note_font])

            // The stored color name is looked up as a color resource in this package and the
            // resulting id is used for both the root background and the status bar.
            val idColor = this.resources.getIdentifier(oldNote!!.note_color, "color",
                this.packageName)
            binding.rootView.setBackgroundColor(ContextCompat.getColor(this, idColor))
            setStatusBarColor(idColor)
            val dateFormat = SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault())
            // edited_time is a string of epoch milliseconds; it is parsed to a Long and formatted
            // with DATE_TIME_FORMAT in the default locale.
            val convertedDate = dateFormat.format(Date(it.edited_time.toLong()))
            binding.currentTime.text = convertedDate

        } ?: run {
            // No note: the stored font index and background name are applied, and the date shows
            // the current time.
            applyNewFont(getFontList()[SettingManager.getFontCode()])
            val idColor = this.resources.getIdentifier(SettingManager.getBackgroundColor(), "color",
                this.packageName)
            binding.rootView.setBackgroundColor(ContextCompat.getColor(this, idColor))
            setStatusBarColor(idColor)
            val dateFormat = SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault())
            val convertedDate = dateFormat.format(Date(System.currentTimeMillis()))
            binding.currentTime.text = convertedDate
        }
    }

    private fun setLanguageCodeText() {
        // The stored value "empty" means no language has been chosen, so English with the US flag
        // is shown.
        if (SettingManager.getLanguageCode() == "empty") {
            binding.languageCode.text = "EN"
            binding.flag.setImageResource(R.drawable.united_states_of_america)
        } else {
            // The label is the first two characters of the stored code in upper case, so "fr-FR"
            // gives "FR"; the code needs at least two characters.
            var languageText = SettingManager.getLanguageCode()!!.substring(0, 2).uppercase(Locale.getDefault())
            if (languageText == "AR") {
                languageText = "عربى"
            }
            // The flag comes from the entry whose code matches the stored code exactly.
            for (lang in getLanguageCodes()) {
                if (lang.languageCode == SettingManager.getLanguageCode()) {
                    binding.flag.setImageResource(lang.flagId)
                    // Returning here when a flag is found leaves the languageCode label unchanged;
                    // the label is written only when no entry matches.
                    return
                }
            }
            binding.languageCode.text = languageText
        }
    }



    /**
     * Every emission from the view model relabels the keys and rewrites both sentence maps; an
     * empty or null list changes nothing.
     */
    private fun fillDataForMappedKeys() {
        viewModel.mappedSentences.observe(this) {
            if (!it.isNullOrEmpty()) {
                Timber.d("mapped sentences size = %d", it.size)
                for (sentenceMapped in it) {
                    // A row without a sentence leaves its key unmapped.
                    if (sentenceMapped.sentence == null) continue
                    // Only ids 1 to 9 have a key; rows with any other id are skipped.
                    when (sentenceMapped.id) {
                        1 -> {
                            // The key label comes from getRealDisplayingString, so a sentence
                            // containing a date or time placeholder is labeled by that icon, while
                            // any other sentence shows its full text.
                            shortcutWordsKeyboardBinding.f1.text = getRealDisplayingString(sentenceMapped.sentence)
                            realMappedSentences[1] = sentenceMapped.sentence
                            // The time and date are substituted when the observer runs, so a later
                            // key press appends the values from that moment, not the current ones.
                            mappedSentences[1] = this.getRealMappedText(sentenceMapped.sentence)
                        }
                        2 -> {
                            shortcutWordsKeyboardBinding.f2.text = getRealDisplayingString(sentenceMapped.sentence)
                            realMappedSentences[2] = sentenceMapped.sentence
                            mappedSentences[2] = this.getRealMappedText(sentenceMapped.sentence)
                        }
                        3 -> {
                            shortcutWordsKeyboardBinding.f3.text = getRealDisplayingString(sentenceMapped.sentence)
                            realMappedSentences[3] = sentenceMapped.sentence
                            mappedSentences[3] = this.getRealMappedText(sentenceMapped.sentence)
                        }
                        4 -> {
                            shortcutWordsKeyboardBinding.f4.text = getRealDisplayingString(sentenceMapped.sentence)
                            realMappedSentences[4] = sentenceMapped.sentence
                            mappedSentences[4] = this.getRealMappedText(sentenceMapped.sentence)
                        }
                        5 -> {
                            shortcutWordsKeyboardBinding.f5.text = getRealDisplayingString(sentenceMapped.sentence)
                            realMappedSentences[5] = sentenceMapped.sentence
                            mappedSentences[5] = this.getRealMappedText(sentenceMapped.sentence)
                        }
                        6 -> {
                            shortcutWordsKeyboardBinding.f6.text = getRealDisplayingString(sentenceMapped.sentence)
                            realMappedSentences[6] = sentenceMapped.sentence
                            mappedSentences[6] = this.getRealMappedText(sentenceMapped.sentence)
                        }
                        7 -> {
                            shortcutWordsKeyboardBinding.f7.text = getRealDisplayingString(sentenceMapped.sentence)
                            realMappedSentences[7] = sentenceMapped.sentence
                            mappedSentences[7] = this.getRealMappedText(sentenceMapped.sentence)
                        }
                        8 -> {
                            shortcutWordsKeyboardBinding.f8.text = getRealDisplayingString(sentenceMapped.sentence)
                            realMappedSentences[8] = sentenceMapped.sentence
                            mappedSentences[8] = this.getRealMappedText(sentenceMapped.sentence)
                        }
                        9 -> {
                            shortcutWordsKeyboardBinding.f9.text = getRealDisplayingString(sentenceMapped.sentence)
                            realMappedSentences[9] = sentenceMapped.sentence
                            mappedSentences[9] = this.getRealMappedText(sentenceMapped.sentence)
                        }
                    }

                }
            }
        }
    }

    // Replaces the clock and calendar icons with the current time and date
    private fun getRealMappedText(original: String?): String = original
        .also {
            Timber.d("original = %s", it)
        }
        ?.replace(TIME_ICON, DateTimeUtilities.getCurrentTimeFormat())
        ?.replace(DATE_ICON, DateTimeUtilities.getCurrentDateFormat())!!
        .also {
            Timber.d("result = %s", it)
        }

    /**
     * indexOf returns -1 for a missing icon, so the icon found later in the text wins. A sentence
     * with only DATE_ICON at index 5 gives 5 > -1 and shows DATE_ICON; one with only TIME_ICON at
     * 3 gives -1 < 3 and shows TIME_ICON; with neither, both are -1 and the sentence itself is
     * shown.
     */
    private fun getRealDisplayingString(sentences: String): String {
        Timber.d("sentences = %s", sentences)

        val positionDate = sentences.indexOf(DATE_ICON)
        val positionTime = sentences.indexOf(TIME_ICON)

        Timber.d("position date icon = %d", positionDate)
        Timber.d("position time icon = %d", positionTime)

        return when {
            positionDate > positionTime -> {
                DATE_ICON
            }
            positionDate < positionTime -> {
                TIME_ICON
            }
            else -> {
                sentences
            }
        }
    }

    /**
     * All five rows come from the included customKeyboard layout; the lateinit fields stay unset
     * until this runs.
     */
    private fun initKeyboardKeysBinding() {
        shortcutNumbersKeyboardBinding = binding.customKeyboard.shortcutNumbers
        shortcutWordsKeyboardBinding = binding.customKeyboard.shortcutWords
        shortcutSymbolsKeyboardBinding = binding.customKeyboard.shortcutSymbols
        shortcutSymbolsBottomKeyboardBinding = binding.customKeyboard.shortcutSymbolsBottom
        simpleShortcutSymbolsKeyboardBinding = binding.customKeyboard.simpleShortcutSymbolsKeyboard
    }

    /** Mute annoying sounds */
    private fun muteBeepSounds() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).run {
            // Changing the interruption filter is only allowed once notification policy access has
            // been granted, so without it this step is skipped.
            if (isNotificationPolicyAccessGranted) {
                setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)
            }
        }
        // These changes apply to the whole device's audio streams, not just to this activity.
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // From API 23 the notification stream is muted with ADJUST_MUTE, and any exception is only
        // logged; older versions mute the notification, alarm, music and ring streams with
        // setStreamMute.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_NOTIFICATION,
                    AudioManager.ADJUST_MUTE,
                    0
                )
            } catch (e: Exception) {
                Timber.e(e)
            }
        } else {
            // The pre-23 branch mutes more streams than the newer branch does.
            audioManager.apply {
                setStreamMute(AudioManager.STREAM_NOTIFICATION, true)
                setStreamMute(AudioManager.STREAM_ALARM, true)
                setStreamMute(AudioManager.STREAM_MUSIC, true)
                setStreamMute(AudioManager.STREAM_RING, true)
            }
        }
    }


    private fun setOnClickListeners() {

        // isRecognizing is still false when onCreate reaches this point, so recognition starts as
        // soon as the listeners are being set up.
        if (!isRecognizing) {
            recognizeTask()
        } else {
            binding.startRecognize.setImageResource(
                R.drawable.ic_baseline_mic_24
            )
            stopRecognizer()
        }

        // The microphone button toggles: it starts recognition when idle, and otherwise resets the
        // icon and stops the recognizer.
        binding.startRecognize.setOnClickListener {
            if (!isRecognizing) {
                recognizeTask()
            } else {
                binding.startRecognize.setImageResource(
                    R.drawable.ic_baseline_mic_24
                )
                stopRecognizer()
            }
        }

        // region CUSTOM KEYS
        setOnClickListenersForMappedKeyboard()

        setOnClickListenersForNumbersKeyboard()

        setOnClickListenersForSymbolsKeyboard()

        setOnClickListenersForBottomSymbolsKeyboard()

        setOnClickListenersForSimpleSymbolsKeyboard()
        // endregion

        setOnLongClickListenersForPredefinedKeys()

        // These listeners cover the header and toolbar: the language flag, overflow menu, back,
        // share, title and print.
        binding.apply {
            flag.setOnClickListener {
                showLanguageSelectionDialog()
            }

            btnMore.setOnClickListener {
                showNoteSettingPopup(btnMore)
            }

            backButton.setOnClickListener {
                onBackPressed()
            }

            btnSend.setOnClickListener {
                sendTextContent()
            }

            noteTitle.setOnClickListener {
                showNameNoteDialog()
            }

            // Amazon installs always open the Amazon dialog; on Play the dialog opens only after
            // SKU details have loaded, and with an empty list the press does nothing.
            removeAds.setOnClickListener {
                when {
                    GooglePlayUtils.isInstalledViaAmazon(this@NoteDetailActivity) -> {
                        showUpgradeVipDialogAmazon()
                    }
                    mSkuDetails.size >= 1 -> {
                        logEvent(
                            "removeAdsAdd",
                            AddNoteActivity::class.java
                                .simpleName
                        )
                        // The same setting as in the purchase cancel path picks the extended or
                        // the plain upgrade dialog.
                        if (SettingManager.isUsingNewUpgradeVipDialog()!!) {
                            showUpgradeVipDialogExtended(mSkuDetails as List<SkuDetails>)
                        } else {
                            showUpgradeVipDialog(mSkuDetails as List<SkuDetails>)
                        }
                    }
                }
            }

            // PDF export goes through doPrint, which may send the user to the premium screen
            // instead.
            btnPrint.setOnClickListener {
                logEvent(
                    "exportToPdfFileDetail",
                    NoteDetailActivity::class
                        .java
                        .simpleName
                )
                doPrint()
            }

        }
    }

    /**
     * Hides the ads while the dialog is open and shows them again on any dismissal. The one-time
     * radio shows the key 4 product's price and the subscription radio the key 1 price, both read
     * with !!.
     */
    private fun showUpgradeVipDialogAmazon() {
        binding.adViewContainer.hide()
        binding.removeAds.hide()

        val context = this@NoteDetailActivity
        val alertDialogBuilder = MaterialAlertDialogBuilder(
            context,
            R.style.MyThemeOverlayAlertDialog
        )
        val dialogView: View = View.inflate(context, R.layout.upgrade_vip_dialog, null)

        val radioGroup: RadioGroup = dialogView.findViewById(R.id.radio_group)
        radioGroup.check(R.id.radio_one)

        val radioOff: RadioButton = dialogView.findViewById(R.id.radio_one)
        val radioSubscribe: RadioButton = dialogView.findViewById(R.id.radio_subscribe)

        val bidiFormatter = BidiFormatter.getInstance()

        // BidiFormatter wraps each price so its direction is kept inside the localized placeholder
        // text.
        radioOff.text = String.format(
            Locale.getDefault(),
            getString(R.string.one_time_purchase_placeholder),
            bidiFormatter.unicodeWrap(
                amzProductList[4]!!.price
            )
        )
        radioSubscribe.text = String.format(
            Locale.getDefault(),
            getString(R.string.subscription_purchase_placeholder),
            bidiFormatter.unicodeWrap(amzProductList[1]!!.price)
        )

        alertDialogBuilder.setView(dialogView)

        alertDialogBuilder.apply {
            // Upgrade buys the lifetime product when the one-time radio is checked and the monthly
            // one otherwise; the radio group starts on the one-time option.
            setPositiveButton(
                getString(R.string.upgrade)
            ) { _, _ ->
                buyAmazonProduct(radioOff.isChecked)
            }
            setNegativeButton(
                getString(R.string.cancel_text)
            ) { dialog, _ ->
                logEvent(
                    "dismissUpgradeDialogAdd",
                    AddNoteActivity::class.java
                        .simpleName
                )
                dialog.dismiss()
            }
            setCancelable(false)
            // Runs after either button as well, so the ads return whether or not a purchase was
            // started.
            setOnDismissListener {
                binding.adViewContainer.show()
                binding.removeAds.show()
            }
        }.create().apply {
            show()
            getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                Color.parseColor("#00B420")
            )
        }
    }

    /**
     * Starts an Amazon purchase for the key 4 product when true and the key 1 product when false;
     * the result arrives in onPurchaseResponse.
     */
    private fun buyAmazonProduct(isLifeTime: Boolean) {
        if (isLifeTime) {
            PurchasingService.purchase(
                amzProductList[4]!!.sku
            )
        } else {
            PurchasingService.purchase(
                amzProductList[1]!!.sku
            )
        }
    }

    /**
     * Same pricing logic as showUpgradeVipDialog but with its own buttons in the layout, so their
     * handlers are attached after the dialog is created.
     */
    private fun showUpgradeVipDialogExtended(skuDetails: List<SkuDetails>) {
        binding.adViewContainer.hide()
        binding.removeAds.hide()
        logEvent("showUpgradeDialogAdd", NoteDetailActivity::class.java.simpleName)
        val alertDialog = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
        val inflater = View.inflate(this, R.layout.upgrade_vip_dialog_extended, null)
        val radioGroup = inflater.findViewById<RadioGroup>(R.id.radio_group)
        radioGroup.check(R.id.radio_one)
        val radioOneButton = inflater.findViewById<RadioButton>(R.id.radio_one)
        val radioSubscribeButton = inflater.findViewById<RadioButton>(R.id.radio_subscribe)
        val cancelButton = inflater.findViewById<MaterialButton>(R.id.cancel_button)
        val upgradeButton = inflater.findViewById<MaterialButton>(R.id.upgrade_button)
        val bidiFormatter = BidiFormatter.getInstance()
        // The type of the first SKU decides which radio it fills: a one-time product at index 0
        // puts its price on the one-time radio and the optional second SKU on the subscription
        // radio; otherwise the roles swap.
        if (skuDetails[0].type == BillingClient.SkuType.INAPP) {
            radioOneButton.text = String.format(
                Locale.getDefault(),
                getString(R.string.one_time_purchase_placeholder),
                bidiFormatter.unicodeWrap(skuDetails[0].price)
            )
            // With a single SKU, the radio for the missing product type is hidden.
            if (skuDetails.size == 2) {
                radioSubscribeButton.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.subscription_purchase_placeholder),
                    bidiFormatter.unicodeWrap(skuDetails[1].price)
                )
            } else {
                radioSubscribeButton.hide()
            }
        } else {
            radioSubscribeButton.text = String.format(
                Locale.getDefault(),
                getString(R.string.subscription_purchase_placeholder),
                bidiFormatter.unicodeWrap(skuDetails[0].price)
            )
            if (skuDetails.size == 2) {
                radioOneButton.text = String.format(
                    Locale.getDefault(),
                    getString(R.string.one_time_purchase_placeholder),
                    bidiFormatter.unicodeWrap(skuDetails[1].price)
                )
            } else {
                radioOneButton.hide()
            }
        }
        alertDialog.setView(inflater)
        alertDialog.setCancelable(false)
        alertDialog.setOnDismissListener {
            binding.adViewContainer.show()
            binding.removeAds.show()
        }
        val dialog = alertDialog.create()
        dialog.show()
        // Cancel shows the ads itself and the dismiss listener shows them again; both leave the
        // same visible state.
        cancelButton.setOnClickListener {
            logEvent("dismissUpgradeDialogAdd", NoteDetailActivity::class.java.simpleName)
            dialog.dismiss()
            binding.adViewContainer.show()
            binding.removeAds.show()
        }
        // The dialog is dismissed before the billing flow starts, so the ads reappear through the
        // dismiss listener.
        upgradeButton.setOnClickListener {
            dialog.dismiss()
            buyProduct(radioOneButton.isChecked, skuDetails)
        }
    }

    /**
     * When the export limit has been reached the user is told and sent to the premium screen, and
     * no PDF is produced.
     */
    private fun doPrint() {
        if (AppUtilities.isReachExportPdfLimit()) {
            Toast.makeText(
                this,
                this@NoteDetailActivity.getString(R.string.reach_export_pdf),
                Toast.LENGTH_SHORT
            ).show()
            logEvent("reachExportPdf", NoteDetailActivity::class.java.simpleName)
            startActivity(Intent(this@NoteDetailActivity, UpgradePremiumActivity::class.java))
            return
        }
        // The PDF screen gets a new Note with id 0 built from the current title, body, font and
        // color name, not the stored note; the !! on backgroundColor throws if it was never set.
        val intent = Intent(this, PdfGeneratorActivity::class.java)
        intent.putExtra(
            EXTRA_NOTE, Note(
                0L,
                1,
                textFont,
                null,
                backgroundColor!!,
                binding.noteTitle.text.toString().trim(),
                binding.resultNote.text.toString().trim(),
                null,
                null,
                System.currentTimeMillis().toString(),
                false,
                false
            )
        )
        startActivity(intent)
    }

    /**
     * Each long press opens the mapping dialog prefilled with that key's raw sentence; returning
     * true consumes the press so the short-click handler does not also run.
     */
    private fun setOnLongClickListenersForPredefinedKeys() {
        shortcutWordsKeyboardBinding.f1.setOnLongClickListener {
            showMappedSentenceDialog(1, MODE_UPDATE_KEY)
            return@setOnLongClickListener true
        }
        shortcutWordsKeyboardBinding.f2.setOnLongClickListener {
            showMappedSentenceDialog(2, MODE_UPDATE_KEY)
            return@setOnLongClickListener true
        }
        shortcutWordsKeyboardBinding.f3.setOnLongClickListener {
            showMappedSentenceDialog(3, MODE_UPDATE_KEY)
            return@setOnLongClickListener true
        }
        shortcutWordsKeyboardBinding.f4.setOnLongClickListener {
            showMappedSentenceDialog(4, MODE_UPDATE_KEY)
            return@setOnLongClickListener true
        }
        shortcutWordsKeyboardBinding.f5.setOnLongClickListener {
            showMappedSentenceDialog(5, MODE_UPDATE_KEY)
            return@setOnLongClickListener true
        }
        shortcutWordsKeyboardBinding.f6.setOnLongClickListener {
            showMappedSentenceDialog(6, MODE_UPDATE_KEY)
            return@setOnLongClickListener true
        }
        shortcutWordsKeyboardBinding.f7.setOnLongClickListener {
            showMappedSentenceDialog(7, MODE_UPDATE_KEY)
            return@setOnLongClickListener true
        }
        shortcutWordsKeyboardBinding.f8.setOnLongClickListener {
            showMappedSentenceDialog(8, MODE_UPDATE_KEY)
            return@setOnLongClickListener true
        }
        shortcutWordsKeyboardBinding.f9.setOnLongClickListener {
            showMappedSentenceDialog(9, MODE_UPDATE_KEY)
            return@setOnLongClickListener true
        }
    }

    /**
     * Nothing is shared when both title and body are empty; otherwise the text goes to a system
     * chooser as plain text.
     */
    private fun sendTextContent() {
        logEvent("shareNote1", NoteDetailActivity::class.java.simpleName)
        if (getNoteContent() == null) {
            Toast.makeText(
                this,
                this.getString(R.string.content_is_empty),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, getNoteContent())
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Returns the title and body joined by a newline when either one has text. A blank title with
     * body "abc" gives "\nabc"; both empty gives null.
     */
    private fun getNoteContent(): String? {

        return if (!binding.noteTitle.text.isNullOrEmpty() || binding.resultNote.text.toString().isNotEmpty()) {
            "${binding.noteTitle.text}\n${binding.resultNote.text}"
        } else {
            null
        }

    }

    /**
     * The compact keyboard row: each key appends one character to the end of the body, not at the
     * cursor.
     */
    private fun setOnClickListenersForSimpleSymbolsKeyboard() {
        simpleShortcutSymbolsKeyboardBinding.run {
            simpleBackSpace.setOnClickListener {
                doBackSpaceTask()
            }

            simpleChangeLanguage.setOnClickListener {
                showLanguageSelectionDialog()
            }

            simpleComma.setOnClickListener {
                binding.resultNote.append(",")
            }
            simpleEnter.setOnClickListener {
                binding.resultNote.append("\n")
            }
            simpleExclamation.setOnClickListener {
                binding.resultNote.append("!")
            }
            simpleFullStop.setOnClickListener {
                binding.resultNote.append(".")
            }
            simpleKeyboard.setOnClickListener(this@NoteDetailActivity::onSimpleKeyboardClick)
            simpleQuestion.setOnClickListener {
                binding.resultNote.append("?")
            }
            simpleSpaceBar.setOnClickListener {
                binding.resultNote.append(" ")
            }
            // Switches to the full keyboard and stores that choice so the next screen starts with
            // it.
            zoom.setOnClickListener {
                showCustomKeyboard()
                logEvent("maximizeKeyboard", NoteDetailActivity::class.java.simpleName)
                SettingManager.setShowSimpleKeyboard(false)
            }
        }
    }

    /**
     * The keyboard key opens the system keyboard on the note body, for whatever the shortcut rows
     * do not hold.
     */
    private fun onSimpleKeyboardClick(view: View) {
        // The body must have focus before showSoftInput, which only shows a keyboard for the view
        // that is focused.
        binding.resultNote.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(binding.resultNote, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * The words row stays visible in both layouts; this swaps the compact symbol row for the full
     * numbers, symbols and bottom rows.
     */
    private fun showCustomKeyboard() {
        simpleShortcutSymbolsKeyboardBinding.root.hide()
        shortcutSymbolsBottomKeyboardBinding.root.show()
        shortcutNumbersKeyboardBinding.root.show()
        shortcutWordsKeyboardBinding.root.show()
        shortcutSymbolsKeyboardBinding.root.show()
    }

    /**
     * The input starts with the current title. The keyboard is forced open when the dialog opens
     * and hidden again by either button, since the dialog itself does not close it.
     */
    private fun showNameNoteDialog() {
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)

        val view = View.inflate(this, R.layout.name_note_title_dialog, null)
        val noteTitleEt = view.findViewById<EditText>(R.id.edt_name_note)
        noteTitleEt.setText(binding.noteTitle.text.toString())
        noteTitleEt.requestFocus()
        val imm = (this).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        builder.apply {

            setView(view)

            setPositiveButton(getString(R.string.done)) { dialogInterface, _: Int ->
                binding.noteTitle.setText(noteTitleEt.text.toString())
                val imm = (this@NoteDetailActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Done copies the input into the title field; the note is only written later by
                // saveCurrentNote.
                imm.hideSoftInputFromWindow(noteTitleEt.windowToken, 0)
                dialogInterface.dismiss()
            }

            //perform the action when negative button is clicked
            setNegativeButton(getString(R.string.cancel_text)) { dialogInterface, _: Int ->
                val imm = (this@NoteDetailActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(noteTitleEt.windowToken, 0)
                dialogInterface.dismiss()
            }
        }
        val alertDialog: AlertDialog = builder.create()

        alertDialog.show()

    }

    /**
     * The menu is inflated and shown; item choices are routed to onNoteSettingItemSelected.
     */
    private fun showNoteSettingPopup(v: View) {
        val popup = PopupMenu(this, v)

        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.note_setting_menu_extend, popup.menu)

        popup.show()

        popup.setOnMenuItemClickListener { item -> onNoteSettingItemSelected(item) }

    }

    /**
     * Each menu id opens its dialog or action; copy puts the same title-and-body text that sharing
     * uses onto the clipboard.
     */
    private fun onNoteSettingItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.name_note -> {
                logEvent("nameNote", NoteDetailActivity::class.java.simpleName)
                showNameNoteDialog()
            }
            R.id.change_background -> {
                logEvent("changeBackground", NoteDetailActivity::class.java.simpleName)
                showChangeBackgroundColorDialog()
            }
            R.id.change_font -> {
                logEvent("changeFont", NoteDetailActivity::class.java.simpleName)
                showFontSelectionDialog()
            }
            R.id.change_font_size -> {
                showChangeFontSizeDialog()
            }
            R.id.word_count -> {
                logEvent("wordCount", NoteDetailActivity::class.java.simpleName)
                showWordCountDialog()
            }
            R.id.switch_language -> {
                showLanguageSelectionDialog()
            }
            R.id.copy -> {
                logEvent("makeACopy", NoteDetailActivity::class.java.simpleName)
                val clipBoard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData =
                    ClipData.newPlainText("simple note", getNoteContent())
                clipBoard.setPrimaryClip(clipData)
            }
            R.id.delete_note -> {
                logEvent("deleteNote", NoteDetailActivity::class.java.simpleName)
                showDeleteNoteConfirmationDialog()
            }
        }
        // Returns true for every item, so each click counts as handled, even for ids without a
        // branch.
        return true
    }

    @SuppressLint("InflateParams")
    private fun showChangeFontSizeDialog() {
        logEvent("selectChangeFontSize", NoteDetailActivity::class.java.simpleName)
        val builder: AlertDialog.Builder =
            MaterialAlertDialogBuilder(this@NoteDetailActivity, R.style.MyThemeOverlayAlertDialog)
        val fontDialogView: View =
            View.inflate(this@NoteDetailActivity, R.layout.font_size_dialog, null)
        val fontSlider: Slider = fontDialogView.findViewById(R.id.slider)
        val scaleText: TextView = fontDialogView.findViewById(R.id.scale_value)
        // A FloatRef gives the touch listener and the OK handler one shared mutable value that
        // both can see.
        val fontSize = Ref.FloatRef()
        fontSize.element = SettingManager.getScaleFontSize()
        scaleText.text = "${fontSize.element.toInt()}%"
        fontSlider.value = fontSize.element
        // Remember the chosen scale once the user releases the slider
        // Only a released touch updates the stored value. The change listener below only
        // relabels the text, so a change that never ends in a touch release is not what OK
        // saves.
        fontSlider.addOnSliderTouchListener(FontSizeSliderTouchListener(fontSize, scaleText))
        // Only relabels the percentage while dragging; a value of 120 shows "120%".
        fontSlider.addOnChangeListener(Slider.OnChangeListener { slider, value, fromUser ->
            scaleText.text = "${value.toInt()}%"
        })
        builder.setView(fontDialogView)
        builder.setPositiveButton(getString(R.string.ok_text)) { dialog, which ->
            logEvent("acceptChangeFontSize", NoteDetailActivity::class.java.simpleName)

            // The chosen scale is saved globally before applyNewFontSize reads it back from
            // SettingManager.
            SettingManager.setScaleFontSize(fontSize.element)
            applyNewFontSize()
            dialog.dismiss()
        }
        builder.setNegativeButton(getString(R.string.cancel_text)) { dialog, which ->
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * The base size is 18sp for font codes 2 and 3 and 14sp otherwise, multiplied by the stored
     * percentage divided by 100: a scale of 150 gives 27sp or 21sp. The font code is the stored
     * global one, not textFont.
     */
    private fun applyNewFontSize() {
        val fontCode = SettingManager.getFontCode()
        val scale = SettingManager.getScaleFontSize() / 100
        if (fontCode == 2 || fontCode == 3) {
            binding.resultNote.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                scale * 18f
            )
            binding.tempResult.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                scale * 18f
            )
        } else {
            binding.resultNote.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                scale * 14f
            )
            binding.tempResult.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                scale * 14f
            )
        }
    }

    /**
     * Deleting works only for a note that came with the intent; for a new note the dialog just
     * closes.
     */
    private fun showDeleteNoteConfirmationDialog() {
        val builder: AlertDialog.Builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
        builder.setTitle(getString(R.string.delete_note_title))
        builder.setMessage(getString(R.string.delete_note_inform_msg))
        builder.setPositiveButton(getString(R.string.yes_delete)) { dialog: DialogInterface, _: Int ->
            oldNote?.let {
                viewModel.deleteNote(it)
                // The toast and finish come after a short delay on the lifecycle scope
                // instead of directly inside the click callback.
                lifecycleScope.launch {
                    deleteNoteAfterDelay()
                }
            }
            dialog.dismiss()
        }
        builder.setNegativeButton(getString(R.string.no_cancel)) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Counts words on the trimmed body and characters on the untrimmed body, so leading and
     * trailing spaces count as characters but never as words.
     */
    private fun showWordCountDialog() {
        val builder: AlertDialog.Builder =
            MaterialAlertDialogBuilder(this@NoteDetailActivity, R.style.MyThemeOverlayAlertDialog)
        val wordDialogView: View =
            View.inflate(this@NoteDetailActivity, R.layout.word_count_dialog, null)
        val wordCountTextView = wordDialogView.findViewById<TextView>(R.id.word_count)
        val characterCountTextView = wordDialogView.findViewById<TextView>(R.id.characters_count)
        // Splitting on runs of whitespace: "  one two   three " trims to "one two   three" and
        // splits into 3 words.
        var numOfWords = binding.resultNote.text.toString().trim().split(Regex("\\s+")).size
        // A blank note still splits into one empty element
        if (binding.resultNote.text.toString().trim().isEmpty()) {
            numOfWords = 0
        }
        Timber.d("numOfWords = %s", numOfWords.toString())
        val charCount = binding.resultNote.text.toString().length
        wordCountTextView.text = numOfWords.toString()
        characterCountTextView.text = charCount.toString()
        builder.setView(wordDialogView)
        builder.setNegativeButton(getString(R.string.ok_text)) { dialog, which ->
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * The adapter calls back into onBackgroundClick, which uses both the adapter and the dialog
     * stored here.
     */
    private fun showChangeBackgroundColorDialog() {
        val context = this@NoteDetailActivity
        val builder: AlertDialog.Builder =
            MaterialAlertDialogBuilder(context, R.style.MyThemeOverlayAlertDialog)
        val backgroundDialogView: View =
            View.inflate(context, R.layout.background_selection_dialog, null)
        val backgroundRecyclerView: RecyclerView =
            backgroundDialogView.findViewById(R.id.recycler_background)
        backgroundAdapter = BackgroundAdapter(getBackgroundList(), this, context)
        backgroundRecyclerView.adapter = backgroundAdapter
        builder.setView(backgroundDialogView)
        backgroundChangeDialog = builder.create()
        backgroundChangeDialog.show()
    }

    /**
     * The dialog is stored so onLanguageClick can close it; it cannot be cancelled by back or an
     * outside tap, only by Cancel or a pick.
     */
    private fun showLanguageSelectionDialog() {
        val context: Context = this@NoteDetailActivity
        val builder = MaterialAlertDialogBuilder(context, R.style.MyThemeOverlayAlertDialog)
        val languageDialogView = View.inflate(context, R.layout.language_selection_dialog, null)
        val languageRecyclerView: RecyclerView = languageDialogView.findViewById(R.id.recycler_language)
        languageRecyclerView.adapter = LanguageAdapter(getLanguageCodes(), this)
        builder.setView(languageDialogView)
        builder.setNegativeButton(getString(R.string.cancel_text)) { dialog, which ->
            dialog.dismiss()
            languageSelectionDialog?.dismiss()
        }
        builder.setCancelable(false)
        languageSelectionDialog = builder.create()
        languageSelectionDialog?.show()
    }

    /**
     * Stored so onFontClick can close the dialog once a font is picked.
     */
    private fun showFontSelectionDialog() {
        val context: Context = this@NoteDetailActivity
        val builder = MaterialAlertDialogBuilder(context, R.style.MyThemeOverlayAlertDialog)
        val fontDialogView = View.inflate(context, R.layout.font_selection_dialog, null)
        val fontRecyclerView: RecyclerView = fontDialogView.findViewById(R.id.recycler_font)
        fontRecyclerView.adapter = FontAdapter(getFontList(), this)
        builder.setView(fontDialogView)
        builder.setNegativeButton(getString(R.string.cancel_text)) { dialog, which ->
            dialog.dismiss()
            fontSelectionDialog?.dismiss()
        }
        fontSelectionDialog = builder.create()
        fontSelectionDialog?.show()
    }

    /**
     * A key whose label still equals its default "F1" to "F9" text has no sentence and opens the
     * mapping dialog; any other label appends that key's substituted sentence to the body.
     */
    private fun setOnClickListenersForMappedKeyboard() {

        // A key that still shows its default label has no sentence mapped yet
        shortcutWordsKeyboardBinding.f1.setOnClickListener {

            if (shortcutWordsKeyboardBinding.f1.text.toString() == "F1") {
                showMappedSentenceDialog(1, MODE_SET_KEY)
            } else {
                // The check is on the whole map, not on this key, so any mapped key allows the
                // append.
                if (mappedSentences.isNotEmpty()) {
                    binding.resultNote.append(mappedSentences[1])
                    logEvent("usePredefinedKey", NoteDetailActivity::class.java.simpleName)
                }
            }
        }

        shortcutWordsKeyboardBinding.f2.setOnClickListener {

            if (shortcutWordsKeyboardBinding.f2.text.toString() == "F2") {
                showMappedSentenceDialog(2, MODE_SET_KEY)
            } else {
                if (mappedSentences.isNotEmpty()) {
                    binding.resultNote.append(mappedSentences[2])
                    logEvent("usePredefinedKey", NoteDetailActivity::class.java.simpleName)
                }
            }
        }

        shortcutWordsKeyboardBinding.f3.setOnClickListener {

            if (shortcutWordsKeyboardBinding.f3.text.toString() == "F3") {
                showMappedSentenceDialog(3, MODE_SET_KEY)
            } else {
                if (mappedSentences.isNotEmpty()) {
                    binding.resultNote.append(mappedSentences[3])
                    logEvent("usePredefinedKey", NoteDetailActivity::class.java.simpleName)
                }
            }
        }

        shortcutWordsKeyboardBinding.f4.setOnClickListener {

            if (shortcutWordsKeyboardBinding.f4.text.toString() == "F4") {
                showMappedSentenceDialog(4, MODE_SET_KEY)
            } else {
                if (mappedSentences.isNotEmpty()) {
                    binding.resultNote.append(mappedSentences[4])
                    logEvent("usePredefinedKey", NoteDetailActivity::class.java.simpleName)
                }
            }
        }

        shortcutWordsKeyboardBinding.f5.setOnClickListener {

            if (shortcutWordsKeyboardBinding.f5.text.toString() == "F5") {
                showMappedSentenceDialog(5, MODE_SET_KEY)
            } else {
                if (mappedSentences.isNotEmpty()) {
                    binding.resultNote.append(mappedSentences[5])
                    logEvent("usePredefinedKey", NoteDetailActivity::class.java.simpleName)
                }
            }
        }

        shortcutWordsKeyboardBinding.f6.setOnClickListener {

            if (shortcutWordsKeyboardBinding.f6.text.toString() == "F6") {
                showMappedSentenceDialog(6, MODE_SET_KEY)
            } else {
                if (mappedSentences.isNotEmpty()) {
                    binding.resultNote.append(mappedSentences[6])
                    logEvent("usePredefinedKey", NoteDetailActivity::class.java.simpleName)
                }
            }
        }

        shortcutWordsKeyboardBinding.f7.setOnClickListener {

            if (shortcutWordsKeyboardBinding.f7.text.toString() == "F7") {
                showMappedSentenceDialog(7, MODE_SET_KEY)
            } else {
                if (mappedSentences.isNotEmpty()) {
                    binding.resultNote.append(mappedSentences[7])
                    logEvent("usePredefinedKey", NoteDetailActivity::class.java.simpleName)
                }
            }
        }

        shortcutWordsKeyboardBinding.f8.setOnClickListener {

            if (shortcutWordsKeyboardBinding.f8.text.toString() == "F8") {
                showMappedSentenceDialog(8, MODE_SET_KEY)
            } else {
                if (mappedSentences.isNotEmpty()) {
                    binding.resultNote.append(mappedSentences[8])
                    logEvent("usePredefinedKey", NoteDetailActivity::class.java.simpleName)
                }
            }
        }

        shortcutWordsKeyboardBinding.f9.setOnClickListener {

            if (shortcutWordsKeyboardBinding.f9.text.toString() == "F9") {
                showMappedSentenceDialog(9, MODE_SET_KEY)
            } else {
                if (mappedSentences.isNotEmpty()) {
                    binding.resultNote.append(mappedSentences[9])
                    logEvent("usePredefinedKey", NoteDetailActivity::class.java.simpleName)
                }
            }
        }
    }


    private fun setOnClickListenersForBottomSymbolsKeyboard() {
        // Each bottom-row key forwards to a helper that receives the activity and the clicked
        // view.
        shortcutSymbolsBottomKeyboardBinding.enter.setOnClickListener { enterClicked(this, it) }

        shortcutSymbolsBottomKeyboardBinding.fullStop.setOnClickListener { fullStopClicked(this, it) }

        shortcutSymbolsBottomKeyboardBinding.comma.setOnClickListener { commaClicked(this, it) }

        shortcutSymbolsBottomKeyboardBinding.spaceBar.setOnClickListener { spaceBarClicked(this, it) }

        shortcutSymbolsBottomKeyboardBinding.emoji.setOnClickListener { emojiClicked(this, it) }

        shortcutSymbolsBottomKeyboardBinding.changeLanguage.setOnClickListener { changeLanguageClicked(this, it) }

        shortcutSymbolsBottomKeyboardBinding.minimize.setOnClickListener { minimizeClicked(this, it) }
    }

    // The bottom row's keys write to the end of the note body like the simple row's keys.
    private fun enterClicked(activity: NoteDetailActivity, view: View) {
        activity.binding.resultNote.append("\n")
    }

    private fun fullStopClicked(activity: NoteDetailActivity, view: View) {
        activity.binding.resultNote.append(".")
    }

    private fun commaClicked(activity: NoteDetailActivity, view: View) {
        activity.binding.resultNote.append(",")
    }

    private fun spaceBarClicked(activity: NoteDetailActivity, view: View) {
        activity.binding.resultNote.append(" ")
    }

    // Emoji are picked on the system keyboard, which this key opens.
    private fun emojiClicked(activity: NoteDetailActivity, view: View) {
        activity.onSimpleKeyboardClick(view)
    }

    private fun changeLanguageClicked(activity: NoteDetailActivity, view: View) {
        activity.showLanguageSelectionDialog()
    }

    // The counterpart of the zoom key: the compact keyboard becomes the stored preference.
    private fun minimizeClicked(activity: NoteDetailActivity, view: View) {
        activity.showMinimizeKeyboard()
        SettingManager.setShowSimpleKeyboard(true)
    }

    /**
     * Keeps the words row and the compact symbol row and hides the full numbers, symbols and
     * bottom rows.
     */
    private fun showMinimizeKeyboard() {
        shortcutWordsKeyboardBinding.root.show()
        simpleShortcutSymbolsKeyboardBinding.root.show()
        shortcutSymbolsBottomKeyboardBinding.root.hide()
        shortcutNumbersKeyboardBinding.root.hide()
        shortcutSymbolsKeyboardBinding.root.hide()
    }

    /**
     * Each symbol key appends its character at the end of the body; backspace goes through
     * doBackSpaceTask.
     */
    private fun setOnClickListenersForSymbolsKeyboard() {
        shortcutSymbolsKeyboardBinding.apostrophe.setOnClickListener {
            binding.resultNote.append("'")
        }
        shortcutSymbolsKeyboardBinding.backSpace.setOnClickListener {
            doBackSpaceTask()
        }
        shortcutSymbolsKeyboardBinding.closeParentheses.setOnClickListener {
            binding.resultNote.append(")")
        }
        shortcutSymbolsKeyboardBinding.closingDoubleQuote.setOnClickListener {
            binding.resultNote.append("”")
        }
        shortcutSymbolsKeyboardBinding.colon.setOnClickListener {
            binding.resultNote.append(":")
        }
        shortcutSymbolsKeyboardBinding.exclamation.setOnClickListener {
            binding.resultNote.append("!")
        }
        shortcutSymbolsKeyboardBinding.minus.setOnClickListener {
            binding.resultNote.append("-")
        }
        shortcutSymbolsKeyboardBinding.openParentheses.setOnClickListener {
            binding.resultNote.append("(")
        }
        shortcutSymbolsKeyboardBinding.openingDoubleQuote.setOnClickListener {
            binding.resultNote.append("“")
        }
        shortcutSymbolsKeyboardBinding.question.setOnClickListener {
            binding.resultNote.append("?")
        }
    }

    /**
     * Removes the last word when the body ends in an ASCII letter and only the last character
     * otherwise. "hello world" becomes "hello"; "hi!" becomes "hi".
     */
    private fun doBackSpaceTask() {
        val currentNoteText = binding.resultNote.text.toString()
        if (currentNoteText.isEmpty()) return
        val currentCharacter = currentNoteText[currentNoteText.length - 1]
        // Only a to z and A to Z count as letters here, so a text ending in a digit or a non-Latin
        // letter loses just one character.
        if ((currentCharacter in 'a'..'z') || (currentCharacter in 'A'..'Z')) {
            // If last character is an alphabet, remove the whole last word.
            val lastSpaceIndex = currentNoteText.lastIndexOf(" ")
            Timber.d("lastSpaceIndex = %d", lastSpaceIndex)
            // A space found only at index 0, as in " hi", does not pass this check, so the whole
            // text is cleared just as when there is no space.
            if (lastSpaceIndex > 0) {
                // If there are more than 1 word.
                binding.resultNote.setText(currentNoteText.substring(0, lastSpaceIndex))
                binding.resultNote.setSelection(lastSpaceIndex)
            } else {
                // No space after the first character: clear the whole text.
                binding.resultNote.setText(currentNoteText.substring(0, 0))
                binding.resultNote.setSelection(0)
            }
        } else {
            // If last character is not an alphabet, remove only that character.
            val length = currentNoteText.length
            // The cursor is put at the new end of the text after the shorter text is set.
            binding.resultNote.setText(currentNoteText.substring(0, length - 1))
            binding.resultNote.setSelection(length - 1)
        }
    }

    /**
     * Each digit key appends its digit at the end of the body.
     */
    private fun setOnClickListenersForNumbersKeyboard() {
        shortcutNumbersKeyboardBinding.one.setOnClickListener {
            binding.resultNote.append("1")
        }

        shortcutNumbersKeyboardBinding.two.setOnClickListener {
            binding.resultNote.append("2")
        }

        shortcutNumbersKeyboardBinding.three.setOnClickListener {
            binding.resultNote.append("3")
        }

        shortcutNumbersKeyboardBinding.four.setOnClickListener {
            binding.resultNote.append("4")
        }

        shortcutNumbersKeyboardBinding.five.setOnClickListener {
            binding.resultNote.append("5")
        }

        shortcutNumbersKeyboardBinding.six.setOnClickListener {
            binding.resultNote.append("6")
        }

        shortcutNumbersKeyboardBinding.seven.setOnClickListener {
            binding.resultNote.append("7")
        }

        shortcutNumbersKeyboardBinding.eight.setOnClickListener {
            binding.resultNote.append("8")
        }

        shortcutNumbersKeyboardBinding.nine.setOnClickListener {
            binding.resultNote.append("9")
        }

        shortcutNumbersKeyboardBinding.zero.setOnClickListener {
            binding.resultNote.append("0")
        }
    }

    /**
     * Resets the spinner, icon and flag, and destroys the recognizer only when a recognition
     * service exists; resetSpeechRecognizer calls this before creating a new recognizer.
     */
    private fun stopRecognizer() {
        binding.progressCircular.hide()
        binding.startRecognize.setImageResource(R.drawable.ic_baseline_mic_24)
        isRecognizing = false
        if (SpeechRecognizer.isRecognitionAvailable(this@NoteDetailActivity)) {
            speech?.destroy()
        }
    }

    /**
     * In update mode the input is prefilled with the key's raw sentence, icons included, and the
     * cursor goes to its end. The date and time areas append a space and the matching icon.
     */
    private fun showMappedSentenceDialog(key: Int, mode: Int) {
        val builder = MaterialAlertDialogBuilder(
            this,
            R.style.MyThemeOverlayAlertDialog
        )

        val customLayout =
            View.inflate(this, R.layout.custom_mapping_keys_dialog, null)

        val input: EditText = customLayout.findViewById(R.id.mapped_key_description)

        input.requestFocus()

        // Any mode other than MODE_UPDATE_KEY starts from an empty input.
        if (mode == MODE_UPDATE_KEY) {
            input.setText(realMappedSentences[key])
        }

        input.setSelection(input.text.toString().length)

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        val dateLayout = customLayout.findViewById<ConstraintLayout>(R.id.date_layout)

        val timeLayout = customLayout.findViewById<ConstraintLayout>(R.id.time_layout)

        dateLayout.setOnClickListener {
            input.setText("${input.text} " + DATE_ICON)
        }

        timeLayout.setOnClickListener {
            input.setText("${input.text} " + TIME_ICON)
        }

        builder.apply {
            setView(customLayout)
            // An empty input saves nothing, so the key keeps its old mapping; the key's label and
            // maps change only when the observed mappedSentences list emits again.
            setPositiveButton(getString(R.string.save)) { _, _ ->
                // store the typed sentence for this key
                if (input.text.toString().isNotEmpty()) {
                    val sentence = MappedSentence(key, input.text.toString())
                    viewModel.insertMappedSentence(sentence)
                }

                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(input.windowToken, 0)

                if (mode == MODE_UPDATE_KEY) {
                    logEvent("updatePredefinedKey", NoteDetailActivity::class.java.simpleName)
                } else {
                    logEvent("setPredefinedKey", NoteDetailActivity::class.java.simpleName)
                }
            }
            setNegativeButton(getString(R.string.cancel_text)) { _, _ ->
                // abort mapping in Dialog
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(input.windowToken, 0)
            }
            // Only Save or Cancel close the dialog, and both hide the forced keyboard.
            setCancelable(false)
        }

        val dialog: AlertDialog = builder.create()

        dialog.show()
        // The dialog sits at the top of the window, after show() has created it.
        dialog.window?.setGravity(Gravity.TOP)
    }

    /**
     * Only logs; the state is not used by this class.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        Timber.d("onSaveInstanceState")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Timber.d("onRestoreInstanceState")
    }

    /**
     * With permission it creates a fresh recognizer, builds the intent if needed and starts
     * listening, then sets the pause icon and the spinner. Without permission it asks for
     * RECORD_AUDIO under RECORD_AUDIO_PERMISSION_CODE.
     */
    @AfterPermissionGranted(RECORD_AUDIO_PERMISSION_CODE)
    private fun recognizeTask() {
        if (hasRecordAudioPermission()) {
            // The reset calls stopRecognizer, which sets isRecognizing to false, so the toggle
            // below leaves it true.
            resetSpeechRecognizer()
            if (recognizerIntent == null) setRecogniserIntent()
            speech?.startListening(recognizerIntent)
            binding.progressCircular.show()
            binding.progressCircular.isIndeterminate = true
            binding.startRecognize.setImageResource(R.drawable.ic_baseline_pause_24)
            isRecognizing = !isRecognizing
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_record),
                RECORD_AUDIO_PERMISSION_CODE,
                Manifest.permission.RECORD_AUDIO
            )
        }
    }

    /**
     * The old recognizer is stopped and destroyed before a new one is created; the listener is
     * attached only when a recognition service exists.
     */
    private fun resetSpeechRecognizer() {
        stopRecognizer()
        speech = SpeechRecognizer.createSpeechRecognizer(this@NoteDetailActivity)
        if (SpeechRecognizer.isRecognitionAvailable(this@NoteDetailActivity)) {
            speech?.setRecognitionListener(this)
        }
    }

    /**
     * The stored code "empty" falls back to "en-US"; any other stored code is passed as the
     * recognition language.
     */
    private fun setRecogniserIntent() {
        var language = if (SettingManager.getLanguageCode() != "empty") {
            SettingManager.getLanguageCode()!!
        } else {
            "en-US"
        }

        // This one stored value is mapped to the plain code "zh" before it is used.
        language = if (language == "zh (cmn-Hans-CN)") {
            "zh"
        } else {
            language
        }

        Timber.d("extra language = %s", language)

        recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                language
            )
        }.apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
        }.apply {
            // Free-form language model with at most one result, which onResults reads from index
            // 0.
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        }
    }

    /**
     * Only the record-audio request is handled here, and only when the first result is granted;
     * other request codes go to the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == RECORD_AUDIO_PERMISSION_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                recognizeTask()
                binding.progressCircular.show()
                binding.startRecognize.setImageResource(R.drawable.ic_baseline_pause_24)
                isRecognizing = !isRecognizing
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onBufferReceived(buffer: ByteArray?) {
        Timber.d("onBufferReceived")
    }

    /**
     * Only logs the first partial result; the !! throws when the bundle or list is null.
     */
    override fun onPartialResults(partialResults: Bundle?) {
        Timber.d("onPartialResults")
        val partialResultsExtra = partialResults?.getStringArrayList(
            SpeechRecognizer
                .RESULTS_RECOGNITION
        )!![0]

        Timber.d("partialResults = %s", partialResultsExtra)
    }

    /**
     * Marks a new utterance so the next onResults call is handled.
     */
    override fun onBeginningOfSpeech() {
        Timber.d("onBeginningOfSpeech")
        singleResult = true
        binding.progressCircular.show()
    }

    /**
     * Stopping here lets the recognizer deliver its final results for the utterance.
     */
    override fun onEndOfSpeech() {
        speech?.stopListening()
    }

    /**
     * Any error creates a new recognizer and listens again, so recognition keeps restarting until
     * stopRecognizer runs.
     */
    override fun onError(errorCode: Int) {
        resetSpeechRecognizer()
        speech?.startListening(recognizerIntent)
    }

    /**
     * The first result of an utterance is shown briefly in tempResult, listening restarts at once,
     * and the text is appended to the body.
     */
    override fun onResults(results: Bundle?) {
        if (singleResult) {
            binding.progressCircular.hide()
            val result =
                results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)!![0]
            Timber.d("result = %s", result)
            binding.tempResult.run {
                show()
                text = result.trim()
            }
            // Restarting before appending keeps dictation continuous across utterances.
            speech?.startListening(recognizerIntent)
            appendResultToNote(result)
            singleResult = false
        }
    }

    /**
     * Capitalizes a result that starts the note or follows ".", "?", "!" or a line break, and adds
     * a separating space unless the note follows a line break or the result is punctuation.
     * "Hello." plus "world" gives "Hello. World"; "Hi\n" plus "there" gives "Hi\nThere".
     */
    private fun appendResultToNote(result: String) {
        val baseNote: String = binding.resultNote.text.toString()
        var isNewLine = false

        // Check if the word before should follow with a capital or not
        val withCap = if (baseNote.isNotEmpty()) {
            // Only the last character of the note decides capitalization; a carriage return or
            // newline also means no space is added.
            val lastChar = baseNote[baseNote.length - 1]
            if (lastChar == '.' || lastChar == '?' || lastChar == '!' || lastChar == '\n' || lastChar == '\r') {
                if (lastChar == '\n' || lastChar == '\r') {
                    isNewLine = true
                }
                true
            } else {
                // lowercase
                false
            }
        } else {
            // Add the word that needs a cap
            true

        }

        // Modify the new word to add a cap
        val newResult = if (withCap) {
            // An empty result becomes a newline whether or not capitalization applies.
            if (result.isEmpty()) {
                // Just move the cursor to a new line
                "\n"
            } else {
                // Capitalize the first character
                result.substring(0, 1).uppercase(Locale.getDefault()) +
                        result.substring(1)
            }
        } else {
            if (result.isEmpty()) {
                "\n"
            } else {
                result
            }
        }

        // The body text was read before this 200 ms delay, so the space rule uses the note as it
        // was when the result arrived.
        lifecycleScope.launch {
            delay(200)
            binding.tempResult.hide()
            // Append the new result with a blank space
            if (baseNote.isEmpty()) {
                binding.resultNote.append(newResult)
            } else {
                // If the saved note is not empty
                // If the note ends with a line break or the new word is punctuation do not add a space
                if (isNewLine || result == "." || result == "," || result == "?" || result == "!") {
                    binding.resultNote.append(newResult)
                } else {
                    binding.resultNote.append(" $newResult")
                }
            }
            // The spinner comes back after the append, since listening was already restarted.
            binding.progressCircular.show()
        }
    }

    /**
     * Shown when the first SKU entry is null; LinkMovementMethod makes the help link in the layout
     * clickable.
     */
    private fun showFailedInAppPurchaseDialog() {
        val builder = MaterialAlertDialogBuilder(
            this,
            R.style.MyThemeOverlayAlertDialog
        )
        val dialogView: View = View.inflate(this, R.layout.failed_in_app_purchase_help_dialog, null)
        val helpLink = dialogView.findViewById<TextView>(R.id.help_link)
        helpLink.movementMethod = LinkMovementMethod.getInstance()
        helpLink.setLinkTextColor(Color.parseColor("#16AE86"))
        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Hides the ads while the dialog is open and restores them on dismissal. Price placement
     * follows the type of the first SKU, as in the extended dialog.
     */
    private fun showUpgradeVipDialog(skuDetailsList: List<SkuDetails>) {
        binding.adViewContainer.hide()
        binding.removeAds.hide()

        // A null first entry leads to the help dialog instead; the ads stay hidden on that path.
        if (skuDetailsList[0] == null) {
            showFailedInAppPurchaseDialog()
            logEvent("skuDetailNull", NoteDetailActivity::class.java.simpleName)
            return
        } else {
            logEvent("showUpgradeDialogDetail", NoteDetailActivity::class.java.simpleName)
        }
        val builder = MaterialAlertDialogBuilder(
            this,
            R.style.MyThemeOverlayAlertDialog
        )
        val dialogView: View = View.inflate(this, R.layout.upgrade_vip_dialog, null)
        dialogView.findViewById<RadioGroup>(R.id.radio_group).check(R.id.radio_one)
        val radioOneButton = dialogView.findViewById<RadioButton>(R.id.radio_one)
        val radioSubscribe = dialogView.findViewById<RadioButton>(R.id.radio_subscribe)

        val bidiFormatter = BidiFormatter.getInstance()

        // A one-time product at index 0 fills the one-time radio and any second SKU the
        // subscription radio; otherwise the roles swap, and with a single SKU the other radio is
        // hidden.
        if (skuDetailsList[0].type == BillingClient.SkuType.INAPP) {
            radioOneButton.text = String.format(
                Locale.getDefault(), getString(R.string.one_time_purchase_placeholder),
                bidiFormatter.unicodeWrap(skuDetailsList[0].price)
            )
            if (skuDetailsList.size == 2) {
                radioSubscribe.text = String.format(
                    Locale.getDefault(), getString(R.string.subscription_purchase_placeholder),
                    bidiFormatter.unicodeWrap(skuDetailsList[1].price)
                )
            } else {
                radioSubscribe.hide()
            }

        } else {
            radioSubscribe.text = String.format(
                Locale.getDefault(), getString(R.string.subscription_purchase_placeholder),
                bidiFormatter.unicodeWrap(skuDetailsList[0].price)
            )
            if (skuDetailsList.size == 2) {
                radioOneButton.text = String.format(
                    Locale.getDefault(), getString(R.string.one_time_purchase_placeholder),
                    bidiFormatter.unicodeWrap(skuDetailsList[1].price)
                )
            } else {
                radioOneButton.hide()
            }
        }
        builder.setView(dialogView)
        // The checked radio decides which product buyProduct launches.
        builder.setPositiveButton(getString(R.string.upgrade)) { _, _ ->
            buyProduct(radioOneButton.isChecked, skuDetailsList)
        }
        builder.setNegativeButton(getString(R.string.cancel_text)) { dialog, _ ->
            logEvent("dismissUpgradeDialogDetail", NoteDetailActivity::class.java.simpleName)
            dialog.dismiss()
        }
        builder.setCancelable(false)
        // Runs after both buttons, so the ads come back after an upgrade attempt as well as a
        // cancel.
        builder.setOnDismissListener {
            binding.adViewContainer.show()
            binding.removeAds.show()
        }
        val alert = builder.create()
        alert.show()
        alert.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(Color.GRAY)
        alert.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(Color.parseColor("#00B420"))
    }

    /**
     * Picks the product by type, not position: with one-time checked it takes index 0 if that is
     * the one-time product, otherwise index 1, and for the subscription the other way round. For
     * [subscription, one-time] with one-time checked, index 1 is bought.
     */
    private fun buyProduct(oneButtonChecked: Boolean, skuDetailsList: List<SkuDetails>) {
        logEvent("upgradeVipDetail", NoteDetailActivity::class.java.simpleName)
        val flowParams: BillingFlowParams = if (oneButtonChecked) {
            val inApp =
                if (skuDetailsList[0].type == BillingClient.SkuType.INAPP) {
                    skuDetailsList[0]
                } else {
                    skuDetailsList[1]
                }
            BillingFlowParams.newBuilder()
                .setSkuDetails(inApp)
                .build()
        } else {
            val subscription =
                if (skuDetailsList[0].type == BillingClient.SkuType.INAPP) {
                    skuDetailsList[1]
                } else {
                    skuDetailsList[0]
                }

            BillingFlowParams.newBuilder()
                .setSkuDetails(subscription)
                .build()
        }
        billingClient.launchBillingFlow(this, flowParams)
    }

    /**
     * Every resume on an Amazon install requests user data, the purchase updates and product data
     * for both SKUs; the answers arrive in purchasingListener, registered in onCreate.
     */
    override fun onResume() {
        super.onResume()
        adView.resume()
        if (GooglePlayUtils.isInstalledViaAmazon(this)) {
            PurchasingService.getUserData()
            PurchasingService.getPurchaseUpdates(true)
            val productSkus = hashSetOf(
                "com.jalbebex.voicenotes.month",
                "com.jalbebex.voicenotes.lifetime"
            )
            PurchasingService.getProductData(productSkus)
        }
    }

    /**
     * Recognition is stopped whenever the activity leaves the foreground.
     */
    override fun onPause() {
        adView.pause()
        stopRecognizer()
        super.onPause()
    }

    /**
     * Releases the ad, the recognizer and the store state, then saves the note unless the body is
     * empty or the activity is being restarted for a language change.
     */
    override fun onDestroy() {
        adView.destroy()
        stopRecognizer()

        if (!GooglePlayUtils.isInstalledViaAmazon(this)) {
            mSkuDetails.clear()
            // The billing client is lateinit and only built on Play installs, so the connection is
            // ended only when it was created.
            if (::billingClient.isInitialized) {
                billingClient.endConnection()
            }
        } else {
            amzProductList.clear()
        }

        // An empty body is never saved, even when the title changed.
        if (binding.resultNote.text.toString().isNotEmpty() && !isResetActivity) {
            saveCurrentNote()
        }
        super.onDestroy()
    }

    /**
     * Saves only an existing note, keeping its id, folder, pinned and locked state. Nothing is
     * written when trimmed content, trimmed title, font and color all equal the original, which
     * also avoids the save toast.
     */
    private fun saveCurrentNote() {
        oldNote?.let {
            val newNote = Note(
                it.id,
                1,
                textFont,
                it.note_folder,
                backgroundColor!!,
                binding.noteTitle.text.toString().trim(),
                binding.resultNote.text.toString().trim(),
                null,
                null,
                System.currentTimeMillis().toString(),
                it.is_pinned,
                it.is_lock
            )
            // The comparison uses trimmed text, so changes that are only surrounding whitespace do
            // not cause a save.
            if (it.note_content == binding.resultNote.text.toString().trim()
                && it.note_title == binding.noteTitle.text.toString().trim()
                && it.note_font == textFont
                && it.note_color == backgroundColor){
                return
            }
            viewModel.updateNote(newNote)
            Toast.makeText(this, getString(R.string.save), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The font becomes both the global default and this note's font, and takes effect at once.
     */
    override fun onFontClick(fontCode: FontCode) {
        logEvent("changeFont", NoteDetailActivity::class.java.simpleName)
        SettingManager.setFontCode(fontCode.id)
        textFont = fontCode.id
        applyNewFont(fontCode)
        fontSelectionDialog?.dismiss()
        Toast.makeText(this, getString(R.string.font_changed), Toast.LENGTH_SHORT).show()
    }

    /**
     * Font codes 2 and 3 use 18sp and a 30sp title; others use 14sp and leave the title size as it
     * was; both scale by the stored percentage, so 120 gives 21.6sp or 16.8sp.
     */
    private fun applyNewFont(fontCode: FontCode) {
        val scale = SettingManager.getScaleFontSize() / 100f
        when (fontCode.id) {
            2, 3 -> {
                binding.resultNote.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    18f * scale
                )
                binding.tempResult.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    18f * scale
                )
                binding.noteTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
            }
            else -> {
                binding.resultNote.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f * scale
                )
                binding.tempResult.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f * scale
                )
            }
        }
        // A font resource is applied to the body, the preview, the title and the date; with no
        // resource all four fall back to Typeface.DEFAULT.
        fontCode.fontId?.let {
            val typeface = ResourcesCompat.getFont(this, it)
            binding.resultNote.typeface = typeface
            binding.tempResult.typeface = typeface
            binding.noteTitle.typeface = typeface
            binding.currentTime.typeface = typeface
        }
        if (fontCode.fontId == null) {
            binding.resultNote.typeface = Typeface.DEFAULT
            binding.tempResult.typeface = Typeface.DEFAULT
            binding.noteTitle.typeface = Typeface.DEFAULT
            binding.currentTime.typeface = Typeface.DEFAULT
        }
    }

    /**
     * Saves the language, then restarts this screen without animation so the recognizer is built
     * for the new language. The current text goes into the reused intent, and isResetActivity
     * stops onDestroy from saving.
     */
    override fun onLanguageClick(languageCode: LanguageCode) {
        logEvent("changeLanguage", NoteDetailActivity::class.java.simpleName)
        SettingManager.saveLanguageCode(languageCode.languageCode)
        setLanguageCodeText()
        languageSelectionDialog?.dismiss()
        isResetActivity = true
        finish()
        overridePendingTransition(0, 0)
        val intent = intent

        // The note uses oldNote's id with !!, so a missing note throws here; the color is the
        // stored global background, not backgroundColor.
        intent.putExtra(
            EXTRA_NOTE, Note(
                oldNote!!.id, 1, textFont, null,
                SettingManager.getBackgroundColor(),
                binding.noteTitle.text.toString().trim(),
                binding.resultNote.text.toString().trim(),
                null, null,
                System.currentTimeMillis().toString()
            )
        )
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    /**
     * The picked color name is applied to the root and status bar, kept for this note and also
     * saved as the global default.
     */
    override fun onBackgroundClick(backgroundCode: BackgroundCode) {
        logEvent("changeBackground", NoteDetailActivity::class.java.simpleName)
        backgroundAdapter.notifyDataSetChanged()
        backgroundChangeDialog.dismiss()
        val backgroundID =
            resources.getIdentifier(backgroundCode.background, "color", packageName)
        binding.rootView.setBackgroundColor(ContextCompat.getColor(this, backgroundID))
        setStatusBarColor(backgroundID)
        backgroundColor = backgroundCode.background
        SettingManager.saveBackgroundColor(backgroundCode.background)
    }

    /**
     * Reconnects with the activity itself, so these two overrides keep handling any connection
     * that was started with the activity as its listener.
     */
    override fun onBillingServiceDisconnected() {
        logEvent("billingDisconnectedInRetry", NoteDetailActivity::class.java.simpleName)
        billingClient.startConnection(this)
    }

    /**
     * Same handling as the anonymous listener in establishAConnectionToGooglePlay: on OK it checks
     * subscription support and queries current subscriptions; when billing is unavailable a user
     * who is not VIP gets ads without the remove-ads button.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        logEvent("billingConnectedInRetry", NoteDetailActivity::class.java.simpleName)
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                isSupportSubscription =
                    billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).responseCode == BillingClient.BillingResponseCode.OK
                Timber.d("isSupportSubscription = %s", isSupportSubscription)

                if (!isSupportSubscription) {
                    logEvent(
                        "subscriptionNotSupported",
                        NoteDetailActivity::class.java.simpleName
                    )
                }

                queryCurrentSubscriptionPurchases()
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                logEvent(
                    "billingUnavailable",
                    NoteDetailActivity::class.java.simpleName
                )
                if (!SettingManager.isVipUser()){
                    showAds()
                    binding.removeAds.hide()
                }
            }
            else -> {
                logEvent("billingUnknown", NoteDetailActivity::class.java.simpleName)
            }
        }
    }

    /**
     * These recognition callbacks are required by RecognitionListener and intentionally do nothing
     * here.
     */
    override fun onReadyForSpeech(params: Bundle?) {
    }

    override fun onRmsChanged(rmsdB: Float) {
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }
}
