package com.jalbebex.voicenotes.ui.details

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PersistableBundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.BillingClientStateListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.MappedSentence
import com.jalbebex.voicenotes.databinding.ActivityNoteDetailBinding
import com.jalbebex.voicenotes.databinding.ShortcutNumbersKeyboardBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.extensions.hasRecordAudioPermission
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.background.BackgroundAdapter
import com.jalbebex.voicenotes.ui.create.font.FontAdapter
import com.jalbebex.voicenotes.ui.create.language.LanguageAdapter
import com.jalbebex.voicenotes.utilities.SettingManager
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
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
    private var recognizerIntent: Intent? = null
    private lateinit var shortcutNumbersKeyboardBinding: ShortcutNumbersKeyboardBinding
    private var speech: SpeechRecognizer? = null
    private var singleResult = true
    private var realMappedSentences = HashMap<Int, String>()
    /**
     * Mode value that means an existing key is being edited. Any other mode value is treated as
     * setting a new key.
     */
    private var MODE_UPDATE_KEY = 1

    private fun setOnClickListenersForNumbersKeyboard() {
        shortcutNumbersKeyboardBinding.one.setOnClickListener {
            binding.resultNote.append("1")
        }

        shortcutNumbersKeyboardBinding.two.setOnClickListener {
            binding.resultNote.append("2")
        }

        shortcutNumbersKeyboardBinding.three.setOnClickListener {
            binding.resultNote.append("3")
        }

        shortcutNumbersKeyboardBinding.four.setOnClickListener {
            binding.resultNote.append("4")
        }

        shortcutNumbersKeyboardBinding.five.setOnClickListener {
            binding.resultNote.append("5")
        }

        shortcutNumbersKeyboardBinding.six.setOnClickListener {
            binding.resultNote.append("6")
        }

        shortcutNumbersKeyboardBinding.seven.setOnClickListener {
            binding.resultNote.append("7")
        }

        shortcutNumbersKeyboardBinding.eight.setOnClickListener {
            binding.resultNote.append("8")
        }

        shortcutNumbersKeyboardBinding.nine.setOnClickListener {
            binding.resultNote.append("9")
        }

        shortcutNumbersKeyboardBinding.zero.setOnClickListener {
            binding.resultNote.append("0")
        }
    }

    /**
     * Hides the progress indicator, restores the mic icon and clears isRecognizing before
     * releasing the recognizer, so the UI reads as idle even when no recognizer exists yet. The
     * recognizer is destroyed only when recognition is available on the device.
     */
    private fun stopRecognizer() {
        binding.progressCircular.hide()
        binding.startRecognize.setImageResource(R.drawable.ic_baseline_mic_24)
        isRecognizing = false
        if (SpeechRecognizer.isRecognitionAvailable(this@NoteDetailActivity)) {
            speech?.destroy()
        }
    }

    private fun showMappedSentenceDialog(key: Int, mode: Int) {
        val builder = MaterialAlertDialogBuilder(
            this,
            R.style.MyThemeOverlayAlertDialog
        )

        val customLayout =
            View.inflate(this, R.layout.custom_mapping_keys_dialog, null)

        val input: EditText = customLayout.findViewById(R.id.mapped_key_description)

        input.requestFocus()

        // In update mode the field is prefilled with the sentence already stored for this key.
        // With no stored entry the field stays empty.
        if (mode == MODE_UPDATE_KEY) {
            input.setText(realMappedSentences[key])
        }

        // Puts the cursor after any prefilled text so typing continues at the end.
        input.setSelection(input.text.toString().length)

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the soft keyboard open, because requestFocus alone does not raise it for a view
        // inside a dialog that is not yet shown.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        val dateLayout = customLayout.findViewById<ConstraintLayout>(R.id.date_layout)

        val timeLayout = customLayout.findViewById<ConstraintLayout>(R.id.time_layout)

        // Each tap appends a space and then the calendar symbol to the current text.
        dateLayout.setOnClickListener {
            input.setText("${input.text} " + "\uD83D\uDCC5")
        }

        // Each tap appends a space and then the clock symbol to the current text.
        timeLayout.setOnClickListener {
            input.setText("${input.text} " + "\uD83D\uDD52")
        }

        builder.apply {
            setView(customLayout)
            setPositiveButton(getString(R.string.save)) { _, _ ->
                // store the typed sentence for this key
                if (input.text.toString().isNotEmpty()) {
                    val sentence = MappedSentence(key, input.text.toString())
                    viewModel.insertMappedSentence(sentence)
                }

                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(input.windowToken, 0)

                if (mode == MODE_UPDATE_KEY) {
                    logEvent("updatePredefinedKey", NoteDetailActivity::class.java.simpleName)
                } else {
                    logEvent("setPredefinedKey", NoteDetailActivity::class.java.simpleName)
                }
            }
            setNegativeButton(getString(R.string.cancel_text)) { _, _ ->
                // abort mapping in Dialog
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(input.windowToken, 0)
            }
            // The dialog cannot be dismissed by back or an outside tap. This ensures one of the
            // two buttons runs and hides the forced keyboard.
            setCancelable(false)
        }

        val dialog: AlertDialog = builder.create()

        dialog.show()
        // The dialog is pinned to the top of the window so the soft keyboard does not cover it.
        dialog.window?.setGravity(Gravity.TOP)
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        Timber.d("onSaveInstanceState")
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Timber.d("onRestoreInstanceState")
    }

    /**
     * Annotated with request code 1, which matches RECORD_AUDIO_PERMISSION_CODE, so
     * EasyPermissions can call this again once the permission is granted.
     */
    @AfterPermissionGranted(1)
    private fun recognizeTask() {
        if (hasRecordAudioPermission()) {
            resetSpeechRecognizer()
            // The intent is built once and reused, so a language change in settings only applies
            // when recognizerIntent is null.
            if (recognizerIntent == null) setRecogniserIntent()
            speech?.startListening(recognizerIntent)
            binding.progressCircular.show()
            binding.progressCircular.isIndeterminate = true
            binding.startRecognize.setImageResource(R.drawable.ic_baseline_pause_24)
            // This flips isRecognizing instead of setting it. resetSpeechRecognizer has just set
            // it to false, so it ends up true here.
            isRecognizing = !isRecognizing
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.rationale_record),
                RECORD_AUDIO_PERMISSION_CODE,
                Manifest.permission.RECORD_AUDIO
            )
        }
    }

    /**
     * Always tears down the previous recognizer before creating a new one, so each listening
     * session starts on a fresh SpeechRecognizer. The listener is attached only when recognition
     * is available; otherwise no callbacks reach this activity.
     */
    private fun resetSpeechRecognizer() {
        stopRecognizer()
        speech = SpeechRecognizer.createSpeechRecognizer(this@NoteDetailActivity)
        if (SpeechRecognizer.isRecognitionAvailable(this@NoteDetailActivity)) {
            speech?.setRecognitionListener(this)
        }
    }

    private fun setRecogniserIntent() {
        // The stored code "empty" means no language was chosen, so the default is "en-US". The !!
        // throws if getLanguageCode returns null.
        var language = if (SettingManager.getLanguageCode() != "empty") {
            SettingManager.getLanguageCode()!!
        } else {
            "en-US"
        }

        // The display-style value "zh (cmn-Hans-CN)" is replaced with the plain tag "zh" for
        // EXTRA_LANGUAGE. Every other code is passed through unchanged.
        language = if (language == "zh (cmn-Hans-CN)") {
            "zh"
        } else {
            language
        }

        Timber.d("extra language = %s", language)

        recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                language
            )
        }.apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
        }.apply {
            // Asks the recognizer for a single best hypothesis per utterance.
            putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == RECORD_AUDIO_PERMISSION_CODE) {
            // An empty grantResults array means the request was interrupted, so it is treated like
            // a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // recognizeTask already shows the progress indicator, sets the pause icon and
                // toggles isRecognizing. The steps below repeat that work, so isRecognizing is
                // toggled a second time here.
                recognizeTask()
                binding.progressCircular.show()
                binding.startRecognize.setImageResource(R.drawable.ic_baseline_pause_24)
                isRecognizing = !isRecognizing
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    companion object {
        private const val RECORD_AUDIO_PERMISSION_CODE = 1
    }

    override fun onBufferReceived(buffer: ByteArray?) {
        Timber.d("onBufferReceived")
    }

    override fun onPartialResults(partialResults: Bundle?) {
        Timber.d("onPartialResults")
        // The !! throws when partialResults is null or has no RESULTS_RECOGNITION list, and [0]
        // throws when that list is empty.
        val partialResultsExtra = partialResults?.getStringArrayList(
            SpeechRecognizer
                .RESULTS_RECOGNITION
        )!![0]

        Timber.d("partialResults = %s", partialResultsExtra)
    }

    override fun onBeginningOfSpeech() {
        Timber.d("onBeginningOfSpeech")
        // Resets singleResult at the start of each utterance.
        singleResult = true
        binding.progressCircular.show()
    }
}
