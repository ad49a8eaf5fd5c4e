/*
 * Checks how VoiceCommandsRepository writes. Entries added with id 0 get distinct ids, adding an
 * entry with an existing id overwrites that row, and delete removes the entry. Rows are read back
 * directly through the DAO and sorted by id, so the test doesn't depend on the query's order.
 */
package com.jalbebex.voicenotes.repository

import android.app.Application
import com.jalbebex.voicenotes.data.entities.VoiceDictionary
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceCommandsRepositoryTest {
    private val db = provideDb(RuntimeEnvironment.getApplication())
    private val repository = VoiceCommandsRepository(db.voiceDictionaryDao())

    @After
    fun close() = db.close()

    @Test
    fun newEntriesGetOwnIdsExistingIdReplacesAndDeleteRemoves() = runBlocking {
        val dao = db.voiceDictionaryDao()
        repository.addVoiceDictionary(VoiceDictionary(0, "new line", "\n"))
        repository.addVoiceDictionary(VoiceDictionary(0, "smiley", ":)"))
        // Destructuring needs exactly two entries at the front of the sorted list, and both later
        // assertions reuse their ids.
        val (line, smiley) = dao.getVoiceDictionaryList().sortedBy { it.id }
        assertEquals(listOf("new line", "smiley"), listOf(line.voice, smiley.voice))

        // This entry has the same id as smiley but new fields, so the row is replaced, not
        // duplicated, and the list still has two entries.
        repository.addVoiceDictionary(smiley.copy(voice = "smile", sentence = ":-)"))
        assertEquals(listOf(line, VoiceDictionary(smiley.id, "smile", ":-)")),
            dao.getVoiceDictionaryList().sortedBy { it.id })

        repository.deleteVoiceDictionary(line)
        assertEquals(listOf(VoiceDictionary(smiley.id, "smile", ":-)")), dao.getVoiceDictionaryList())
    }
}
