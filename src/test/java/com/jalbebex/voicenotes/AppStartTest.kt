package com.jalbebex.voicenotes

import android.view.View
import android.widget.TextView
import com.jalbebex.voicenotes.di.AppModule
import com.jalbebex.voicenotes.repository.note
import com.jalbebex.voicenotes.ui.notes.NotesListActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun reset() = resetSingletons()

    private fun shownTitles(list: NotesListActivity): List<String> {
        val recycler = list.binding.recyclerNotes
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        return (0 until recycler.childCount).map {
            recycler.getChildAt(it).findViewById<TextView>(R.id.note_title).text.toString()
        }
    }

    @Test
    fun startsOnTheNotesListShowingStoredNotes() {
        val db = AppModule().provideDb(RuntimeEnvironment.getApplication())
        runBlocking {
            db.noteDao().insert(note("shopping", "milk"))
            db.noteDao().insert(note("meeting", "at ten"))
        }
        db.close()

        val list = startApp() as NotesListActivity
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
