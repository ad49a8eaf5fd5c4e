/*
 * Builds a version 1 database file by hand with raw SQL, under the name the app opens. It then
 * opens that file through the app's own database builder so the upgrade to version 2 runs. The
 * test checks that a note written at version 1 survives and that the voice dictionary table exists
 * and accepts rows afterwards.
 */
package com.jalbebex.voicenotes.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import com.jalbebex.voicenotes.data.entities.VoiceDictionary
import com.jalbebex.voicenotes.repository.NoteRepository
import com.jalbebex.voicenotes.repository.VoiceCommandsRepository
import com.jalbebex.voicenotes.repository.provideDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseMigrationTest {

    @Test
    fun versionOneDatabaseMigratesKeepingNotesAndGainsVoiceDictionary() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // getDatabasePath only returns a path, so mkdirs makes sure the folder exists before the
        // file is created in it.
        val file = app.getDatabasePath("note-db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_type` INTEGER NOT NULL DEFAULT 1, `note_font` INTEGER NOT NULL DEFAULT 1, `note_folder` TEXT, `note_color` TEXT NOT NULL, `note_title` TEXT NOT NULL, `note_content` TEXT NOT NULL, `check_items` TEXT, `image_file` TEXT, `edited_time` TEXT NOT NULL, `is_pinned` INTEGER NOT NULL DEFAULT 0, `is_lock` INTEGER NOT NULL DEFAULT 0)")
            execSQL("CREATE TABLE `mapped_sentences` (`id` INTEGER NOT NULL, `sentence` TEXT, PRIMARY KEY(`id`))")
            execSQL("INSERT INTO notes (note_color, note_title, note_content, edited_time) VALUES (?, ?, ?, ?)",
                arrayOf("note_white", "kept", "from version 1", "1"))
            // Setting the SQLite user version to 1 marks the file as schema version 1. The app's
            // Room builder compares this with its own version when it opens the file, which
            // triggers the migration.
            version = 1
            close()
        }

        val db = provideDb(app)
        val voiceCommands = VoiceCommandsRepository(db.voiceDictionaryDao())
        // The entry is inserted with id 0, and the assertion below expects id 1. This shows the
        // newly created table assigns a fresh id.
        voiceCommands.addVoiceDictionary(VoiceDictionary(0, "new line", "\n"))

        assertEquals("kept", NoteRepository(db.noteDao(), db.mappedSentenceDao()).getLastNote().note_title)
        assertEquals(listOf(VoiceDictionary(1, "new line", "\n")), db.voiceDictionaryDao().getVoiceDictionaryList())
        // After opening through the builder, the file must report version 2.
        assertEquals(2, db.openHelper.readableDatabase.version)
        db.close()
    }
}
