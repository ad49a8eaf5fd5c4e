package com.jalbebex.voicenotes.ui.details

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.databinding.ActivityNoteDetailBinding
import com.jalbebex.voicenotes.databinding.ShortcutWordsKeyboardBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.utilities.fontList
import com.jalbebex.voicenotes.utilities.languageCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NoteDetailActivity : BaseActivity(), Injectable, RecognitionListener,
    FontAdapter.FontAdapterListener, LanguageAdapter.LanguageAdapterListener,
    BackgroundAdapter.BackgroundAdapterListener,
    BillingClientStateListener {
    private lateinit var binding: ActivityNoteDetailBinding
    lateinit var billingClient: BillingClient
    private var textFont = 0

    private var backgroundColor: String? = null

    private lateinit var shortcutWordsKeyboardBinding: ShortcutWordsKeyboardBinding

    private var mappedSentences = HashMap<Int, String>()
    private var realMappedSentences = HashMap<Int, String>()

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



        billingClient.consumeAsync(consumeParams) { billingResult, outToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Handle the success of the consume operation.
                Timber.d("billing response ok")
                SettingManager.setUserVip(true)
            }
        }

        // Acknowledge the purchase if it hasn't already been acknowledged.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)

                lifecycleScope.launch {
                    val ackPurchaseResult = withContext(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                    }
                }
            }
        }
    }


    private fun controlSpeechRecognizerService() {
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            resetSpeechRecognizer()
            setRecogniserIntent()
            muteBeepSounds()
        } else {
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
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")
                    )
                )
            }

        }
        googleUpdateDialog.setCancelable(false)
        googleUpdateDialog.create().show()
    }

    private var oldNote: Note? = null
    private fun fillData() {
        textFont = SettingManager.fontCode
        oldNote = intent.getParcelableExtra("EXTRA_NOTE")

        oldNote?.let {
            binding.resultNote.setText(it.note_content)
            binding.noteTitle.setText(it.note_title)
        }
        oldNote?.let {

            this.textFont = oldNote!!.note_font
            this.backgroundColor = it.note_color
            //set font
            applyNewFont(fontList[oldNote!!.note_font])

            val idColor = this.resources.getIdentifier(oldNote!!.note_color, "color",
                this.packageName)
            binding.rootView.setBackgroundColor(ContextCompat.getColor(this, idColor))
            setStatusBarColor(idColor)
            val dateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm aaa", Locale.getDefault())
            val convertedDate = dateFormat.format(Date(it.edited_time.toLong()))
            binding.currentTime.text = convertedDate

        } ?: run {
            applyNewFont(fontList[SettingManager.fontCode])
            val idColor = this.resources.getIdentifier(SettingManager.backgroundColor, "color",
                this.packageName)
            binding.rootView.setBackgroundColor(ContextCompat.getColor(this, idColor))
            setStatusBarColor(idColor)
            val dateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm aaa", Locale.getDefault())
            val convertedDate = dateFormat.format(Date(System.currentTimeMillis()))
            binding.currentTime.text = convertedDate
        }
    }

    private fun setLanguageCodeText() {
        if (SettingManager.languageCode == "empty") {
            binding.languageCode.text = "EN"
            binding.flag.setImageResource(R.drawable.united_states_of_america)
        } else {
            var languageText = SettingManager.languageCode!!.substring(0, 2).uppercase(Locale.getDefault())
            if (languageText == "AR") {
                languageText = "عربى"
            }
            for (lang in languageCodes) {
                if (lang.languageCode == SettingManager.languageCode) {
                    binding.flag.setImageResource(lang.flagId)
                    return
                }
            }
            binding.languageCode.text = languageText
        }
    }



    private fun fillDataForMappedKeys() {
        viewModel.mappedSentences.observe(this) {
            if (!it.isNullOrEmpty()) {
                Timber.d("mapped sentences size = %d", it.size)
                for (sentenceMapped in it) {
                    when (sentenceMapped.id) {
                        1 -> {
                            shortcutWordsKeyboardBinding.f1.text = getRealDisplayingString(sentenceMapped.sentence)
                            realMappedSentences[1] = sentenceMapped.sentence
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
}
