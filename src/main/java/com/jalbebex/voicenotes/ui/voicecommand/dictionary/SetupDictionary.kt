/*
 * Lets the user list, add, edit and delete voice-command dictionary entries, each pairing a spoken
 * command with custom words. onCreate sets up the binding, then wires the list and the add button.
 * The list appears only by observing viewModel.voiceDictionaryList, which rebuilds the adapter on
 * every emission. Row taps come back through the DictionaryAdapterListener callbacks, which open
 * dialogs that hand entries to VoiceCommandViewModel, so the screen refreshes only when the
 * observed list emits again.
 */
package com.jalbebex.voicenotes.ui.voicecommand.dictionary

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.VoiceDictionary
import com.jalbebex.voicenotes.databinding.ActivitySetupDictionaryBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.di.Injection
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.voicecommand.VoiceCommandViewModel
import com.jalbebex.voicenotes.utilities.SettingManager
import javax.inject.Inject
import timber.log.Timber

class SetupDictionary : BaseActivity(), Injectable, DictionaryAdapter.DictionaryAdapterListener {

    private lateinit var binding: ActivitySetupDictionaryBinding

    /**
     * It is lateinit, so any access before injection has filled it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: VoiceCommandViewModel

    /**
     * Holds the adapter built from the latest emitted list; it is replaced, not updated, on each
     * emission.
     */
    private lateinit var adapter: DictionaryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySetupDictionaryBinding.inflate(layoutInflater)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The binding must be inflated before setContentView and before the two helpers below,
        // which reach all views through it.
        setContentView(binding.root)
        initVoiceDictionaryDb()
        setOnClickListeners()
    }

    private fun initVoiceDictionaryDb() {
        // When the stored init time is 0, no observer is attached, so the list stays empty for
        // this screen while the add button still works.
        if (SettingManager.getInitVoiceDictionaryDbTime() != 0) {
            initAdapter()
        }
    }

    private fun setOnClickListeners() {
        binding.addMore.setOnClickListener {
            showAddDictionaryDialog()
        }
    }

    /**
     * Builds a fresh dialog on each call; the custom-words field gets focus and the keyboard is
     * forced up before the dialog is shown, so typing can start at once.
     */
    private fun showAddDictionaryDialog() {
        val builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
        val dialogView: View = View.inflate(this, R.layout.dictionary_update_dialog, null)
        val createVoiceDictionaryEditText: EditText =
            dialogView.findViewById(R.id.voice_command_edit)
        val createCustomWordEditText: EditText = dialogView.findViewById(R.id.custom_words_edit)
        createCustomWordEditText.requestFocus()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.SHOW_IMPLICIT
        )

        builder.apply {
            setView(dialogView)
            // The keyboard is hidden first in both buttons because the dialog cannot be cancelled,
            // so these buttons are the only ways out and the forced keyboard would otherwise stay
            // up.
            setPositiveButton(getString(R.string.update_text)) { dialog, id ->
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    createVoiceDictionaryEditText.windowToken,
                    0
                )
                // An empty or whitespace-only field is rejected, as it would be saved empty after trim.
                if (createVoiceDictionaryEditText.text.isNullOrBlank() || createCustomWordEditText.text.isNullOrBlank()) {
                    Toast.makeText(
                        this@SetupDictionary,
                        getString(R.string.voice_command_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        this@SetupDictionary,
                        getString(R.string.save),
                        Toast.LENGTH_SHORT
                    )
                        .show()

                    // Passes id 0L, unlike the edit path, which keeps the entry's id; both texts
                    // are trimmed, so "  lights on " is sent as "lights on".
                    viewModel.addVoiceDictionary(
                        VoiceDictionary(
                            id = 0L,
                            voice = createVoiceDictionaryEditText.text.toString().trim(),
                            sentence = createCustomWordEditText.text.toString().trim()
                        )
                    )
                }
            }
            setNegativeButton(getString(R.string.cancel_text)) { dialog, id ->
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    createVoiceDictionaryEditText.windowToken,
                    0
                )
                dialog.dismiss()
            }
            // With cancelling disabled, back presses and outside taps do not dismiss the dialog.
            setCancelable(false)
        }
        // Create the AlertDialog object and show it
        builder.create().show()

    }

    private fun initAdapter() {
        // The divider is added once here; since initAdapter runs once per onCreate, dividers do
        // not stack up on repeated list emissions.
        binding.recyclerView.apply {
            addItemDecoration(
                DividerItemDecoration(
                    this@SetupDictionary,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
        // Observing with the activity as owner ties updates to its lifecycle. Each new list builds
        // a whole new adapter rather than notifying the old one, so adds, edits and deletes appear
        // only after the view model emits.
        viewModel.voiceDictionaryList.observe(
            this
        ) { voiceDictionaryList ->
            Timber.d("voiceDictionaryList = %s", Injection.provideGson().toJson(voiceDictionaryList))
            adapter = DictionaryAdapter(voiceDictionaryList, this)
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * Uses the same dialog layout as the add path, prefilled with the entry's current values, with
     * focus on the command field instead of the custom words.
     */
    override fun onEditDictionary(voiceDictionary: VoiceDictionary) {
        val builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
        val dialogView: View = View.inflate(this, R.layout.dictionary_update_dialog, null)
        val createVoiceDictionaryEditText: EditText =
            dialogView.findViewById(R.id.voice_command_edit)
        val createCustomWordEditText: EditText = dialogView.findViewById(R.id.custom_words_edit)
        createVoiceDictionaryEditText.setText(voiceDictionary.voice)
        createCustomWordEditText.setText(voiceDictionary.sentence)
        createVoiceDictionaryEditText.requestFocus()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.SHOW_IMPLICIT
        )

        builder.apply {
            setView(dialogView)
            setPositiveButton(getString(R.string.update_text)) { dialog, id ->
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    createVoiceDictionaryEditText.windowToken,
                    0
                )
                // Both fields must be non-blank; clearing either one shows the same message as the
                // add dialog and keeps the old entry unchanged.
                if (createVoiceDictionaryEditText.text.isNullOrBlank() || createCustomWordEditText.text.isNullOrBlank()) {
                    Toast.makeText(
                        this@SetupDictionary,
                        getString(R.string.voice_command_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        this@SetupDictionary,
                        getString(R.string.save),
                        Toast.LENGTH_SHORT
                    )
                        .show()

                    // Sends the original id with the trimmed new texts through the same
                    // addVoiceDictionary call that the add dialog uses with id 0L.
                    viewModel.addVoiceDictionary(
                        VoiceDictionary(
                            id = voiceDictionary.id,
                            voice = createVoiceDictionaryEditText.text.toString().trim(),
                            sentence = createCustomWordEditText.text.toString().trim()
                        )
                    )
                }
            }
            setNegativeButton(getString(R.string.cancel_text)) { dialog, id ->
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    createVoiceDictionaryEditText.windowToken,
                    0
                )
                dialog.dismiss()
            }
            setCancelable(false)
        }
        // Create the AlertDialog object and show it
        builder.create().show()
    }

    /**
     * Deletion goes through a confirmation dialog rather than acting on the tap directly.
     */
    override fun onDeleteDictionary(voiceDictionary: VoiceDictionary) {
        showDeleteVoiceCommandDialog(voiceDictionary)
    }

    private fun showDeleteVoiceCommandDialog(voiceDictionary: VoiceDictionary) {
        var builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlayAlertDialog)
        builder.setTitle(getString(R.string.delete_voice_command_title))
        // Only the positive button calls the view model; the toast is shown right after the call
        // is made, and the list changes only when the observed data emits.
        builder.setPositiveButton(getString(R.string.yes_delete)) { dialog, id ->
            viewModel.deleteVoiceDictionary(
                voiceDictionary
            )
            Toast.makeText(this@SetupDictionary, getString(R.string.delete), Toast.LENGTH_SHORT)
                .show()
            dialog.dismiss()
        }
        builder.setNegativeButton(getString(R.string.no_cancel)) { dialog, id ->
            dialog.dismiss()
        }
        builder.create().show()
    }

}
