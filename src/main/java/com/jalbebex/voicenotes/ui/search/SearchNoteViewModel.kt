/*
 * Runs note searches as paged streams from the repository, with the same page settings as the full
 * notes list.
 */
package com.jalbebex.voicenotes.ui.search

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

class SearchNoteViewModel @Inject constructor(
    private val noteRepository: NoteRepository
) : ViewModel() {

    /**
     * Each call builds a new Pager whose cached flow lives in viewModelScope until the ViewModel
     * is cleared. A new query gets a separate stream rather than updating an earlier one.
     */
    fun searchNote(query: String): Flow<PagingData<Note>>{
        return Pager(PagingConfig(
            pageSize = 20,
            enablePlaceholders = true,
            maxSize = 200
        )){
            noteRepository.searchNote(query)
        }.flow.cachedIn(viewModelScope)
    }

}
