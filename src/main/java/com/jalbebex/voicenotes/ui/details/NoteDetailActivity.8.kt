package com.jalbebex.voicenotes.ui.details

import android.speech.RecognitionListener
import com.android.billingclient.api.BillingClientStateListener
import com.jalbebex.voicenotes.databinding.ActivityNoteDetailBinding
import com.jalbebex.voicenotes.databinding.ShortcutSymbolsBottomKeyboardBinding
import com.jalbebex.voicenotes.databinding.ShortcutWordsKeyboardBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter

class NoteDetailActivity : BaseActivity(),
        Injectable, RecognitionListener, FontAdapter.FontAdapterListener, LanguageAdapter.LanguageAdapterListener, BackgroundAdapter.BackgroundAdapterListener, BillingClientStateListener {

    /**
     * Passed as the mode argument when an unlabeled F key opens the mapping dialog. It is a var,
     * so a reassignment changes what every F key sends from then on.
     */
    private var MODE_SET_KEY = 0

    private lateinit var binding: ActivityNoteDetailBinding

    /**
     * Keys are the F-key numbers 1 to 9, not zero-based indexes. A key with no entry returns null
     * from the lookup, and that null is what gets passed to append.
     */
    private var mappedSentences: HashMap<Int, String> = HashMap<Int, String>()

    private lateinit var shortcutWordsKeyboardBinding: ShortcutWordsKeyboardBinding
    private lateinit var shortcutSymbolsBottomKeyboardBinding: ShortcutSymbolsBottomKeyboardBinding



    /**
     * All nine listeners share one pattern. Key n matches label "Fn" and map key n, so any key
     * added or renumbered must keep the label, the dialog index and the map key in step.
     */
    private fun setOnClickListenersForMappedKeyboard() {

        // A key that still shows its default label has no sentence mapped yet
        shortcutWordsKeyboardBinding.f1.setOnClickListener {

            // The label is compared as exact text. A sentence that reads exactly "F1" would
            // therefore look unmapped and reopen the dialog instead of being inserted.
            if (shortcutWordsKeyboardBinding.f1.text.toString() == "F1") {
                showMappedSentenceDialog(1, MODE_SET_KEY)
            } else {
                // This checks only that some sentence is mapped, not that this key has one. When
                // F1 is relabeled but only key 4 is stored, mappedSentences[1] is still null here.
                if (mappedSentences.isNotEmpty()) {
                    // The sentence is added at the end of the note's current text, not at the
                    // cursor.
                    binding.resultNote.append(mappedSentences[1])
                    // Logged only when the branch appends, so clicks that open the dialog, or that
                    // fall through on an empty map, are not counted as key use.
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


    /**
     * This must run after shortcutSymbolsBottomKeyboardBinding is assigned. The property is
     * lateinit, so calling earlier throws UninitializedPropertyAccessException.
     */
    private fun setOnClickListenersForBottomSymbolsKeyboard() {
        // Each handler receives the activity and the clicked view. Behaviour lives in those shared
        // handlers, so this method only wires the buttons to them.
        shortcutSymbolsBottomKeyboardBinding.enter.setOnClickListener { enterClicked(this, it) }

        shortcutSymbolsBottomKeyboardBinding.fullStop.setOnClickListener { fullStopClicked(this, it) }

        shortcutSymbolsBottomKeyboardBinding.comma.setOnClickListener { commaClicked(this, it) }

        shortcutSymbolsBottomKeyboardBinding.spaceBar.setOnClickListener { spaceBarClicked(this, it) }

        shortcutSymbolsBottomKeyboardBinding.emoji.setOnClickListener { emojiClicked(this, it) }

        shortcutSymbolsBottomKeyboardBinding.changeLanguage.setOnClickListener { changeLanguageClicked(this, it) }

        shortcutSymbolsBottomKeyboardBinding.minimize.setOnClickListener { minimizeClicked(this, it) }
    }


}
