/*
 * Searches notes as the user types, shows the paged results, and lets a result be read aloud or
 * exported to PDF. Each text change wraps the text in a pattern, cancels the previous collection
 * and submits the view model's paged data to the adapter, whose load-state listener toggles the
 * no-result view. Speech uses one TextToSpeech engine. A tap runs ML Kit language identification,
 * and when the detected code differs from the saved one the engine is rebuilt and onInit speaks
 * the pending note. Utterance ids are note ids, which lead back to the view holder whose stop icon
 * is reset when speech ends.
 */
package com.jalbebex.voicenotes.ui.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.databinding.ActivitySearchNoteBinding
import com.jalbebex.voicenotes.di.Injectable
import com.jalbebex.voicenotes.extensions.hide
import com.jalbebex.voicenotes.extensions.show
import com.jalbebex.voicenotes.extensions.vibratePhone
import com.jalbebex.voicenotes.generate_pdf.PdfGeneratorActivity
import com.jalbebex.voicenotes.ui.BaseActivity
import com.jalbebex.voicenotes.ui.details.BottomNoteSetting
import com.jalbebex.voicenotes.ui.notes.NoteTextViewHolder
import com.jalbebex.voicenotes.ui.notes.NotesListAdapter
import com.jalbebex.voicenotes.ui.premium.UpgradePremiumActivity
import com.jalbebex.voicenotes.utilities.ACTION_DISMISS_BOTTOM_SETTING
import com.jalbebex.voicenotes.utilities.ACTION_PRINT_EXPORT_PDF
import com.jalbebex.voicenotes.utilities.AppUtilities
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.view.theme.SpacesItemDecoration

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import timber.log.Timber

class SearchNoteActivity : BaseActivity(), Injectable, NotesListAdapter.NotesListAdapterListener, TextToSpeech.OnInitListener {
    /**
     * Holder outlined by the last long click; its stroke width is reset and the reference dropped
     * when the bottom setting sheet broadcasts its dismissal.
     */
    private var longClickedHolder: NoteTextViewHolder? = null
    /**
     * Note carried by the last export broadcast under "EXTRA_NOTE"; doPrint forwards it to the PDF
     * screen.
     */
    private var noteForGeneratingPdf: Note? = null
    lateinit var adapter: NotesListAdapter
    private lateinit var binding: ActivitySearchNoteBinding
    /**
     * Holders showing a stop icon; resetOldNoteTextViewHolder leaves exactly one entry after each
     * speech request.
     */
    private var currentSpeechHolder: ArrayList<NoteTextViewHolder> = ArrayList()
    @Inject
    lateinit var viewModel: SearchNoteViewModel
    /**
     * Note awaiting speech, read by onInit when a language change forced an engine rebuild.
     */
    private var noteForTTS: Note? = null
    /**
     * Stays null when TTS is disabled in settings, so calls go through ?. and speaking silently
     * does nothing.
     */
    private var tts: TextToSpeech? = null
    /**
     * Maps a note id to the holder that started its speech, so a finished utterance id (the id as
     * text) finds its row; a repeated id overwrites the entry, and the map is only emptied in
     * onDestroy.
     */
    private var hmapIdAndHolder: HashMap<Long, NoteTextViewHolder> = HashMap()
    /**
     * Set when a rebuild is requested for a new language, telling onInit to speak noteForTTS;
     * onInit clears it after that single use.
     */
    private var isResetLanguageTTS = false
    /**
     * Handle of the current search collection, kept so the next keystroke can cancel it.
     */
    private var searchJob: Job? = null
    private val myReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        //When Event is published, onReceive method is called
        override fun onReceive(
            context: Context?,
            intent: Intent?,
        ) {
            // A null intent gives a null action, and String?.equals then returns false, so neither
            // branch runs.
            val action: String? = intent?.action
            if (action.equals(ACTION_DISMISS_BOTTOM_SETTING)) {
                longClickedHolder?.resetStrokeWidth()
                longClickedHolder = null
            } else if (action.equals(ACTION_PRINT_EXPORT_PDF)) {
                if (intent != null) {
                    // The note is whatever the broadcast carried under "EXTRA_NOTE"; doPrint runs
                    // right after with it.
                    noteForGeneratingPdf = intent.getParcelableExtra("EXTRA_NOTE")
                    doPrint()
                }

            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Also creates the adapter, which must exist before any search submits data to it.
        setOnClickListeners()
        initTextToSpeech()
    }
    override fun onStart() {
        super.onStart()
        // Registered while the screen is started; onStop unregisters it.
        configureReceiver()
    }
    override fun onStop() {
        // Pairs with the registration in onStart, so the receiver is live only while the screen is
        // started.
        unregisterReceiver(myReceiver)
        super.onStop()
    }
    private fun setOnClickListeners() {
        binding.searchNote.requestFocus()

        adapter = NotesListAdapter(this, this)
        binding.recyclerNotes.addItemDecoration(SpacesItemDecoration(10))
        binding.recyclerNotes.adapter = adapter
        // Example: refresh done, end of pagination reached and 0 items shows "no result"; while
        // loading, or with any item, the view stays hidden.
        adapter.addLoadStateListener { loadState ->
            if (loadState.source.refresh is LoadState.NotLoading &&
                    loadState.append.endOfPaginationReached
            ) {
                if (adapter.itemCount < 1) {
                    controlEmptyResult(0)
                } else {
                    controlEmptyResult(1)
                }
            } else {
                controlEmptyResult(1)
            }
        }
        // Runs on every change, including clearing the field, where the pattern becomes "%%".
        binding.searchNote.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                searchNote(s)
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun afterTextChanged(s: Editable) {}
        })

