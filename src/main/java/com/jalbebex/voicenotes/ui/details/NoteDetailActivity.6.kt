package com.jalbebex.voicenotes.ui.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognitionListener
import android.view.MenuInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import com.android.billingclient.api.BillingClientStateListener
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
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import com.jalbebex.voicenotes.utilities.SettingManager

class NoteDetailActivity : BaseActivity(), Injectable, RecognitionListener, FontAdapter.FontAdapterListener,
        LanguageAdapter.LanguageAdapterListener, BackgroundAdapter.BackgroundAdapterListener, BillingClientStateListener {

    private lateinit var binding: ActivityNoteDetailBinding
    private lateinit var simpleShortcutSymbolsKeyboardBinding: SimpleShortcutSymbolsKeyboardBinding
    private lateinit var shortcutSymbolsBottomKeyboardBinding: ShortcutSymbolsBottomKeyboardBinding
    private lateinit var shortcutSymbolsKeyboardBinding: ShortcutSymbolsKeyboardBinding
    private lateinit var shortcutNumbersKeyboardBinding: ShortcutNumbersKeyboardBinding
    private lateinit var shortcutWordsKeyboardBinding: ShortcutWordsKeyboardBinding

    private fun getNoteContent(): String? {

        // Returns null only when both title and body are empty. If either one has text, the result
        // is "title\nbody", so an empty title still gives a leading newline.
        return if (!binding.noteTitle.text.isNullOrEmpty() || binding.resultNote.text.toString().isNotEmpty()) {
            "${binding.noteTitle.text}\n${binding.resultNote.text}"
        } else {
            null
        }

    }

    private fun setOnClickListenersForSimpleSymbolsKeyboard() {
        simpleShortcutSymbolsKeyboardBinding.run {
            // The shortcut keys always append to the end of the note body, not at the cursor.
            // Backspace is handled by its own routine.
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
            zoom.setOnClickListener {
                showCustomKeyboard()
                logEvent("maximizeKeyboard", NoteDetailActivity::class.java.simpleName)
                // Saving false means the full keyboard is the stored preference from now on, not
                // only for this screen.
                SettingManager.setShowSimpleKeyboard(false)
            }
        }
    }

    /**
     * This swaps the compact keyboard for the full set of shortcut rows. The zoom button calls it
     * after turning off the simple-keyboard setting, so the choice lasts past this screen.
     */
    private fun showCustomKeyboard() {
        simpleShortcutSymbolsKeyboardBinding.root.hide()
        shortcutSymbolsBottomKeyboardBinding.root.show()
        shortcutNumbersKeyboardBinding.root.show()
        shortcutWordsKeyboardBinding.root.show()
        shortcutSymbolsKeyboardBinding.root.show()
    }

    private fun showNameNoteDialog() {
        val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)

        val view = View.inflate(this, R.layout.name_note_title_dialog, null)
        val noteTitleEt = view.findViewById<EditText>(R.id.edt_name_note)
        // The dialog starts with the current title, so pressing Done without editing keeps it the
        // same.
        noteTitleEt.setText(binding.noteTitle.text.toString())
        noteTitleEt.requestFocus()
        val imm = (this).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is forced open so the title field is ready for typing as soon as the dialog
        // appears. Both buttons then hide it, or it would stay up after the dialog closes.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        builder.apply {

            setView(view)

            setPositiveButton(getString(R.string.done)) { dialogInterface, _: Int ->
                binding.noteTitle.setText(noteTitleEt.text.toString())
                val imm = (this@NoteDetailActivity).getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The hide request uses the dialog field's window token, because that window is
                // the one holding input focus.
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

    private fun showNoteSettingPopup(v: View) {
        val popup = PopupMenu(this, v)

        val inflater: MenuInflater = popup.menuInflater
        inflater.inflate(R.menu.note_setting_menu_extend, popup.menu)

        popup.show()

        // The listener is set after show(). That still works because no item can be tapped until
        // the popup is on screen.
        popup.setOnMenuItemClickListener { menu -> onNoteSettingItemClick(menu) }

    }

    companion object {
        private const val EXTRA_NOTE = "EXTRA_NOTE"

        /**
         * This starts the detail screen with a transformation animation from the tapped layout.
         */
        fun startActivity(
                transformationLayout: TransformationLayout,
                note: Note,
        ) {
            val context = transformationLayout.context
            // Only an Activity context can launch the shared-element transition, so any other
            // context launches nothing and fails silently.
            if (context is Activity) {
                val intent = Intent(context, NoteDetailActivity::class.java).apply {
                    // The note is sent as an intent extra, so Note must be Parcelable or
                    // Serializable for putExtra to accept it.
                    putExtra(EXTRA_NOTE, note)
                }
                TransformationCompat.startActivity(transformationLayout, intent)
            }
        }
    }
}
