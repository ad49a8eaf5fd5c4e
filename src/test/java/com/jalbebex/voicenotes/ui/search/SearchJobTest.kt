/*
 * Checks the search screen. Typing filters the notes by title or content, the clear button brings
 * all notes back, and a query that matches nothing shows the no-result view. shownTitles reads the
 * titles from the rows laid out in the search recycler, so each step waits until they match.
 */
package com.jalbebex.voicenotes.ui.search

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
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import com.jalbebex.voicenotes.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchJobTest {
    @Before
    fun reset() = resetSingletons()

    private fun shownTitles(search: SearchNoteActivity) =
        rows(search.findViewById<RecyclerView>(R.id.recycler_notes)).map { it.text(R.id.note_title) }

    @Test
    fun findsNotesByTitleAndContentClearsAndShowsNoResult() {
        store(note("shopping", "milk"), note("meeting", "at ten"))
        val list = startApp() as NotesListActivity
        list.binding.searchIcon.performClick()
        val search = follow(list) as SearchNoteActivity
        val query = search.findViewById<EditText>(R.id.search_note)
        val noResult = search.findViewById<View>(R.id.no_result_found)

        // "shop" is part of the title "shopping" only.
        query.setText("shop")
        waitFor { shownTitles(search) == listOf("shopping") }
        assertNotEquals(View.VISIBLE, noResult.visibility)
        // "ten" matches the content "at ten", not a title.
        query.setText("ten")
        waitFor { shownTitles(search) == listOf("meeting") }

        // Clearing empties the query field at once; the rows follow later.
        search.findViewById<View>(R.id.btnClearTextInput).performClick()
        assertEquals("", query.text.toString())
        // With an empty query both stored notes show again.
        waitFor { shownTitles(search).size == 2 }

        query.setText("nothing like it")
        waitFor { noResult.visibility == View.VISIBLE && shownTitles(search).isEmpty() }
    }
}
