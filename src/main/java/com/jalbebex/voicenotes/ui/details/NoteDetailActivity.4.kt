package com.jalbebex.voicenotes.ui.details

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.os.Build
import android.speech.RecognitionListener
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.text.BidiFormatter
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.SkuDetails
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.databinding.ActivityNoteDetailBinding
import com.jalbebex.voicenotes.databinding.ShortcutNumbersKeyboardBinding
import com.jalbebex.voicenotes.databinding.ShortcutSymbolsBottomKeyboardBinding
import com.jalbebex.voicenotes.databinding.ShortcutSymbolsKeyboardBinding
import com.jalbebex.voicenotes.databinding.ShortcutWordsKeyboardBinding
import com.jalbebex.voicenotes.databinding.SimpleShortcutSymbolsKeyboardBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.AddNoteActivity
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import com.jalbebex.voicenotes.utilities.DateTimeUtilities
import com.jalbebex.voicenotes.utilities.GooglePlayUtils
import com.jalbebex.voicenotes.utilities.SettingManager
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import timber.log.Timber

class NoteDetailActivity :
    BaseActivity(),
    Injectable,
    RecognitionListener,
    FontAdapter.FontAdapterListener,
    LanguageAdapter.LanguageAdapterListener,
    BackgroundAdapter.BackgroundAdapterListener,
    BillingClientStateListener {
    private lateinit var binding: ActivityNoteDetailBinding

    private var isRecognizing = false

    private lateinit var shortcutNumbersKeyboardBinding: ShortcutNumbersKeyboardBinding

    private lateinit var shortcutSymbolsBottomKeyboardBinding: ShortcutSymbolsBottomKeyboardBinding

    private lateinit var shortcutSymbolsKeyboardBinding: ShortcutSymbolsKeyboardBinding

    private lateinit var shortcutWordsKeyboardBinding: ShortcutWordsKeyboardBinding

    private lateinit var simpleShortcutSymbolsKeyboardBinding: SimpleShortcutSymbolsKeyboardBinding

    @JvmField
    internal var mSkuDetails: ArrayList<SkuDetails> = ArrayList()

    private val amzProductList: HashMap<Int, Product> = HashMap()

    // Replaces the clock and calendar icons with the current time and date
    private fun getRealMappedText(original: String?): String = original
        .also {
            // The !! below throws when original is null, so callers must pass a non-null string.
            Timber.d("original = %s", it)
        }
        ?.replace("\ud83d\udd52", DateTimeUtilities.getCurrentTimeFormat())
        ?.replace("\ud83d\udcc5", DateTimeUtilities.getCurrentDateFormat())!!
        .also {
            Timber.d("result = %s", it)
        }

    private fun getRealDisplayingString(sentences: String): String {
        Timber.d("sentences = %s", sentences)

        val positionDate = sentences.indexOf("\ud83d\udcc5")
        val positionTime = sentences.indexOf("\ud83d\udd52")

        Timber.d("position date icon = %d", positionDate)
        Timber.d("position time icon = %d", positionTime)

        // The icon found later in the text wins. A missing icon has index -1, so a lone icon
        // always wins; for example, a date icon at 5 and no time icon gives the date icon. The
        // else branch is reached only when both indexes are equal, which means both are absent
        // (-1), and then the input comes back unchanged.
        return when {
            positionDate > positionTime -> {
                "\ud83d\udcc5"
            }
            positionDate < positionTime -> {
                "\ud83d\udd52"
            }
            else -> {
                sentences
            }
        }
    }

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
            // Changing the interruption filter without notification policy access throws a
            // SecurityException, so it is only attempted when access is granted. Otherwise this
            // step is skipped and only the stream volumes below change.
            if (isNotificationPolicyAccessGranted) {
                setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)
            }
        }
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // From API 23 the notification stream is muted with ADJUST_MUTE, and only failures on this
        // path are caught and logged. Older devices use setStreamMute on four streams instead.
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
            audioManager.apply {
                setStreamMute(AudioManager.STREAM_NOTIFICATION, true)
                setStreamMute(AudioManager.STREAM_ALARM, true)
                setStreamMute(AudioManager.STREAM_MUSIC, true)
                setStreamMute(AudioManager.STREAM_RING, true)
            }
        }
    }


    private fun setOnClickListeners() {

        // This runs once at setup, so recognition starts or stops right away, before any tap. The
        // click listener below repeats the same toggle on each tap.
        if (!isRecognizing) {
            recognizeTask()
        } else {
            binding.startRecognize.setImageResource(
                R.drawable.ic_baseline_mic_24
            )
            stopRecognizer()
        }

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

            removeAds.setOnClickListener {
                // Amazon installs are checked first and always get the Amazon dialog. The Play
                // dialogs open only after at least one SkuDetails has loaded; until then a tap
                // does nothing.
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
                        // The !! throws if this setting returns null.
                        if (SettingManager.isUsingNewUpgradeVipDialog()!!) {
                            showUpgradeVipDialogExtended(mSkuDetails as List<SkuDetails>)
                        } else {
                            showUpgradeVipDialog(mSkuDetails as List<SkuDetails>)
                        }
                    }
                }
            }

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

    private fun showUpgradeVipDialogAmazon() {
        // Ads and the remove-ads button stay hidden while the dialog is open, and the dismiss
        // listener below shows them again.
        binding.adViewContainer.hide()
        binding.removeAds.hide()

        val context = this@NoteDetailActivity
        val alertDialogBuilder = MaterialAlertDialogBuilder(
            context,
            R.style.MyThemeOverlayAlertDialog
        )
        val dialogView: View = View.inflate(context, R.layout.upgrade_vip_dialog, null)

        val radioGroup: RadioGroup = dialogView.findViewById(R.id.radio_group)
        // The first option is checked by default, so Upgrade buys the one-time product unless the
        // subscription is picked.
        radioGroup.check(R.id.radio_one)

        val radioOff: RadioButton = dialogView.findViewById(R.id.radio_one)
        val radioSubscribe: RadioButton = dialogView.findViewById(R.id.radio_subscribe)

        val bidiFormatter = BidiFormatter.getInstance()

        // Key 4 holds the one-time product and key 1 the subscription. Both must already be in
        // amzProductList, or the !! here throws before the dialog appears. unicodeWrap keeps the
        // price in the right direction inside text written in the other direction.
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
            // Because the dialog cannot be cancelled, only its two buttons close it, and each
            // close runs the dismiss listener.
            setCancelable(false)
            setOnDismissListener {
                binding.adViewContainer.show()
                binding.removeAds.show()
            }
        }.create().apply {
            // getButton returns null until the dialog is shown, so the button colours are set
            // after show().
            show()
            getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY)
            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                Color.parseColor("#00B420")
            )
        }
    }

    private fun buyAmazonProduct(isLifeTime: Boolean) {
        // This uses the same map keys as the dialog: 4 for the lifetime product, 1 for the
        // subscription. A missing entry throws here.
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

    companion object {
        fun startActivity(transformationLayout: TransformationLayout, note: Note) {
            (transformationLayout.context as? Activity)?.run {
                val intent =
                    Intent(
                        this,
                        NoteDetailActivity::class.java
                    )
                // The activity must read the note back under this same "EXTRA_NOTE" key.
                intent.putExtra("EXTRA_NOTE", note)
                TransformationCompat.startActivity(transformationLayout, intent)
            }
        }
    }
}
