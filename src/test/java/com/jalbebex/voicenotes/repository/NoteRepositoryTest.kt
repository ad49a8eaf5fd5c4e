/*
 * Exercises NoteRepository against the database the app builds, opened once per test instance and
 * closed after each test. Paged queries are read by loading one refresh page of up to 20 items.
 * Mapped sentences are read through their LiveData by idling the main looper. The top-level
 * helpers provideDb and note are also used by other test files.
 */
package com.jalbebex.voicenotes.repository

import android.app.Application
import android.os.Looper
import androidx.paging.PagingSource
import com.jalbebex.voicenotes.data.AppDatabase
import com.jalbebex.voicenotes.di.AppModule
import com.jalbebex.voicenotes.data.entities.MappedSentence
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.vo.CheckItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The database as the app builds it. */
fun provideDb(app: Application): AppDatabase = AppModule().provideDb(app)

/**
 * Builds a note with id 0, so the database assigns the id. Type, font, folder, colour, image and
 * edited time "1" are fixed; only title, content, check items, pinned and locked vary.
 */
fun note(title: String, content: String, pinned: Boolean = false, locked: Boolean = false,
         checkItems: List<CheckItem>? = null) =
    Note(0, 1, 0, null, "note_white", title, content, checkItems, null, "1", pinned, locked)

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteRepositoryTest {
    private val db = provideDb(RuntimeEnvironment.getApplication())
    private val repository = NoteRepository(db.noteDao(), db.mappedSentenceDao())

    @After
    fun close() = db.close()

    // Loads a first page of up to 20 items and keeps only the titles. The cast throws if the
    // source returns anything other than a page.
    private fun titles(source: PagingSource<Int, Note>) = runBlocking {
        (source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page).data
    }.map { it.note_title }

    @Test
    fun notesPageWithPinnedFirstThenNewestAndSearchTitleAndContent() = runBlocking {
        repository.insertNote(note("groceries", "milk and bread", pinned = true))
        repository.insertNote(note("todo", "call the bank"))
        repository.insertNote(note("ideas", "a bread recipe"))

        assertEquals(listOf("groceries", "ideas", "todo"), titles(repository.getNotes()))
        assertEquals(listOf("todo"), titles(repository.searchNote("tod")))
        assertEquals(listOf("groceries", "ideas"), titles(repository.searchNote("bread")))
    }

    @Test
    fun notesUpdateDeleteKeepLockAndCheckItemsAndGiveLastNote() = runBlocking {
        val items = listOf(CheckItem("eggs", true), CheckItem("tea", false))
        repository.insertNote(note("first", "one", locked = true, checkItems = items))
        val first = repository.getLastNote()
        repository.insertNote(note("second", "two"))
        // first was read back with its assigned id, so the copy updates that row instead of adding
        // one.
        repository.updateNote(first.copy(note_title = "first edited"))

        val second = repository.getLastNote()
        assertEquals("second", second.note_title)
        repository.deleteNoteById(second.id)

        val last = repository.getLastNote()
        // The locked flag and the check item list survive both the insert and the update.
        assertEquals(listOf("first edited", true, items), listOf(last.note_title, last.is_lock, last.check_items))
        assertEquals(listOf("first edited"), titles(repository.getNotes()))
    }

    @Test
    fun insertedMappedSentenceReachesObservers() {
        val seen = mutableListOf<List<MappedSentence>>()
        repository.mappedSentences.observeForever { seen += it }
        runBlocking { repository.insertMappedSentence(MappedSentence(3, "see you soon")) }
        // Polls up to 100 times, idling the main looper so LiveData can deliver, and sleeps 20 ms
        // while nothing non-empty has arrived.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (seen.lastOrNull()?.isNotEmpty() != true) Thread.sleep(20)
        }
        assertEquals(listOf(MappedSentence(3, "see you soon")), seen.last())
    }
}
