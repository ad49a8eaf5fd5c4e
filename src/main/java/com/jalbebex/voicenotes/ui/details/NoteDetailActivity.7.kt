package com.jalbebex.voicenotes.ui.details

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.speech.RecognitionListener
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClientStateListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.databinding.ActivityNoteDetailBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.utilities.backgroundList
import com.jalbebex.voicenotes.utilities.fontList
import com.jalbebex.voicenotes.utilities.languageCodes
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import timber.log.Timber

class NoteDetailActivity : BaseActivity(), Injectable, RecognitionListener, FontAdapter.FontAdapterListener,
    LanguageAdapter.LanguageAdapterListener, BackgroundAdapter.BackgroundAdapterListener, BillingClientStateListener {

    private lateinit var binding: ActivityNoteDetailBinding
    private var oldNote: Note? = null
    private lateinit var backgroundAdapter: BackgroundAdapter
    private  lateinit var backgroundChangeDialog: AlertDialog
    private var fontSelectionDialog: AlertDialog? = null
    private var languageSelectionDialog: AlertDialog? = null

    companion object {
        fun startActivity(transformationLayout: TransformationLayout, note: Note) {
            val context = transformationLayout.context
            // The note is only opened when the layout's context is an Activity; from any other
            // context this call does nothing.
            if (context is Activity) {
                val intent = Intent(context, NoteDetailActivity::class.java)
                // The note travels under the "EXTRA_NOTE" key, so the reading side must use the
                // same key.
                intent.putExtra("EXTRA_NOTE", note)
                TransformationCompat.startActivity(transformationLayout, intent)
            }
        }
    }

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
        // Every item, including an unrecognised id, is reported as handled.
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
        // This one holder is shared by the touch listener and the OK button, so the value saved is
        // whatever the listener last stored.
        val fontSize = Ref.FloatRef()
        // The slider starts at the stored percentage, so that value must lie inside the slider's
        // range set in the layout.
        fontSize.element = SettingManager.getScaleFontSize()
        scaleText.text = "${fontSize.element.toInt()}%"
        fontSlider.value = fontSize.element
        // Remember the chosen scale once the user releases the slider
        fontSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
            }

            // Only a released touch updates the stored value. The change listener below only
            // relabels the text, so a change that never ends in a touch release is not what OK
            // saves.
            override fun onStopTrackingTouch(slider: Slider) {
                fontSize.element = slider.value
                scaleText.text = "${slider.value.toInt()}%"
            }
        })
        fontSlider.addOnChangeListener(Slider.OnChangeListener { slider, value, fromUser ->
            scaleText.text = "${value.toInt()}%"
        })
        builder.setView(fontDialogView)
        builder.setPositiveButton(getString(R.string.ok_text)) { dialog, which ->
            logEvent("acceptChangeFontSize", NoteDetailActivity::class.java.simpleName)

            // The setting is written before applyNewFontSize because that method reads the scale
            // back from SettingManager rather than taking it as an argument.
            SettingManager.setScaleFontSize(fontSize.element)
            applyNewFontSize()
            dialog.dismiss()
        }
        // Cancel writes nothing, so the stored scale and the displayed size stay as they were.
        builder.setNegativeButton(getString(R.string.cancel_text)) { dialog, which ->
            dialog.dismiss()
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    private fun applyNewFontSize() {
        val fontCode = SettingManager.getFontCode()
        // The stored scale is a percentage, so a stored 150 becomes 1.5. Fonts 2 and 3 use an 18sp
        // base and the others 14sp, so 150% gives 27sp or 21sp.
        val scale = SettingManager.getScaleFontSize() / 100
        // Both text views get the same size so the live result and the saved text stay visually
        // aligned.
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

    private fun showDeleteNoteConfirmationDialog() {
        val builder: AlertDialog.Builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
        builder.setTitle(getString(R.string.delete_note_title))
        builder.setMessage(getString(R.string.delete_note_inform_msg))
        builder.setPositiveButton(getString(R.string.yes_delete)) { dialog: DialogInterface, _: Int ->
            oldNote?.let {
                viewModel.deleteNote(it)
                // finish is launched on the lifecycle scope instead of being called directly
                // inside the click callback.
                lifecycleScope.launch {
                    finish()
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

    private fun showWordCountDialog() {
        val builder: AlertDialog.Builder =
            MaterialAlertDialogBuilder(this@NoteDetailActivity, R.style.MyThemeOverlayAlertDialog)
        val wordDialogView: View =
            View.inflate(this@NoteDetailActivity, R.layout.word_count_dialog, null)
        val wordCountTextView = wordDialogView.findViewById<TextView>(R.id.word_count)
        val characterCountTextView = wordDialogView.findViewById<TextView>(R.id.characters_count)
        // Splitting on runs of whitespace counts "a  b" as 2 words, not 3.
        var numOfWords = binding.resultNote.text.toString().trim().split(Regex("\\s+")).size
        // A blank note still splits into one empty element
        if (binding.resultNote.text.toString().trim().isEmpty()) {
            numOfWords = 0
        }
        Timber.d("numOfWords = %s", numOfWords.toString())
        // The character count uses the untrimmed text, so spaces and line breaks are included.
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

    private fun showChangeBackgroundColorDialog() {
        val context = this@NoteDetailActivity
        val builder: AlertDialog.Builder =
            MaterialAlertDialogBuilder(context, R.style.MyThemeOverlayAlertDialog)
        val backgroundDialogView: View =
            View.inflate(context, R.layout.background_selection_dialog, null)
        val backgroundRecyclerView: RecyclerView =
            backgroundDialogView.findViewById(R.id.recycler_background)
        // A new adapter is built each time the dialog opens, and it replaces the one in the field.
        backgroundAdapter = BackgroundAdapter(backgroundList, this, context)
        backgroundRecyclerView.adapter = backgroundAdapter
        builder.setView(backgroundDialogView)
        // The dialog is kept in a field so it can still be reached after this method returns.
        backgroundChangeDialog = builder.create()
        backgroundChangeDialog.show()
    }

    private fun showLanguageSelectionDialog() {
        val context: Context = this@NoteDetailActivity
        val builder = MaterialAlertDialogBuilder(context, R.style.MyThemeOverlayAlertDialog)
        val languageDialogView = View.inflate(context, R.layout.language_selection_dialog, null)
        val languageRecyclerView: RecyclerView = languageDialogView.findViewById(R.id.recycler_language)
        languageRecyclerView.adapter = LanguageAdapter(languageCodes, this)
        builder.setView(languageDialogView)
        builder.setNegativeButton(getString(R.string.cancel_text)) { dialog, which ->
            dialog.dismiss()
            // dialog normally is languageSelectionDialog itself, so the second dismiss has no
            // further effect on an already-closed dialog.
            languageSelectionDialog?.dismiss()
        }
        // Back presses and outside taps do not close the language dialog; among the controls shown
        // here, only the Cancel button does.
        builder.setCancelable(false)
        // Assigning the field replaces any previous language dialog reference; an earlier one is
        // not dismissed here.
        languageSelectionDialog = builder.create()
        languageSelectionDialog?.show()
    }

    private fun showFontSelectionDialog() {
        val context: Context = this@NoteDetailActivity
        val builder = MaterialAlertDialogBuilder(context, R.style.MyThemeOverlayAlertDialog)
        val fontDialogView = View.inflate(context, R.layout.font_selection_dialog, null)
        val fontRecyclerView: RecyclerView = fontDialogView.findViewById(R.id.recycler_font)
        fontRecyclerView.adapter = FontAdapter(fontList, this)
        builder.setView(fontDialogView)
        builder.setNegativeButton(getString(R.string.cancel_text)) { dialog, which ->
            dialog.dismiss()
            // As with the language dialog, this normally dismisses the same instance a second
            // time.
            fontSelectionDialog?.dismiss()
        }
        // Unlike the language dialog, this one keeps default cancelable behaviour, so back or an
        // outside tap also closes it.
        fontSelectionDialog = builder.create()
        fontSelectionDialog?.show()
    }

}
