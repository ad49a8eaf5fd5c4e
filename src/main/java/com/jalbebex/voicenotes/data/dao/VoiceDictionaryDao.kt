package com.jalbebex.voicenotes.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.jalbebex.voicenotes.data.entities.VoiceDictionary

/**
 * Gets insert, update and delete with conflict ignoring from BaseDao.
 */
@Dao
interface VoiceDictionaryDao : BaseDao<VoiceDictionary> {

    /**
     * Observable form; the suspend form below returns one snapshot.
     */
    @Query(value = "SELECT * FROM voice_dictionary")
    fun getVoiceDictionaryListLiveData(): LiveData<List<VoiceDictionary>>

    @Query(value = "SELECT * FROM voice_dictionary")
    suspend fun getVoiceDictionaryList(): List<VoiceDictionary>

    /**
     * An id of 0 becomes NULL, so SQLite gives the row the next free id; an existing id has its
     * row replaced.
     */
    @Query(value = "INSERT OR REPLACE INTO voice_dictionary (id, voice, sentence) VALUES (nullif(:id, 0), :voice, :sentence)")
    suspend fun save(id: Long, voice: String, sentence: String?)
}
