/*
 * Shows the user's notes as a paged list and runs the actions around it: creating a note behind
 * the record-audio permission and an optional interstitial ad, reading a note aloud with
 * TextToSpeech after ML Kit identifies its language, sending notes to PDF export through a
 * broadcast, and showing sale or dark-theme banners. onCreate either builds the list or hands off
 * to the lock screen, then sets up TTS, shared text, theme, billing and ads. Firebase Remote
 * Config values are written into SettingManager and read back by the banner and ad-frequency
 * logic. Speech spans onTextToSpeechClick, onInit and the utterance listener, which share
 * noteForTTS, isResetLanguageTTS and a map from note id to row holder. The broadcast receiver is
 * registered in onResume and unregistered in onPause.
 */
package com.jalbebex.voicenotes.ui.notes

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.skydoves.transformationlayout.onTransformationStartContainer
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.databinding.ActivityNotesListBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.extensions.hasRecordAudioPermission
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.extensions.vibratePhone
import com.jalbebex.voicenotes.generate_pdf.PdfGeneratorActivity
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.create.AddNoteActivity
import com.jalbebex.voicenotes.ui.create.querySubscriptionPurchases
import com.jalbebex.voicenotes.ui.details.BottomNoteSetting
import com.jalbebex.voicenotes.ui.lock.LockAppSetupActivity
import com.jalbebex.voicenotes.ui.premium.UpgradePremiumActivity
import com.jalbebex.voicenotes.ui.premium.UpgradeSaleActivity
import com.jalbebex.voicenotes.ui.search.SearchNoteActivity
import com.jalbebex.voicenotes.ui.setting.SettingActivity
import com.jalbebex.voicenotes.utilities.ACTION_DISMISS_BOTTOM_SETTING
import com.jalbebex.voicenotes.utilities.ACTION_DISMISS_UPGRADE_BOTTOM
import com.jalbebex.voicenotes.utilities.ACTION_PRINT_EXPORT_PDF
import com.jalbebex.voicenotes.utilities.AppUtilities
import com.jalbebex.voicenotes.utilities.GooglePlayUtils
import com.jalbebex.voicenotes.utilities.PERMISSIONS_REQUEST_RECORD_AUDIO
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.view.theme.SpacesItemDecoration

import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

/**
 * Acts as the adapter's row callback target (speak, stop, long click) and as the TextToSpeech init
 * listener, so engine readiness arrives in onInit.
 */
