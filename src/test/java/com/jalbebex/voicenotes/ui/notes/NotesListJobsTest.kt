package com.jalbebex.voicenotes.ui.notes

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.jalbebex.voicenotes.R
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.di.AppModule
import com.jalbebex.voicenotes.follow
import com.jalbebex.voicenotes.repository.note
import com.jalbebex.voicenotes.resetSingletons
import com.jalbebex.voicenotes.startApp
import com.jalbebex.voicenotes.ui.details.NoteDetailActivity
import com.jalbebex.voicenotes.waitFor
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Stores [notes] in the app's database, one after the other, before the app starts. */
internal fun store(vararg notes: Note) {
    val db = AppModule().provideDb(RuntimeEnvironment.getApplication())
    runBlocking { notes.forEach { db.noteDao().insert(it) } }
    db.close()
}

/** The rows the notes list shows, laid out as on a phone screen. */
internal fun rows(list: NotesListActivity): List<View> {
    val recycler = list.binding.recyclerNotes
    recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
    return (0 until recycler.childCount).map { recycler.getChildAt(it) }
}

internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class NotesListJobsTest {
    @Before
    fun reset() = resetSingletons()

    @Test
    fun listShowsPinnedFirstThenNewestAndATapOpensThatNote() {
        store(note("oldest", "first words"), note("pinned", "kept on top", pinned = true), note("newest", "last words"))

        val list = startApp() as NotesListActivity
        waitFor { rows(list).size == 3 }
        assertEquals(listOf("pinned", "newest", "oldest"), rows(list).map { it.text(R.id.note_title) })

        // The list and the transformation ignore taps for one transformation time: tap again until it opens.
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            rows(list)[1].performClick()
            shadowOf(list).peekNextStartedActivity() != null
        }
        val intent = shadowOf(list).peekNextStartedActivity()
        assertEquals(NoteDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("last words", intent.getParcelableExtra<Note>(NoteDetailActivity.EXTRA_NOTE)!!.note_content)

        val detail = follow(list).window.decorView
        assertEquals(listOf("newest", "last words"), listOf(detail.text(R.id.note_title), detail.text(R.id.result_note)))
    }
}
