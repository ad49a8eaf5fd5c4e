/*
 * Checks the order of the notes list and what a tap on a row opens. The first test stores three
 * notes and expects the pinned one on top, then the rest newest first. It also expects a tap on a
 * row to hand that note to the detail screen. The second test stores a hundred notes and shows
 * that a row whose item has not loaded yet starts nothing.
 */
package com.jalbebex.voicenotes.ui.notes

import android.os.Looper
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.follow
import com.jalbebex.voicenotes.repository.note
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.rows
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.store
import com.jalbebex.voicenotes.text
import com.jalbebex.voicenotes.ui.details.NoteDetailActivity
import com.jalbebex.voicenotes.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotesListJobsTest {
    @Before
    fun reset() = resetSingletons()

    @Test
    fun listShowsPinnedFirstThenNewestAndATapOpensThatNote() {
        // Stored in this order, "newest" is the last one stored, and the pinned note leads
        // although it was stored second.
        store(note("oldest", "first words"), note("pinned", "kept on top", pinned = true), note("newest", "last words"))

        val list = startApp() as NotesListActivity
        waitFor { rows(list.binding.recyclerNotes).size == 3 }
        assertEquals(listOf("pinned", "newest", "oldest"), rows(list.binding.recyclerNotes).map { it.text(R.id.note_title) })

        // The list and the transformation ignore taps for one transformation time: tap again until it opens.
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // Row 1 is "newest", whose content the intent and the detail screen must carry.
            rows(list.binding.recyclerNotes)[1].performClick()
            shadowOf(list).peekNextStartedActivity() != null
        }
        val intent = shadowOf(list).peekNextStartedActivity()
        assertEquals(NoteDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("last words", intent.getParcelableExtra<Note>(NoteDetailActivity.EXTRA_NOTE)!!.note_content)

        // The detail screen shows the title in note_title and the content in result_note.
        val detail = follow(list).window.decorView
        assertEquals(listOf("newest", "last words"), listOf(detail.text(R.id.note_title), detail.text(R.id.result_note)))
    }

    @Test
    fun aTapOnARowWhoseNoteHasNotLoadedYetOpensNothing() {
        store(*Array(100) { note("note $it", "words $it") })
        val list = startApp() as NotesListActivity
        val recycler = list.binding.recyclerNotes
        waitFor { list.adapter.itemCount == 100 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Jumping to position 99 lays out rows whose items are not loaded, so the last row shows
        // an empty title.
        recycler.scrollToPosition(99)
        val placeholder = rows(recycler).last() // the last pages have not loaded yet
        assertEquals("", placeholder.text(R.id.note_title))
        placeholder.performClick()
        assertNull(shadowOf(list).peekNextStartedActivity())
    }
}
