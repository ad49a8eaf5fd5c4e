package com.jalbebex.voicenotes.ui.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.di.AppModule
import com.jalbebex.voicenotes.follow
import com.jalbebex.voicenotes.repository.note
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import com.jalbebex.voicenotes.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SearchJobTest {
    @Before
    fun reset() = resetSingletons()

    private fun shownTitles(search: SearchNoteActivity): List<String> {
        val recycler = search.findViewById<RecyclerView>(R.id.recycler_notes)
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        return (0 until recycler.childCount).map {
            recycler.getChildAt(it).findViewById<TextView>(R.id.note_title).text.toString()
        }
    }

    @Test
    fun findsNotesByTitleAndContentClearsAndShowsNoResult() {
        val db = AppModule().provideDb(RuntimeEnvironment.getApplication())
        runBlocking {
            db.noteDao().insert(note("shopping", "milk"))
            db.noteDao().insert(note("meeting", "at ten"))
        }
        db.close()
        val list = startApp() as NotesListActivity
        list.binding.searchIcon.performClick()
        val search = follow(list) as SearchNoteActivity
        val query = search.findViewById<EditText>(R.id.search_note)
        val noResult = search.findViewById<View>(R.id.no_result_found)

        query.setText("shop")
        waitFor { shownTitles(search) == listOf("shopping") }
        assertNotEquals(View.VISIBLE, noResult.visibility)
        query.setText("ten")
        waitFor { shownTitles(search) == listOf("meeting") }

        search.findViewById<View>(R.id.btnClearTextInput).performClick()
        assertEquals("", query.text.toString())
        waitFor { shownTitles(search).size == 2 }

        query.setText("nothing like it")
        waitFor { noResult.visibility == View.VISIBLE && shownTitles(search).isEmpty() }
    }
}