        // Second watcher only ties the clear button's visibility to whether the field has text.
        binding.searchNote.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty()) {
                    binding.btnClearTextInput.show()
                } else {
                    binding.btnClearTextInput.hide()
                }
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun afterTextChanged(s: Editable) {}
        })
        binding.btnClearTextInput.setOnClickListener {
            // Setting empty text fires both watchers, so the search runs again with the empty
            // pattern.
            binding.searchNote.setText("")
            binding.btnClearTextInput.hide()
        }

        binding.backIcon.setOnClickListener {
            finish()
        }
    }
    private fun searchNote(searchText: CharSequence) {
        // wrapped in % so the query matches the text anywhere
        val queryString = "%$searchText%"
        Timber.d("search text query = %s", queryString)
        // The previous query's collection is cancelled, so only the newest search feeds the adapter.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            // collectLatest drops work on an older PagingData as soon as a newer one is emitted.
            viewModel.searchNote(queryString).collectLatest { adapter.submitData(it) }
        }
    }
    /**
     * Takes 0 to show the no-result view; any other value hides it.
     */
    private fun controlEmptyResult(size: Int) {
        if (size == 0) {
            binding.noResultFound.show()
        } else {
            binding.noResultFound.hide()
        }
    }
    private fun initTextToSpeech() {
        // The !! throws if the setting yields null; when TTS is disabled no engine is created and
        // tts stays null.
        if (SettingManager.isEnableTTS()!!) {
            tts = TextToSpeech(this, this)
        }
    }
    override fun onTextToSpeechClick(
        note: Note,
        noteTextViewHolder: NoteTextViewHolder,
    ) {
        Timber.d("note click title = %s content = %s", note.note_title, note.note_content)
        // Recorded before speaking so the utterance listener can find this row by the id passed to
        // speak.
        hmapIdAndHolder[note.id] = noteTextViewHolder
        resetOldNoteTextViewHolder(noteTextViewHolder)
        // Title and content are joined with no separator, e.g. "Shop" and "milk" give "Shopmilk".
        var noteText = ""
        if (note.note_title.isNotEmpty()) {
            noteText += note.note_title
        }
        if (note.note_content.isNotEmpty()) {
            noteText += note.note_content
        }
        noteForTTS = note
        val languageIdentifier = LanguageIdentification.getClient()
        // ML Kit reports "und" when it cannot determine the language.
        languageIdentifier.identifyLanguage(noteText)
                .addOnSuccessListener { languageCode ->
                    if (languageCode == "und") {
                        Timber.d("Can't identify language.")
                        // Spoken in the saved language, as the engine stands.
                        tts?.speak(noteText, TextToSpeech.QUEUE_ADD, null, note.id.toString())
                    } else {
                        Timber.d("Language: $languageCode")
                        if (languageCode != SettingManager.getLanguageCodeForTTS()) {
                            // the note is spoken from onInit once the engine is ready for the new language
                            tts?.stop()
                            tts?.shutdown()
                            initTextToSpeech()
                            SettingManager.saveLanguageCodeForTTS(languageCode)
                            isResetLanguageTTS = true
                        } else {
                            isResetLanguageTTS = false
                            // speak returns an Int, so the elvis branch shows the toast only when
                            // tts is null.
                            tts?.speak(noteText, TextToSpeech.QUEUE_ADD, null, note.id.toString())
                                    ?: Toast.makeText(this, "TTS not supported", Toast.LENGTH_SHORT)
                                            .show()
                        }
                    }
                }
                .addOnFailureListener {
                    Timber.d(it, "Language identification failed.")
                    // Nothing is spoken on failure, so the row's stop icon is put back.
                    noteTextViewHolder.resetSpeechStopIcon()
                }
                .addOnCompleteListener { languageIdentifier.close() }
        // Logged for every tap, whether or not speech actually starts.
        logEvent("startSpeechNote", SearchNoteActivity::class.java.simpleName)
    }
    private fun configureReceiver() {
        val filter = IntentFilter()
        filter.addAction(ACTION_DISMISS_BOTTOM_SETTING)
        filter.addAction(ACTION_PRINT_EXPORT_PDF)
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
    }
    private fun doPrint() {
        // Once the export limit is reached the user is sent to the premium screen instead of the
        // PDF generator.
        if (AppUtilities.isReachExportPdfLimit()) {
            Toast.makeText(
                this,
                getString(R.string.reach_export_pdf),
                Toast.LENGTH_SHORT,
            ).show()
            logEvent("reachExportPdf", SearchNoteActivity::class.java.simpleName)
            val intent =
                Intent(
                    this,
                    UpgradePremiumActivity::class.java,
                )
            startActivity(intent)
        } else {
            val intent =
                Intent(
                    this,
                    PdfGeneratorActivity::class.java,
                )
            intent.putExtra("EXTRA_NOTE", noteForGeneratingPdf)
            startActivity(intent)
        }
    }
    private fun resetOldNoteTextViewHolder(viewHolder: NoteTextViewHolder) {
        // reset all record
        currentSpeechHolder.forEach { it.resetSpeechStopIcon() }
        currentSpeechHolder.clear()
        currentSpeechHolder.add(viewHolder)
    }
    override fun onStopTTS(
        note: Note,
        noteTextViewHolder: NoteTextViewHolder,
    ) {
        // Stops the current utterance and drops any queued ones.
        tts?.stop()
        logEvent("stopSpeechNote", SearchNoteActivity::class.java.simpleName)
    }
    override fun onLongClick(
        note: Note,
        noteTextViewHolder: NoteTextViewHolder,
    ) {
        vibratePhone()
        longClickedHolder = noteTextViewHolder
        val noteSetting = BottomNoteSetting.newInstance(note)
        noteSetting.show(supportFragmentManager, "bottomNoteSetting")
    }
    /**
     * Called for every engine created, including rebuilds after a language change, so the progress
     * listener is attached again each time.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            Timber.d("language code for TTS = %s", SettingManager.getLanguageCodeForTTS())
            // The language is applied before any speech here; the returned code is only inspected
            // further down.
            val result = tts!!.setLanguage(Locale.forLanguageTag(SettingManager.getLanguageCodeForTTS()!!))

            if (isResetLanguageTTS) {
                if (tts != null) {
                    val note = noteForTTS
                    if (note != null) {
                        var noteText = ""
                        if (note.note_title.isNotEmpty()) {
                            noteText += note.note_title
                        }
                        if (note.note_content.isNotEmpty()) {
                            noteText += note.note_content
                        }
                        // Queued after anything pending on the new engine, with the note id as the
                        // utterance id.
                        tts?.speak(noteText, TextToSpeech.QUEUE_ADD, null, note.id.toString())
                    } else {
                        // Reached when the rebuild flag is set but no note is pending.
                        Toast.makeText(this, "TTS not supported", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, "TTS not supported", Toast.LENGTH_SHORT).show()
                }
                isResetLanguageTTS = false
            }

            // The progress callbacks arrive off the main thread, which is why the icon reset
            // switches to the UI thread.
            tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) {
                    Timber.d("utteranceId = %s", utteranceId)
                }

                override fun onDone(utteranceId: String?) {
                    Timber.d("utteranceId = %s", utteranceId)
                    logEvent("onSpeechNote", SearchNoteActivity::class.java.simpleName)
                    // Only a finished utterance resets its icon; errors are logged without
                    // touching the row.
                    resetPlayStopIconForThisHolder(utteranceId)
                }

                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) {
                    Timber.d("utteranceId = %s", utteranceId)
                    logEvent("onSpeechError", SearchNoteActivity::class.java.simpleName)
                }
            })
            // An unsupported or missing language is only logged; speech requests still go to the
            // engine.
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Timber.d("The Language specified is not supported!")
                if (result == TextToSpeech.LANG_MISSING_DATA) {
                    logEvent("ttsLangMissing", SearchNoteActivity::class.java.simpleName)
                } else {
                    logEvent("ttsLangNotSupported", SearchNoteActivity::class.java.simpleName)
                }
            }
        } else {
            logEvent("ttsInitFailed", SearchNoteActivity::class.java.simpleName)
            Timber.d("Initialization Failed!")
        }
    }

    private fun resetPlayStopIconForThisHolder(utteranceId: String?) {
        runOnUiThread {
            if (utteranceId != null) {
                // toLong relies on utterance ids being note ids, which every speak call in this
                // class uses; ids with no recorded holder are ignored.
                val holderNote = hmapIdAndHolder[utteranceId.toLong()] ?: return@runOnUiThread

                holderNote.resetSpeechStopIcon()
            }
        }
    }

    override fun onDestroy() {
        // Drops the holder references so rows are not kept past the activity.
        currentSpeechHolder.clear()
        hmapIdAndHolder.clear()

        tts?.stop()
        // shutdown releases the engine's resources; it must not be used again after this.
        tts?.shutdown()
        super.onDestroy()
    }
}
