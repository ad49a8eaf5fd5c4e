package com.jalbebex.voicenotes.ui.details

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.BidiFormatter
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.databinding.ActivityNoteDetailBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

class NoteDetailActivity : BaseActivity(), Injectable, RecognitionListener,
    FontAdapter.FontAdapterListener, LanguageAdapter.LanguageAdapterListener,
    BackgroundAdapter.BackgroundAdapterListener, BillingClientStateListener {

    lateinit var billingClient: BillingClient
    private lateinit var binding: ActivityNoteDetailBinding

    private var speech: SpeechRecognizer? = null
    private var recognizerIntent: Intent? = null
    private var singleResult: Boolean = true


    override fun onEndOfSpeech() {
        speech?.stopListening()
    }

    override fun onError(errorCode: Int) {
        resetSpeechRecognizer()
        speech?.startListening(recognizerIntent)
    }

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
            // Listening restarts before the append, so dictation continues while the 200 ms
            // delayed append is still pending.
            speech?.startListening(recognizerIntent)
            // Appending only on the first result per listening session keeps a second onResults
            // callback from adding the same text twice; singleResult is cleared right after.
            appendResultToNote(result)
            singleResult = false
        }
    }

    private fun appendResultToNote(result: String) {
        val baseNote: String = binding.resultNote.text.toString()
        var isNewLine = false

        // Check if the word before should follow with a capital or not
        val withCap = if (baseNote.isNotEmpty()) {
            val lastChar = baseNote[baseNote.length - 1]
            // The next result is capitalised when the note ends a sentence or a line. For example,
            // "Done." plus "next" appends "Next".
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
            // An empty recognition result is turned into a line break rather than being dropped.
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

        // The note text and the capitalisation choice were read before this delay, so text typed
        // during the 200 ms is still kept, but it has no effect on spacing or capitalisation.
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
            binding.progressCircular.show()
        }
    }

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

    private fun showUpgradeVipDialog(skuDetailsList: List<SkuDetails>) {
        binding.adViewContainer.hide()
        binding.removeAds.hide()

        // This test only covers a null first element. An empty list throws at the index before the
        // test is reached.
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
        // The one-time option is pre-selected. buyProduct reads this choice through
        // radioOneButton.isChecked.
        dialogView.findViewById<RadioGroup>(R.id.radio_group).check(R.id.radio_one)
        val radioOneButton = dialogView.findViewById<RadioButton>(R.id.radio_one)
        val radioSubscribe = dialogView.findViewById<RadioButton>(R.id.radio_subscribe)

        val bidiFormatter = BidiFormatter.getInstance()

        // The list may hold one or two products in either order. The first entry's type decides
        // which radio button shows its price, and the second entry, if present, fills the other
        // button.
        if (skuDetailsList[0].type == BillingClient.SkuType.INAPP) {
            radioOneButton.text = String.format(
                Locale.getDefault(), getString(R.string.one_time_purchase_placeholder),
                bidiFormatter.unicodeWrap(skuDetailsList[0].price)
            )
            // With a single product, the button for the missing type is hidden, so the user can
            // only choose the one that is available.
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
        builder.setPositiveButton(getString(R.string.upgrade)) { _, _ ->
            buyProduct(radioOneButton.isChecked, skuDetailsList)
        }
        builder.setNegativeButton(getString(R.string.cancel_text)) { dialog, _ ->
            logEvent("dismissUpgradeDialogDetail", NoteDetailActivity::class.java.simpleName)
            dialog.dismiss()
        }
        // The dialog cannot be dismissed by tapping outside it or by pressing back, so the user
        // has to choose Upgrade or Cancel.
        builder.setCancelable(false)
        // Ads and the remove-ads control are hidden while the dialog is open and shown again on
        // every dismissal, whether the user upgrades or cancels.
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

    private fun buyProduct(oneButtonChecked: Boolean, skuDetailsList: List<SkuDetails>) {
        logEvent("upgradeVipDetail", NoteDetailActivity::class.java.simpleName)
        // The product is picked by type, not by position, so it must mirror the order test in
        // showUpgradeVipDialog. The [1] branches assume there are two entries, which holds only
        // when both buttons were visible.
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

}
