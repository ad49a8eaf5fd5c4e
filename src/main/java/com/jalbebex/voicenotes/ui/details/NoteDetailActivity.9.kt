package com.jalbebex.voicenotes.ui.details

import android.app.Activity
import android.content.Intent
import android.speech.RecognitionListener
import com.android.billingclient.api.BillingClientStateListener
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
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import timber.log.Timber

class NoteDetailActivity : BaseActivity(), Injectable, RecognitionListener, FontAdapter.FontAdapterListener,
    LanguageAdapter.LanguageAdapterListener, BackgroundAdapter.BackgroundAdapterListener, BillingClientStateListener {

    private lateinit var binding: ActivityNoteDetailBinding
    private lateinit var shortcutNumbersKeyboardBinding: ShortcutNumbersKeyboardBinding
    private lateinit var shortcutSymbolsBottomKeyboardBinding: ShortcutSymbolsBottomKeyboardBinding
    private lateinit var shortcutSymbolsKeyboardBinding: ShortcutSymbolsKeyboardBinding
    private lateinit var shortcutWordsKeyboardBinding: ShortcutWordsKeyboardBinding
    private lateinit var simpleShortcutSymbolsKeyboardBinding: SimpleShortcutSymbolsKeyboardBinding

    companion object {
        private const val EXTRA_NOTE = "EXTRA_NOTE"

        fun startActivity(transformationLayout: TransformationLayout, note: Note) {
            val context = transformationLayout.context
            // The shared-element transition needs an Activity to start from; with any other
            // context nothing is launched and the call does nothing.
            if (context is Activity) {
                val intent = Intent(context, NoteDetailActivity::class.java).apply {
                    // Note is passed as a parcelable/serializable extra under EXTRA_NOTE, and the
                    // receiving side must read it under the same key.
                    putExtra(EXTRA_NOTE, note)
                }
                TransformationCompat.startActivity(transformationLayout, intent)
            }
        }
    }

    /**
     * The compact layout keeps only the words row and the simple symbols row visible; the three
     * full keyboards are hidden.
     */
    private fun showMinimizeKeyboard() {
        shortcutWordsKeyboardBinding.root.show()
        simpleShortcutSymbolsKeyboardBinding.root.show()
        shortcutSymbolsBottomKeyboardBinding.root.hide()
        shortcutNumbersKeyboardBinding.root.hide()
        shortcutSymbolsKeyboardBinding.root.hide()
    }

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
            // Curly quotes are appended, not the straight ASCII double quote, and the opening one
            // is appended separately.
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

    private fun doBackSpaceTask() {
        val currentNoteText = binding.resultNote.text.toString()
        // Without this guard, reading the last character of an empty note would throw.
        if (currentNoteText.isEmpty()) return
        val currentCharacter = currentNoteText[currentNoteText.length - 1]
        if ((currentCharacter in 'a'..'z') || (currentCharacter in 'A'..'Z')) {
            // If last character is an alphabet, remove the whole last word.
            val lastSpaceIndex = currentNoteText.lastIndexOf(" ")
            Timber.d("lastSpaceIndex = %d", lastSpaceIndex)
            // Index 0 means the only space is the first character; it is treated like no space at
            // all and the whole text is cleared. Example: " abc" becomes "", not " ".
            if (lastSpaceIndex > 0) {
                // If there are more than 1 word.
                binding.resultNote.setText(currentNoteText.substring(0, lastSpaceIndex))
                // setText moves the cursor to the start, so it is placed back at the new end. The
                // new text has exactly lastSpaceIndex characters, so this index is always in
                // range.
                binding.resultNote.setSelection(lastSpaceIndex)
            } else {
                // No space after the first character: clear the whole text.
                binding.resultNote.setText(currentNoteText.substring(0, 0))
                binding.resultNote.setSelection(0)
            }
        } else {
            // If last character is not an alphabet, remove only that character.
            val length = currentNoteText.length
            // Removes one UTF-16 char, so a character made of a surrogate pair, such as an emoji,
            // takes two presses to delete fully.
            binding.resultNote.setText(currentNoteText.substring(0, length - 1))
            binding.resultNote.setSelection(length - 1)
        }
    }

}
