package com.jalbebex.voicenotes.ui.details

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.speech.RecognitionListener
import android.util.TypedValue
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.ads.AdView
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.databinding.ActivityNoteDetailBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import com.jalbebex.voicenotes.utilities.GooglePlayUtils
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.vo.BackgroundCode
import com.jalbebex.voicenotes.vo.FontCode
import com.jalbebex.voicenotes.vo.LanguageCode
import timber.log.Timber

class NoteDetailActivity : BaseActivity(), Injectable, RecognitionListener, FontAdapter.FontAdapterListener, LanguageAdapter.LanguageAdapterListener, BackgroundAdapter.BackgroundAdapterListener, BillingClientStateListener {

    private lateinit var binding: ActivityNoteDetailBinding
    private lateinit var adView: AdView

    private var oldNote: Note? = null

    private var textFont = 0
    private var backgroundColor: String? = null

    private var amzProductList = HashMap<Int, Product>()
    /**
     * skuDetails for google play billing library
     */
    var mSkuDetails = ArrayList<SkuDetails>()

    lateinit var billingClient: BillingClient
    private var isSupportSubscription: Boolean = false

    private lateinit var backgroundAdapter: BackgroundAdapter
    private lateinit var backgroundChangeDialog: AlertDialog

    private var languageSelectionDialog: AlertDialog? = null
    private var fontSelectionDialog: AlertDialog? = null

    private var isResetActivity: Boolean = false


    override fun onResume() {
        super.onResume()
        adView.resume()
        // Amazon installs refresh user data, purchase updates and product data on every resume.
        // Passing true to getPurchaseUpdates asks for the full purchase history rather than only
        // changes.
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

    override fun onPause() {
        adView.pause()
        stopRecognizer()
        super.onPause()
    }

    override fun onDestroy() {
        adView.destroy()
        stopRecognizer()

        // Only the store in use was set up, so only its state is released. billingClient may never
        // have been initialized, hence the isInitialized check.
        if (!GooglePlayUtils.isInstalledViaAmazon(this)) {
            mSkuDetails.clear()
            if (::billingClient.isInitialized) {
                billingClient.endConnection()
            }
        } else {
            amzProductList.clear()
        }

        // Saving happens after the billing teardown but before super.onDestroy, while the binding
        // views still hold the edited text. It is skipped when the text is empty or when the
        // activity is being restarted for a language change, because that restart already carries
        // the note in the intent.
        if (binding.resultNote.text.toString().isNotEmpty() && !isResetActivity) {
            saveCurrentNote()
        }
        super.onDestroy()
    }

    private fun saveCurrentNote() {
        oldNote?.let {
            // The new note keeps the stored id, folder, pinned and locked flags, and takes the
            // current time in milliseconds as a string. backgroundColor must be set before this
            // runs, or the non-null assertion throws.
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
            // Nothing is written when content, title, font and color all match the stored note, so
            // simply opening and closing a note neither changes its timestamp nor shows the save
            // toast. The comparison uses the same trimmed text that goes into the new note.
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

    override fun onFontClick(fontCode: FontCode) {
        logEvent("changeFont", NoteDetailActivity::class.java.simpleName)
        SettingManager.setFontCode(fontCode.id)
        textFont = fontCode.id
        applyNewFont(fontCode)
        fontSelectionDialog?.dismiss()
        Toast.makeText(this, getString(R.string.font_changed), Toast.LENGTH_SHORT).show()
    }

    private fun applyNewFont(fontCode: FontCode) {
        // The scale setting is a percentage, so a value of 120 gives 18 * 1.2 = 21.6sp for fonts 2
        // and 3, or 14 * 1.2 = 16.8sp otherwise. The title is set to 30sp only for fonts 2 and 3,
        // and is left unchanged for the others.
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
        fontCode.fontId?.let {
            val typeface = ResourcesCompat.getFont(this, it)
            binding.resultNote.typeface = typeface
            binding.tempResult.typeface = typeface
            binding.noteTitle.typeface = typeface
            binding.currentTime.typeface = typeface
        }
        // A null fontId resets all four views to Typeface.DEFAULT, so a face from an earlier
        // choice does not carry over.
        if (fontCode.fontId == null) {
            binding.resultNote.typeface = Typeface.DEFAULT
            binding.tempResult.typeface = Typeface.DEFAULT
            binding.noteTitle.typeface = Typeface.DEFAULT
            binding.currentTime.typeface = Typeface.DEFAULT
        }
    }

    override fun onLanguageClick(languageCode: LanguageCode) {
        logEvent("changeLanguage", NoteDetailActivity::class.java.simpleName)
        SettingManager.saveLanguageCode(languageCode.languageCode)
        setLanguageCodeText()
        languageSelectionDialog?.dismiss()
        // The flag has to be set before finish() so that onDestroy skips the save. The edited note
        // then travels in the relaunch intent under the same EXTRA_NOTE key used by startActivity
        // below.
        isResetActivity = true
        finish()
        // Zero animations on both the finish and the restart make the language reload look like a
        // refresh in place.
        overridePendingTransition(0, 0)
        // This reuses the intent that started this activity, so its other extras are kept and
        // EXTRA_NOTE is overwritten. oldNote must be non-null here, or the assertion throws.
        val intent = intent

        intent.putExtra(
            "EXTRA_NOTE", Note(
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

    override fun onBackgroundClick(backgroundCode: BackgroundCode) {
        logEvent("changeBackground", NoteDetailActivity::class.java.simpleName)
        // The color resource is looked up by the background code's name. The id must name a color
        // in this package, because ContextCompat.getColor fails on an id of 0.
        backgroundAdapter.notifyDataSetChanged()
        backgroundChangeDialog.dismiss()
        val backgroundID =
            resources.getIdentifier(backgroundCode.background, "color", packageName)
        binding.rootView.setBackgroundColor(ContextCompat.getColor(this, backgroundID))
        setStatusBarColor(backgroundID)
        backgroundColor = backgroundCode.background
        SettingManager.saveBackgroundColor(backgroundCode.background)
    }

    override fun onBillingServiceDisconnected() {
        logEvent("billingDisconnectedInRetry", NoteDetailActivity::class.java.simpleName)
        // The connection is retried every time it drops, with no limit and no delay.
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        logEvent("billingConnectedInRetry", NoteDetailActivity::class.java.simpleName)
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Subscription support is checked only after setup returns OK. Purchases are
                // queried even when subscriptions are unsupported, and that case is only logged.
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
                // When billing is unavailable, non-VIP users get ads, and the remove-ads control
                // is hidden because it could not complete a purchase.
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

    override fun onReadyForSpeech(params: Bundle?) {
    }

    override fun onRmsChanged(rmsdB: Float) {
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }

    companion object {
        fun startActivity(transformationLayout: TransformationLayout, note: Note) {
            // Does nothing when the layout's context is not an Activity, since the shared-element
            // transition needs one.
            val activity = transformationLayout.context as? Activity ?: return
            val intent = Intent(activity, NoteDetailActivity::class.java)
            intent.putExtra("EXTRA_NOTE", note)
            TransformationCompat.startActivity(transformationLayout, intent)
        }
    }
}
