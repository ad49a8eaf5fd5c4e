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
}
