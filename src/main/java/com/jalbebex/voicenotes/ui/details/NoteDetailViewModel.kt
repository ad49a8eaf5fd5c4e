/*
 * Forwards note updates, note deletions and mapped-sentence inserts to NoteRepository in
 * coroutines on viewModelScope, so callers get no result or completion signal back. Mapped
 * sentences come straight from the repository as LiveData, and getLastNote suspends until the
 * repository returns.
 */
package com.jalbebex.voicenotes.ui.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalbebex.voicenotes.data.entities.MappedSentence
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.repository.NoteRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

class NoteDetailViewModel @Inject constructor(private val noteRepository: NoteRepository) :
    ViewModel() {

    fun updateNote(note: Note) {
        // Work launched on viewModelScope is cancelled when this ViewModel is cleared, so a
        // pending update may not complete if the screen is closed first.
        viewModelScope.launch {
            noteRepository.updateNote(note)
        }
    }

    fun deleteNote(note: Note) {
        viewModelScope.launch {
            // Only the id is used, so other fields of the passed note do not affect which row is
            // deleted.
            noteRepository.deleteNoteById(note.id)
        }
    }

    fun insertMappedSentence(mappedSentence: MappedSentence) {
        viewModelScope.launch {
            noteRepository.insertMappedSentence(mappedSentence)
        }
    }

    val mappedSentences: LiveData<List<MappedSentence>>
        get() = noteRepository.mappedSentences

    suspend fun getLastNote(): Note {
        return noteRepository.getLastNote()
    }
}
