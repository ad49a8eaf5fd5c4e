/*
 * Supplies the notes list with a paged stream of every note from the repository, and inserts new
 * notes through it.
 */
package com.jalbebex.voicenotes.ui.notes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.repository.NoteRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class NotesListViewModel @Inject constructor(
    private val noteRepository: NoteRepository
) : ViewModel() {

    /**
     * Built once per ViewModel. cachedIn keeps loaded pages in viewModelScope, so a screen that
     * collects again, such as after rotation, reuses them. Pages hold 20 notes, and at most 200
     * stay loaded.
     */
    val allNotes: Flow<PagingData<Note>> =  Pager(PagingConfig(
        pageSize = 20,
        enablePlaceholders = true,
        maxSize = 200
    )){
        noteRepository.getNotes()
    }.flow.cachedIn(viewModelScope)

    /**
     * Suspends until the repository insert returns, so the caller picks the coroutine scope.
     */
    suspend fun addNote(note: Note){
        noteRepository.insertNote(note)
    }

}
