/*
 * Lets the voice command screen add and delete voice dictionary entries and observe the current
 * list, all through the repository.
 */
package com.jalbebex.voicenotes.ui.voicecommand

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalbebex.voicenotes.data.entities.VoiceDictionary
import com.jalbebex.voicenotes.repository.VoiceCommandsRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class VoiceCommandViewModel @Inject constructor(
    val repository: VoiceCommandsRepository
): ViewModel(){

    /**
     * The write is launched in viewModelScope, so this returns before it finishes, and the write
     * is cancelled if the ViewModel is cleared first.
     */
    fun addVoiceDictionary(voiceDictionary: VoiceDictionary){
        viewModelScope.launch {
            repository.addVoiceDictionary(voiceDictionary)
        }
    }

    fun deleteVoiceDictionary(voiceDictionary: VoiceDictionary){
        viewModelScope.launch {
            repository.deleteVoiceDictionary(voiceDictionary)
        }
    }

    /**
     * Taken straight from the repository, so adds and deletes appear here only when the
     * repository's LiveData updates.
     */
    val voiceDictionaryList: LiveData<List<VoiceDictionary>> = repository.voiceDictionaryLiveData

}
