/*
 * Checks what the launched app shows first. startApp runs the splash activity and follows it to
 * the notes list, either with two notes stored beforehand or with none. Singletons are reset
 * before each test so settings from an earlier test's application don't carry over.
 */
package com.jalbebex.voicenotes

import android.view.View
import com.jalbebex.voicenotes.repository.note
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun reset() = resetSingletons()

    private fun shownTitles(list: NotesListActivity) = rows(list.binding.recyclerNotes).map { it.text(R.id.note_title) }

    @Test
    fun startsOnTheNotesListShowingStoredNotes() {
        store(note("shopping", "milk"), note("meeting", "at ten"))

        val list = startApp() as NotesListActivity
        // Polls because notes reach the list from the database in the background. Comparing as
        // sets ignores the order of the two rows.
        waitFor { shownTitles(list).size == 2 }
        assertEquals(setOf("shopping", "meeting"), shownTitles(list).toSet())
        assertEquals(View.GONE, list.binding.emptyNoteTitle.visibility)
    }

    @Test
    fun startsOnTheEmptyNotesList() {
        val list = startApp() as NotesListActivity
        waitFor { list.binding.emptyNoteTitle.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, list.binding.emptyNoteDetail.visibility)
    }
}
