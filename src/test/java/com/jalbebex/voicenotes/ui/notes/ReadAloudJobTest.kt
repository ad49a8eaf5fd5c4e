/*
 * Checks reading a note aloud from the list and from search, using Robolectric's TextToSpeech
 * shadow. readyEngine takes the last engine the app made and reports it ready through its init
 * listener, so it must run after the screen has built its engine. The list part uses the list's
 * engine for a note in the saved language and for one whose language can't be detected. The search
 * part expects a French note to store "fr" and to be spoken by a new engine once that engine is
 * ready.
 */
package com.jalbebex.voicenotes.ui.notes

import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.follow
import com.jalbebex.voicenotes.repository.note
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.rows
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.store
import com.jalbebex.voicenotes.text
import com.jalbebex.voicenotes.ui.search.SearchNoteActivity
import com.jalbebex.voicenotes.utilities.SettingManager
import com.jalbebex.voicenotes.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class ReadAloudJobTest {
    @Before
    fun reset() = resetSingletons()

    /**
     * Three notes, in English, in digits only, and in French, so the language found for each
     * differs.
     */
    private val english = note("Shopping list", "Remember to buy fresh milk, bread and eggs for the whole family this evening.")
    private val numbers = note("2024", "12 34 56")
    private val french = note("Liste de courses", "N'oublie pas d'acheter du lait, du pain et des oeufs pour toute la famille ce soir.")

    /** The row showing [title], once the recycler has laid it out. */
    private fun row(recycler: RecyclerView, title: String): View? {
        return rows(recycler).firstOrNull { it.text(R.id.note_title) == title }
    }

    /** The engine the activity made last, ready as Android would report it. */
    private fun readyEngine() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).also {
        it.onInitListener.onInit(TextToSpeech.SUCCESS)
    }

    @Test
    fun speaksANoteFromTheListAndFromSearchAndStops() {
        SettingManager.setTTSStatus(true)
        store(english, numbers, french)

        // List row, English as the saved TTS language: spoken at once by the list's engine.
        val list = startApp() as NotesListActivity
        // Made ready right after startApp and before any tap, so the engine reported ready is the
        // one the list built.
        val listEngine = readyEngine()
        waitFor { row(list.binding.recyclerNotes, "Shopping list") != null }
        val listRow = row(list.binding.recyclerNotes, "Shopping list")!!
        listRow.findViewById<View>(R.id.speech).performClick()
        waitFor { listEngine.lastSpokenText != null }
        // The spoken text is the title followed straight by the content, with no separator.
        assertEquals("Shopping list" + english.note_content, listEngine.lastSpokenText)
        listRow.findViewById<View>(R.id.stop).performClick()
        assertTrue(listEngine.isStopped)

        // A note whose language can't be told is spoken in the saved language.
        row(list.binding.recyclerNotes, "2024")!!.findViewById<View>(R.id.speech).performClick()
        // The digits-only note is spoken on the same list engine, as "2024" followed by "12 34
        // 56".
        waitFor { listEngine.lastSpokenText == "2024" + "12 34 56" }

        // Search row, French: a new engine for the detected language speaks once it is ready.
        list.binding.searchIcon.performClick()
        val search = follow(list) as SearchNoteActivity
        val searchRecycler = search.findViewById<RecyclerView>(R.id.recycler_notes)
        search.findViewById<EditText>(R.id.search_note).setText("courses")
        waitFor { row(searchRecycler, "Liste de courses") != null }
        val searchRow = row(searchRecycler, "Liste de courses")!!
        searchRow.findViewById<View>(R.id.speech).performClick()
        // Idling lets the tap's work finish, which stores the detected language before the check.
        shadowOf(search.mainLooper).idle()
        assertEquals("fr", SettingManager.getLanguageCodeForTTS())
        // The text is already spoken when readyEngine returns, so speech waits for the new
        // engine's init and needs no further step.
        val frenchEngine = readyEngine()
        assertEquals("Liste de courses" + french.note_content, frenchEngine.lastSpokenText)
        searchRow.findViewById<View>(R.id.stop).performClick()
        assertTrue(frenchEngine.isStopped)
    }
}
