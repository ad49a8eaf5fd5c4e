package com.jalbebex.voicenotes.ui.details

import android.app.Activity
import android.content.Intent
import android.speech.RecognitionListener
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.text.BidiFormatter
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.SkuDetails
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.databinding.ActivityNoteDetailBinding
import com.jalbebex.voicenotes.databinding.ShortcutWordsKeyboardBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.generate_pdf.PdfGeneratorActivity
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import com.jalbebex.voicenotes.ui.premium.UpgradePremiumActivity
import com.jalbebex.voicenotes.utilities.AppUtilities
import java.util.Locale

class NoteDetailActivity : BaseActivity(),
    Injectable,
    RecognitionListener,
    FontAdapter.FontAdapterListener,
    LanguageAdapter.LanguageAdapterListener,
    BackgroundAdapter.BackgroundAdapterListener,
    BillingClientStateListener {

    companion object {
        const val EXTRA_NOTE = "EXTRA_NOTE"
        fun startActivity(transformationLayout: TransformationLayout, note: Note) {
            // Returns silently when the layout is not hosted in an Activity, since
            // TransformationCompat needs one to launch the transition.
            val activity = transformationLayout.context as? Activity ?: return
            val intent = Intent(activity, NoteDetailActivity::class.java).apply {
                putExtra(EXTRA_NOTE, note)
            }
            TransformationCompat.startActivity(transformationLayout, intent)
        }
    }

    private var textFont: Int = 0
    private var backgroundColor: String? = null
    /**
     * Passed as the mode argument on every long-press so the mapped-sentence dialog opens for
     * editing the key's sentence.
     */
    private var MODE_UPDATE_KEY = 1

    private lateinit var shortcutWordsKeyboardBinding: ShortcutWordsKeyboardBinding
    private lateinit var binding: ActivityNoteDetailBinding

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
        // skuDetails must be non-empty: index 0 is read unguarded. The first entry's type decides
        // which radio button gets its price, and a second entry, if present, fills the other
        // button; with exactly one entry the other option is hidden.
        if (skuDetails[0].type == BillingClient.SkuType.INAPP) {
            radioOneButton.text = String.format(
                Locale.getDefault(),
                getString(R.string.one_time_purchase_placeholder),
                bidiFormatter.unicodeWrap(skuDetails[0].price)
            )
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
        // The dialog is not cancelable, so the only ways out are the cancel and upgrade buttons;
        // both dismiss it, which fires the dismiss listener below.
        alertDialog.setView(inflater)
        alertDialog.setCancelable(false)
        // Restores the ad container and remove-ads button hidden at the start of this method,
        // whichever way the dialog closes.
        alertDialog.setOnDismissListener {
            binding.adViewContainer.show()
            binding.removeAds.show()
        }
        val dialog = alertDialog.create()
        dialog.show()
        cancelButton.setOnClickListener {
            logEvent("dismissUpgradeDialogAdd", NoteDetailActivity::class.java.simpleName)
            dialog.dismiss()
            binding.adViewContainer.show()
            binding.removeAds.show()
        }
        upgradeButton.setOnClickListener {
            dialog.dismiss()
            // radioOneButton is checked by default, so unless the user picks the subscription this
            // buys the option shown on radioOneButton.
            buyProduct(radioOneButton.isChecked, skuDetails)
        }
    }

    private fun doPrint() {
        // Once the export limit is reached, no PDF is generated; the user is sent to the premium
        // screen instead.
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
        val intent = Intent(this, PdfGeneratorActivity::class.java)
        // Builds an unsaved Note from the current title and body text, both trimmed, so the PDF
        // reflects unsaved edits. backgroundColor must already be set, or the !! throws.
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
     * Keys f1 to f9 map to slot numbers 1 to 9 in order; returning true consumes the long-press so
     * the key's normal click does not also fire.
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

    private fun sendTextContent() {
        logEvent("shareNote1", NoteDetailActivity::class.java.simpleName)
        // A null content stops the share with a toast; the chooser is never shown for empty notes.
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
        // A null title lets the system use its default chooser heading.
        startActivity(Intent.createChooser(intent, null))
    }
}