class NotesListActivity : BaseActivity(), Injectable,
    NotesListAdapter.NotesListAdapterListener, TextToSpeech.OnInitListener {

    /**
     * Supplies the paged allNotes flow collected in showLockAppOrContent and addNote, which stores
     * notes built from shared text.
     */
    @Inject
    lateinit var viewModel: NotesListViewModel

    /**
     * Assigned only on the unlocked path of showLockAppOrContent; the locked path finishes the
     * activity instead of building the list.
     */
    lateinit var adapter: NotesListAdapter
    lateinit var binding: ActivityNotesListBinding
    /**
     * Built only when the install-source check in onCreate passes; onDestroy repeats that check
     * before endConnection, because touching the lateinit unassigned would throw.
     */
    lateinit var billingClient: BillingClient
    /**
     * Stays null while TTS is disabled in settings; a new engine is unusable until onInit reports
     * success.
     */
    private var tts: TextToSpeech? = null
    /**
     * Set when a note's detected language differs from the saved one, so the engine is rebuilt;
     * onInit then speaks noteForTTS once and clears the flag.
     */
    private var isResetLanguageTTS = false
    /**
     * Set by the billing setup callback: true only after an OK setup result, false after any other
     * result or a disconnect.
     */
    private var isBillingAvailable = false
    private var isSupportSubscription = false
    /**
     * Snapshot of the TTS setting; onResume compares it with the current setting to decide whether
     * the rows must be redrawn.
     */
    private var isSupportTextToSpeech = false
    /**
     * Keeps the note to speak across an engine rebuild, since the new engine only accepts speech
     * after onInit.
     */
    private var noteForTTS: Note? = null
    /**
     * Filled from the ACTION_PRINT_EXPORT_PDF broadcast and passed on to PdfGeneratorActivity by
     * doPrint.
     */
    private var noteForGeneratingPdf: Note? = null
    /**
     * Null until a load succeeds; cleared after the ad is dismissed or fails to show, so a shown
     * ad is never reused.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Row whose long-press highlight is undone when the bottom settings sheet broadcasts its
     * dismissal.
     */
    private var longClickedHolder: NoteTextViewHolder? = null
    private lateinit var remoteConfig: FirebaseRemoteConfig

    /**
     * After resetOldNoteTextViewHolder it holds just the row most recently asked to speak.
     */
    private val currentSpeechViewHolder = ArrayList<NoteTextViewHolder>()
    /**
     * Keyed by note id; the utterance id passed to speak is the same id as a string, which lets
     * onDone find the row to reset. Cleared only in onDestroy.
     */
    private val hashMapIdAndViewHolder = HashMap<Long, NoteTextViewHolder>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, ahead of any content being created for the window.
        onTransformationStartContainer()
        super.onCreate(savedInstanceState)
        binding = ActivityNotesListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The unique id is ensured first; showLockAppOrContent may call finish(), but the rest of
        // onCreate still runs because finish() does not return early.
        setUniqueId()
        showLockAppOrContent(intent)
        setOnClickListeners()
        // "empty" marks that no language was saved yet; the first launch stores the device locale
        // tag, for example "en-US".
        if (SettingManager.getLanguageCode() == "empty") {
            val currentLanguageCode = Locale.getDefault().toLanguageTag()
            SettingManager.saveLanguageCode(currentLanguageCode)
        }
        Timber.d("onCreate()")
        // The !! throws if SettingManager has no stored TTS value.
        isSupportTextToSpeech = SettingManager.isEnableTTS()!!
        initTextToSpeech()

        // Handles plain-text shares that start the activity; shares that reach an already running
        // instance arrive in onNewIntent.
        if (Intent.ACTION_SEND == intent?.action && "text/plain" == intent.type) {
            handleSendText(intent)
        }

        // Applies the stored theme choice to the whole app on every creation of this screen.
        if (SettingManager.isDarkTheme()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        // Billing is skipped entirely when the install-source check is true.
        if (!GooglePlayUtils.isInstalledViaAmazon(this)) {
            initBillingClient()
            establishAConnectionToGooglePlay()
        }

        // Loads an interstitial early so it is usually ready by the time the user taps;
        // subscribers and VIP users return straight away.
        initFullScreenAds()
    }

    /**
     * Shows the voluntary ad button only to users who are neither VIP nor subscribed; run on every
     * resume so an upgrade made elsewhere takes effect.
     */
    private fun showOrHideViews() {
        if (SettingManager.isVipUser() || SettingManager.isSubscription()) {
            binding.startAd.hide()
        } else {
            binding.startAd.show()
        }
    }

    /**
     * Loading is asynchronous: mInterstitialAd stays null until onAdLoaded, and a tap before that
     * goes straight on without an ad.
     */
    private fun initFullScreenAds() {
        if (SettingManager.isSubscription() || SettingManager.isVipUser()) {
            return
        }
        MobileAds.initialize(this) {}
        var adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            })
    }

    /**
     * For note creation, shows an ad every N-th creation count. With N = 5 from remote config,
     * targeted users see it at counts 5, 10, …; others use N + 3 = 8 and see it at 8, 16, …. A
     * count of 0 never shows one. The start-ad button path always returns true.
     */
    private fun isShowFullScreenAds(isCreateNote: Boolean): Boolean {
        return when {
            isCreateNote -> {
                if (SettingManager.isSubscription() || SettingManager.isVipUser()) {
                    // This return leaves the whole function, not just the when branch.
                    return false
                }
                if (SettingManager.getCreateNoteTime() != 0) {
                    if (AppUtilities.isTargetFullscreenUser()) {
                        SettingManager.getCreateNoteTime() % SettingManager.getCreateNoteTimeToShowAds() == 0
                    } else {
                        SettingManager.getCreateNoteTime() % (SettingManager.getCreateNoteTimeToShowAds() + 3) == 0
                    }
                } else {
                    false
                }
            }
            else -> true
        }
    }

    /**
     * When an ad is shown, navigation to the create screen waits for its dismiss or failure
     * callback; without an ad it happens at once. Only dismissal loads a replacement ad.
     */
    private fun showInterstitial(isCreateNote: Boolean) {
        if (mInterstitialAd != null && isShowFullScreenAds(isCreateNote)) {
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Timber.d("Ad was dismissed.")
                    mInterstitialAd = null
                    initFullScreenAds()
                    if (isCreateNote) goToCreateNoteScreen()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Timber.d("Ad failed to show.")
                    mInterstitialAd = null
                    if (isCreateNote) goToCreateNoteScreen()
                }

                override fun onAdShowedFullScreenContent() {
                    Timber.d("Ad showed fullscreen content.")
                }
            }
            mInterstitialAd?.show(this)
        } else {
            if (isCreateNote) {
                goToCreateNoteScreen()
            }
        }
    }

    /**
     * Restarts the connection with this same listener on disconnect. On OK it records subscription
     * support and queries current subscriptions; every other result hides both banners, since
     * nothing can be bought.
     */
    private fun establishAConnectionToGooglePlay() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                billingClient.startConnection(this)
                isBillingAvailable = false
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Timber.d("billingResult.responseCode = %s", billingResult.responseCode)
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        isBillingAvailable = true
                        isSupportSubscription = billingClient
                            .isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                            .responseCode == BillingClient.BillingResponseCode.OK
                        queryCurrentSubscriptionPurchases()
                    }
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        isBillingAvailable = false
                        binding.saleBannerBottom.root.hide()
                        binding.tryDarkTheme.root.hide()
                    }
                    else -> {
                        isBillingAvailable = false
                        binding.saleBannerBottom.root.hide()
                        binding.tryDarkTheme.root.hide()
                    }
                }
            }
        })
    }

    /**
     * query your subscription to check your status of subscription.
     */
    private fun queryCurrentSubscriptionPurchases() {
        // Runs the query on the IO dispatcher, off the main thread. When subscriptions are
        // unsupported, the stored subscription flag is cleared instead.
        if (isSupportSubscription) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    querySubscriptionPurchases(billingClient)
                }
            }
        } else {
            SettingManager.setIsSubscription(false)
        }
    }

    /**
     * Routes purchase results to purchaseUpdateListener; the billing library expects pending
     * purchases to be enabled before build().
     */
    private fun initBillingClient() {
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Logs each update as JSON and branches on the response code; user cancellation is told apart
     * from other errors only for logging.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        Timber.d("purchases = %s", Gson().toJson(purchases))
        when {
            billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null -> {
                for (purchase in purchases) {
                }
            }
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {
                Timber.d("billing user canceled")
            }
            else -> {
                Timber.d("handle any other error codes")
            }
        }
    }

    /**
     * Decides between the two banners: premium users see neither; the dark-theme banner shows when
     * its flag is set; the sale banner, when active, overrides it and hides it again.
     */
    private fun controlDisplayingOfBanner() {
        if (SettingManager.isVipUser() || SettingManager.isSubscription()) {
            binding.tryDarkTheme.root.hide()
            binding.saleBannerBottom.root.hide()
            return
        }

        if (SettingManager.isShowTryDarkTheme()) {
            binding.tryDarkTheme.root.show()
            binding.saleBannerBottom.root.hide()
        } else {
            binding.tryDarkTheme.root.hide()
        }

        val remainTime = SettingManager.getSaleEndTime() - System.currentTimeMillis()
        // The sale stays visible while its end time is in the future, even after the remote flag
        // turns false. With no end time stored, remainTime is negative.
        if (SettingManager.isShowSaleBanner() || remainTime > 0) {
            if (SettingManager.getSaleEndTime() == 0L) {
                // The first activation fixes the end time. For example, 3 sale days give 3 ×
                // 86,400,000 = 259,200,000 ms from now.
                var saleDaysInMillis = SettingManager.getNumberOfSaleDay() * (24L * 3600L * 1000L)
                SettingManager.setSaleEndTime(System.currentTimeMillis() + saleDaysInMillis)
            }
            binding.saleBannerBottom.root.show()
            binding.tryDarkTheme.root.hide()
            startTimer()
        } else {
            // Resetting both values means the next time the remote flag turns true, a fresh sale
            // window starts.
            SettingManager.setSaleEndTime(0L)
            SettingManager.setIsShowSaleBanner(false)
            binding.saleBannerBottom.root.hide()
        }
    }

    /**
     * Remaining milliseconds from the latest tick; updateSaleCountdownTimerUI consumes it while
     * splitting it up.
     */
    var time_in_milli_seconds = 0L
    lateinit var countdown_timer: CountDownTimer

    /**
     * Ticks every second from the stored end time. Each tick stores the remaining time and redraws
     * the label; onDestroy cancels the timer.
     */
    private fun startTimer() {
        val remainTime = SettingManager.getSaleEndTime() - System.currentTimeMillis()
        Timber.d("remainTime = %d", remainTime)
        countdown_timer = object : CountDownTimer(remainTime, 1000) {
            override fun onTick(milliseconds: Long) {
                time_in_milli_seconds = milliseconds
                updateSaleCountdownTimerUI()
            }

            override fun onFinish() {
            }
        }
        countdown_timer.start()
    }

    /**
     * Peels off whole days, hours and minutes in turn. For example, 90,061,000 ms gives 1 day,
     * leaving 3,661,000; then 1 hour, leaving 61,000; then 1 minute and 1 second. Leading zero
     * units are dropped from the label. Changing the field is harmless because the next tick
     * overwrites it.
     */
    private fun updateSaleCountdownTimerUI() {
        val days = TimeUnit.MILLISECONDS.toDays(time_in_milli_seconds)
        time_in_milli_seconds -= TimeUnit.DAYS.toMillis(days)

        val hours = TimeUnit.MILLISECONDS.toHours(time_in_milli_seconds)
        time_in_milli_seconds -= TimeUnit.HOURS.toMillis(hours)

        val minutes = TimeUnit.MILLISECONDS.toMinutes(time_in_milli_seconds)
        time_in_milli_seconds -= TimeUnit.MINUTES.toMillis(minutes)

        val seconds = TimeUnit.MILLISECONDS.toSeconds(time_in_milli_seconds)
        Timber.d("days = %d, hours = %d, minutes = %d, seconds = %d", days, hours, minutes, seconds)
        if (days >= 1) {
            binding.saleBannerBottom.remainTime.text = "${days}d: ${hours}h: ${minutes}m: ${seconds}s "
        } else if (hours >= 1) {
            binding.saleBannerBottom.remainTime.text = "${hours}h: ${minutes}m: ${seconds}s "
        } else {
            binding.saleBannerBottom.remainTime.text = "${minutes}m: ${seconds}s "
        }
    }

    /**
     * Stores the shared text as the content of a new note with an empty title and the current time
     * as a string, then opens AddNoteActivity in share mode. If the intent has no text, only the
     * event is logged.
     */
    private fun handleSendText(intent: Intent?) {
        logEvent("openFromShareEvent", NotesListActivity::class.java.simpleName)
        intent?.getStringExtra(Intent.EXTRA_TEXT)?.also { sharedText ->
            val newNote =
                Note(
                    0L,
                    1,
                    SettingManager.getFontCode(),
                    null,
                    SettingManager.getBackgroundColor(),
                    "",
                    sharedText,
                    null,
                    null,
                    System.currentTimeMillis().toString()
                )
            // The editor is opened only after addNote returns inside the same coroutine.
            lifecycleScope.launch {
                viewModel.addNote(newNote)
                openNoteFromSharedText()
            }
        }
    }

    private fun openNoteFromSharedText() {
        val intent = Intent(this, AddNoteActivity::class.java).apply {
            putExtra(AddNoteActivity.EXTRA_OPEN_SHARE, true)
        }
        startActivity(intent)
    }

    /**
     * setIntent is not called here, so getIntent still returns the intent that first created the
     * activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (Intent.ACTION_SEND == intent?.action && "text/plain" == intent.type) {
            handleSendText(intent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first result is checked because the record request asks for one permission;
        // denial leaves the user on the list.
        if (requestCode == PERMISSIONS_REQUEST_RECORD_AUDIO) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goToCreateNoteScreen()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Called from every onResume and balanced by unregisterReceiver in onPause, so the actions are
     * received only while the screen is in the foreground.
     */
    private fun configureReceiver() {
        val filter = IntentFilter().apply {
            addAction(ACTION_DISMISS_BOTTOM_SETTING)
            addAction(ACTION_PRINT_EXPORT_PDF)
            addAction(ACTION_DISMISS_UPGRADE_BOTTOM)
        }
        registerReceiver(myReceiver, filter)
    }

    /**
     * Engine creation is asynchronous; onInit receives the status later, and tts stays null when
     * TTS is disabled.
     */
    private fun initTextToSpeech() {
        Timber.d("init text to speech")
        if (SettingManager.isEnableTTS()!!) {
            tts = TextToSpeech(this, this)
        }
    }

    private val myReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_DISMISS_BOTTOM_SETTING -> {
                    // Undoes the long-press highlight and forgets the row, so a later dismissal
                    // does not touch it.
                    longClickedHolder?.resetStrokeWidth()
                    longClickedHolder = null
                }
                ACTION_DISMISS_UPGRADE_BOTTOM -> {
                    if (SettingManager.isVipUser() || SettingManager.isSubscription()) {
                        binding.tryDarkTheme.root.hide()
                    }
                }
                ACTION_PRINT_EXPORT_PDF -> {
                    // The note travels under the "EXTRA_NOTE" key, and doPrint forwards it under
                    // the same key.
                    noteForGeneratingPdf = intent.getParcelableExtra("EXTRA_NOTE")
                    doPrint()
                }
            }
        }
    }

    /**
     * Once AppUtilities reports the export limit reached, the user is told and sent to the upgrade
     * screen instead of the PDF generator.
     */
    private fun doPrint() {
        if (AppUtilities.isReachExportPdfLimit()) {
            Toast.makeText(this, getString(R.string.reach_export_pdf), Toast.LENGTH_SHORT).show()
            logEvent("reachExportPdf", NotesListActivity::class.java.simpleName)
            startActivity(Intent(this, UpgradePremiumActivity::class.java))
        } else {
            val intent = Intent(this, PdfGeneratorActivity::class.java)
            intent.putExtra("EXTRA_NOTE", noteForGeneratingPdf)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume()")
        showOrHideViews()
        // A TTS setting changed elsewhere redraws every row, and the new value is stored so the
        // redraw happens once per change.
        if (isSupportTextToSpeech != SettingManager.isEnableTTS()) {
            adapter.notifyDataSetChanged()
            isSupportTextToSpeech = SettingManager.isEnableTTS()!!
        }
        configureReceiver()
    }

    override fun onPause() {
        super.onPause()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch ignores that.
        try {
            unregisterReceiver(myReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Creates the random id once; later launches find it stored and keep it.
     */
    private fun setUniqueId() {
        if (SettingManager.getUniqueId() == null) {
            val uniqueId = UUID.randomUUID().toString()
            Timber.d("uniqueId = %s", uniqueId)
            SettingManager.setUniqueId(uniqueId)
        }
    }

    private fun showLockAppOrContent(intent: Intent?) {
        Timber.d("is intent == null = %s", intent == null)
        // The list is built when the incoming intent carries "success" or the lock setting is
        // explicitly false; a null lock setting counts as locked.
        if (intent?.getStringExtra("success") == "success" || SettingManager.isLockApp() == false) {
            adapter = NotesListAdapter(this, this)
            binding.recyclerNotes.adapter = adapter
            binding.recyclerNotes.addItemDecoration(SpacesItemDecoration(10))
            lifecycleScope.launch {
                // collectLatest drops the handling of an older emission when newer paging data
                // arrives.
                viewModel.allNotes.collectLatest {
                    submitPagingDataAndScrollToTop(it)
                }
            }
            // The empty state shows only when the refresh has finished, paging has reached its end
            // and the adapter holds no items, which avoids a flash of the empty message while
            // loading.
            adapter.addLoadStateListener { combinedLoadStates ->
                if (combinedLoadStates.source.refresh is LoadState.NotLoading &&
                    combinedLoadStates.append.endOfPaginationReached && adapter.itemCount < 1
                ) {
                    controlEmptyState(true)
                } else {
                    controlEmptyState(false)
                }
            }
            // Remote config, and so the banners and the update check, runs only on the unlocked
            // path.
            checkAppVersion()
        } else { // locked app is on, call authentication activity.
            logEvent("showLockScreen", NotesListActivity::class.java.simpleName)
            val intentLock = Intent(this, LockAppSetupActivity::class.java)
            intentLock.putExtra("mode", "auth")
            startActivity(intentLock)
            finish()
        }
    }

    private fun controlEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyNoteTitle.show()
            binding.emptyNoteDetail.show()
        } else {
            binding.emptyNoteTitle.hide()
            binding.emptyNoteDetail.hide()
        }
    }

    private fun checkAppVersion() {
        // Skipped under the same install-source check as billing. The XML defaults make get()
        // return known values even before any fetch succeeds.
        if (GooglePlayUtils.isInstalledViaAmazon(this)) return
        remoteConfig = Firebase.remoteConfig
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        fetchAppVersion()
    }

    private fun fetchAppVersion() {
        // The listener runs on completion whether the fetch succeeded or not, reading fetched or
        // default values; being activity-scoped, it is removed when the activity stops.
        // Integer.parseInt throws NumberFormatException for any value that is not an integer.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) {
                val latestAppVersionString = remoteConfig["latestAppVersion"].asString()
                val latestAppVersion = Integer.parseInt(latestAppVersionString)

                val createNoteTimesToShowAdsString = remoteConfig["create_note_time_show_ads"].asString()
                val createNoteTimesToShowAds = Integer.parseInt(createNoteTimesToShowAdsString)

                val isNewUpgradeVipDialog = remoteConfig["is_new_upgrade_vip_dialog"].asBoolean()
                val isShowTryDarkTheme = remoteConfig["is_show_try_dark_theme"].asBoolean()

                val isShowSaleBanner = remoteConfig["is_show_sale_banner"].asBoolean()
                val allowedNumberTryDarkThemeString = remoteConfig["allowed_number_try_dark_theme"].asString()
                val allowedNumberTryDarkTheme = Integer.parseInt(allowedNumberTryDarkThemeString)
                val freeNumberTryDarkThemeString = remoteConfig["free_number_try_dark_theme"].asString()
                val freeNumberTryDarkTheme = Integer.parseInt(freeNumberTryDarkThemeString)
                val numberOfSaleDayString = remoteConfig["number_sale_day"].asString()
                val numberOfSaleDay = Integer.parseInt(numberOfSaleDayString)

                SettingManager.setUsingNewUpgradeVipDialog(isNewUpgradeVipDialog)
                SettingManager.setCreateNoteTimeToShowAds(createNoteTimesToShowAds)
                SettingManager.setIsShowTryDarkTheme(isShowTryDarkTheme)
                SettingManager.setIsShowSaleBanner(isShowSaleBanner)
                SettingManager.setAllowedNumberTryDarkTheme(allowedNumberTryDarkTheme)
                SettingManager.setFreeNumberTryDarkTheme(freeNumberTryDarkTheme)
                SettingManager.setSaleDay(numberOfSaleDay)

                // Run after the values are saved, because it reads them back from SettingManager.
                controlDisplayingOfBanner()

                // 41 is the version code of this build
                Timber.d("isNewUpgradeVipDialog = %s", isNewUpgradeVipDialog)
                Timber.d("latestAppVersion = %d, currentVersion = %d", latestAppVersion, 41)
                // Only a remote version strictly greater than the build's shows the dialog.
                if (41 < latestAppVersion) {
                    showAppUpdateDialog()
                }
            }
    }

    /**
     * Show new dialog to update when new version is available.
     */
    private fun showAppUpdateDialog() {
        val builder =
            MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
        builder.setTitle(getString(R.string.app_notice))
        builder.setMessage(getString(R.string.update_notice_message))
        builder.setPositiveButton(
            getString(R.string.update_text)
        ) { dialog, id ->
            val appPackageName: String = packageName
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }
        builder.setCancelable(false)
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    private fun setOnClickListeners() {
        // Creation goes through showInterstitial(true), which ends in goToCreateNoteScreen either
        // at once or after the ad closes.
        binding.createNote.setOnClickListener {
            logEvent("createNote", NotesListActivity::class.java.simpleName)
            showInterstitial(true)
        }

        binding.searchIcon.setOnClickListener {
            logEvent("clickSearchNote", NotesListActivity::class.java.simpleName)
            val intent = Intent(this, SearchNoteActivity::class.java)
            startActivity(intent)
        }

        binding.settingIcon.setOnClickListener {
            logEvent("clickSetting", NotesListActivity::class.java.simpleName)
            val intent = Intent(this, SettingActivity::class.java)
            startActivity(intent)
        }

        // While fewer free tries than allowed have been used, each tap grants a trial worth the
        // allowed number and counts one use. With 2 free tries, the first two taps grant trials
        // and the third opens the upgrade dialog.
        binding.tryDarkTheme.rootView.setOnClickListener {
            logEvent("tryDarkTheme", NotesListActivity::class.java.simpleName)
            if (SettingManager.getUsingTryDarkThemeTime() >= SettingManager.getFreeNumberTryDarkTheme()) {
                showUpgradeOrRewardForDarkThemeTrial()
            } else {
                SettingManager.setTryDarkThemeTime(SettingManager.getAllowedNumberTryDarkTheme())
                SettingManager.setUsingTryDarkThemeTime(SettingManager.getUsingTryDarkThemeTime() + 1)
            }
        }

        // Same trial rule as the banner root, for the banner's own button.
        binding.tryDarkTheme.tryIt.setOnClickListener {
            logEvent("tryDarkTheme", NotesListActivity::class.java.simpleName)
            if (SettingManager.getUsingTryDarkThemeTime() >= SettingManager.getFreeNumberTryDarkTheme()) {
                showUpgradeOrRewardForDarkThemeTrial()
            } else {
                SettingManager.setTryDarkThemeTime(SettingManager.getAllowedNumberTryDarkTheme())
                SettingManager.setUsingTryDarkThemeTime(SettingManager.getUsingTryDarkThemeTime() + 1)
            }
        }

        binding.saleBannerBottom.root.setOnClickListener {
            logEvent("clickSale", NotesListActivity::class.java.simpleName)
            // The sale banner opens a different upgrade screen depending on the install-source
            // check.
            if (GooglePlayUtils.isInstalledViaAmazon(this)) {
                val intent = Intent(this, UpgradePremiumActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(this, UpgradeSaleActivity::class.java)
                startActivity(intent)
            }
        }

        binding.startAd.setOnClickListener {
            Timber.d("start showing ad")
            logEvent("startAd", NotesListActivity::class.java.simpleName)
            // Passing false skips the creation-count rule, so a loaded ad is always shown here.
            showInterstitial(false)
        }
    }

    /**
     * The annotation lets EasyPermissions call this again after the grant;
     * onRequestPermissionsResult also calls it directly on a grant.
     */
    @AfterPermissionGranted(PERMISSIONS_REQUEST_RECORD_AUDIO)
    private fun goToCreateNoteScreen() {
        if (hasRecordAudioPermission()) {
            val intent = Intent(this, AddNoteActivity::class.java)
            startActivity(intent)
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_record),
                PERMISSIONS_REQUEST_RECORD_AUDIO,
                Manifest.permission.RECORD_AUDIO
            )
        }
    }

    /**
     * Maps the note id to its row, resets the previous speaking row, joins title and content with
     * no separator, then identifies the language asynchronously. "und" means undetermined, so the
     * current engine speaks it. A new language rebuilds the engine and defers speech to onInit; a
     * known one speaks at once. The identifier is closed on completion either way.
     */
    override fun onTextToSpeechClick(note: Note, noteTextViewHolder: NoteTextViewHolder) {
        hashMapIdAndViewHolder[note.id] = noteTextViewHolder
        val title = note.note_title
        val content = note.note_content
        Timber.d("note click title = %s content = %s", title, content)
        resetOldNoteTextViewHolder(noteTextViewHolder)

        val mainString = StringBuilder()
        if (note.note_title.isNotEmpty()) mainString.append(note.note_title)
        if (note.note_content.isNotEmpty()) mainString.append(note.note_content)

        noteForTTS = note
        val languageIdentifier: LanguageIdentifier = LanguageIdentification.getClient()
        languageIdentifier.identifyLanguage(mainString.toString())
            .addOnSuccessListener { languageCode ->
                if (languageCode == "und") {
                    Timber.d("Can't identify language.")
                    // Spoken in the saved language, as the engine stands.
                    tts?.speak(mainString, TextToSpeech.QUEUE_ADD, null, note.id.toString())
                } else {
                    Timber.d("Language: " + languageCode)
                    // The new code is saved after initTextToSpeech, yet onInit still sees it,
                    // because it arrives later on the main thread.
                    if (languageCode != SettingManager.getLanguageCodeForTTS()) {
                        tts?.stop()
                        tts?.shutdown()
                        initTextToSpeech()
                        SettingManager.saveLanguageCodeForTTS(languageCode)
                        isResetLanguageTTS = true
                    } else {
                        isResetLanguageTTS = false
                        // QUEUE_ADD appends to anything already queued; the note id as utterance
                        // id lets onDone find the row.
                        if (tts != null) {
                            tts?.speak(mainString, TextToSpeech.QUEUE_ADD, null, note.id.toString())
                        } else {
                            // A null engine here means TTS was off when the engine was last built;
                            // it is built again, and if it is still null the user is told TTS is
                            // not supported.
                            initTextToSpeech()
                            if (tts != null) {
                                tts?.speak(
                                    mainString,
                                    TextToSpeech.QUEUE_ADD,
                                    null,
                                    note.id.toString()
                                )
                            } else {
                                logEvent("ttsNotSupported", NotesListActivity::class.java.simpleName)
                                Toast.makeText(this, "TTS not supported", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
            .addOnFailureListener {
                // Model couldn’t be loaded or other internal error.
                Timber.d(it, "Language identification failed.")
                // Restores the play icon on failure, since no utterance will ever reach onDone.
                noteTextViewHolder.resetSpeechStopIcon()
            }
            .addOnCompleteListener { languageIdentifier.close() }

        logEvent("startSpeechNote", NotesListActivity::class.java.simpleName)
    }

    /**
     * Resets every earlier row's icon before tracking only the new one, so at most one row shows
     * the stop state.
     */
    private fun resetOldNoteTextViewHolder(viewHolder: NoteTextViewHolder) {
        // reset the speech icon of previously speaking holders
        for (item in currentSpeechViewHolder) {
            item.resetSpeechStopIcon()
        }
        currentSpeechViewHolder.clear()
        currentSpeechViewHolder.add(viewHolder)
    }

    /**
     * stop() drops the current and queued utterances of the shared engine, not only this note's.
     */
    override fun onStopTTS(note: Note, noteTextViewHolder: NoteTextViewHolder) {
        if (tts != null) {
            tts?.stop()
        }
        logEvent("stopSpeechNote", NotesListActivity::class.java.simpleName)
    }

    /**
     * Remembers the row so its highlight can be undone when the sheet's dismiss broadcast arrives.
     */
    override fun onLongClick(note: Note, noteTextViewHolder: NoteTextViewHolder) {
        vibratePhone()
        longClickedHolder = noteTextViewHolder
        BottomNoteSetting.newInstance(note)
            .show(supportFragmentManager, "bottomNoteSetting")
    }

    /**
     * Applies the saved language to each newly built engine, then speaks the pending note if the
     * engine was rebuilt for it. The progress listener is attached to every new engine.
     * Unsupported or missing language data is only logged; speech is still attempted.
     */
    override fun onInit(status: Int) {
        val result: Int
        if (status == TextToSpeech.SUCCESS) {
            Timber.d("language code for TTS = %s", SettingManager.getLanguageCodeForTTS())
            // The !! throws if no TTS language code has been saved.
            result = tts!!.setLanguage(Locale.forLanguageTag(SettingManager.getLanguageCodeForTTS()!!))
            if (isResetLanguageTTS) {
                val noteForTTSTemp = noteForTTS
                if (tts != null && noteForTTSTemp != null) {
                    val mainString = StringBuilder()
                    if (noteForTTSTemp.note_title.isNotEmpty()) mainString.append(
                        noteForTTSTemp.note_title
                    )
                    if (noteForTTSTemp.note_content.isNotEmpty()) mainString.append(
                        noteForTTSTemp.note_content
                    )
                    tts?.speak(
                        mainString,
                        TextToSpeech.QUEUE_ADD,
                        null,
                        noteForTTSTemp.id.toString()
                    )
                } else {
                    logEvent("ttsNotSupported_2", NotesListActivity::class.java.simpleName)
                }
                isResetLanguageTTS = false
            }

            // Utterance callbacks arrive off the main thread, which is why the icon reset goes
            // through runOnUiThread.
            tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onDone(utteranceId: String?) {
                    Timber.d("utteranceId = %s", utteranceId)
                    logEvent("onSpeechNote", NotesListActivity::class.java.simpleName)
                    resetPlayStopIconForThisHolder(utteranceId)
                }

                override fun onError(utteranceId: String?) {
                    Timber.d("utteranceId = %s", utteranceId)
                    logEvent("onSpeechError", NotesListActivity::class.java.simpleName)
                }

                override fun onStart(utteranceId: String?) {
                    Timber.d("utteranceId = %s", utteranceId)
                }
            })

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Timber.d("The Language specified is not supported!")
                if (result == TextToSpeech.LANG_MISSING_DATA) {
                    logEvent("ttsLangMissing", NotesListActivity::class.java.simpleName)
                } else {
                    logEvent("ttsLangNotSupported", NotesListActivity::class.java.simpleName)
                }
            }
        } else {
            logEvent("ttsInitFailed", NotesListActivity::class.java.simpleName)
            Timber.d("Initialization Failed!")
        }
    }

    /**
     * Converts the utterance id back to a note id; every id passed to speak is a note id as a
     * string, so toLong succeeds for them.
     */
    private fun resetPlayStopIconForThisHolder(utteranceId: String?) {
        runOnUiThread {
            if (utteranceId != null && hashMapIdAndViewHolder[utteranceId.toLong()] != null) {
                hashMapIdAndViewHolder[utteranceId.toLong()]?.resetSpeechStopIcon()
            }
        }
    }

    /**
     * Shown once the free dark-theme tries are used up; it cannot be cancelled, so one of the
     * three buttons must be pressed, and only the upgrade button leaves the screen.
     */
    private fun showUpgradeOrRewardForDarkThemeTrial() {
        val builder =
            MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
        builder.setTitle(getString(R.string.dark_theme))
        builder.setMessage(getString(R.string.upgrade_or_reward_for_dark_theme))
        builder.setPositiveButton(
            getString(R.string.upgrade)
        ) { _, _ ->
            logEvent("upgradeTryDarkTheme", NotesListActivity::class.java.simpleName)
            startActivity(Intent(this, UpgradePremiumActivity::class.java))
        }
        builder.setNegativeButton(
            getString(R.string.reward)
        ) { _, _ ->
            logEvent("viewRewardVideo", NotesListActivity::class.java.simpleName)
        }
        builder.setNeutralButton(
            getString(R.string.not_now)
        ) { dialog, _ ->
            logEvent("cancelTryDarkTheme", NotesListActivity::class.java.simpleName)
            dialog.dismiss()
        }
        builder.setCancelable(false)
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    override fun onDestroy() {
        // The timer exists only if a sale banner was shown, hence the initialization check.
        if (::countdown_timer.isInitialized) countdown_timer.cancel()
        // Dropping the row references keeps destroyed views from being held by this activity.
        currentSpeechViewHolder.clear()
        hashMapIdAndViewHolder.clear()
        if (tts != null) {
            // stop() ends current speech and shutdown() releases the engine.
            tts?.stop()
            tts!!.shutdown()
        }

        // Same install-source check as in onCreate, so endConnection runs only when the client was
        // built.
        if (!GooglePlayUtils.isInstalledViaAmazon(this)) {
            billingClient.endConnection()
        }

        super.onDestroy()
    }
}
