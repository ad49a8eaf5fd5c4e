package com.jalbebex.voicenotes.repository

import androidx.lifecycle.LiveData
import com.jalbebex.voicenotes.data.dao.VoiceDictionaryDao
import com.jalbebex.voicenotes.data.entities.VoiceDictionary
import javax.inject.Inject

class VoiceCommandsRepository @Inject constructor(
    private val voiceDictionaryDao: VoiceDictionaryDao
) {
    /**
     * Built once with the repository and shared by all observers.
     */
    val voiceDictionaryLiveData: LiveData<List<VoiceDictionary>> =
        voiceDictionaryDao.getVoiceDictionaryListLiveData()

    /**
     * An entry with id 0 is added under a new id; an entry with an existing id replaces it.
     */
    suspend fun addVoiceDictionary(voiceDictionary: VoiceDictionary) =
        voiceDictionaryDao.save(voiceDictionary.id, voiceDictionary.voice, voiceDictionary.sentence)

    suspend fun deleteVoiceDictionary(voiceDictionary: VoiceDictionary) =
        voiceDictionaryDao.delete(voiceDictionary)
}
