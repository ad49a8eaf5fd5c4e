/*
 * Passes note and mapped-sentence operations from the create screen to NoteRepository. The three
 * writes run as coroutines in viewModelScope, so they return at once and are cancelled if the
 * ViewModel is cleared first. The reads either hand back the repository's LiveData or suspend for
 * the caller.
 */
package com.jalbebex.voicenotes.ui.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalbebex.voicenotes.data.entities.MappedSentence
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.repository.NoteRepository
import com.jalbebex.voicenotes.repository.VoiceCommandsRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class AddNoteViewModel @Inject constructor(
    private val noteRepository: NoteRepository,
    private val voiceCommandsRepository: VoiceCommandsRepository
) : ViewModel() {
    /**
     * Returns as soon as the coroutine is launched, with no result or error passed back to the
     * caller.
     */
    fun addNote(note: Note) {
        viewModelScope.launch {
            noteRepository.insertNote(note)
        }
    }

    fun updateNote(note: Note) {
        viewModelScope.launch {
            noteRepository.updateNote(note)
        }
    }

    fun insertMappedSentence(mappedSentence: MappedSentence) {
        viewModelScope.launch {
            noteRepository.insertMappedSentence(mappedSentence)
        }
    }

    fun getMappedSentences(): LiveData<List<MappedSentence>> {
        return noteRepository.mappedSentences
    }

    /**
     * Suspends, so it must be called from a coroutine; a null from the repository is passed
     * through unchanged.
     */
    suspend fun getLastNote(): Note? {
        return noteRepository.getLastNote()
    }
}
