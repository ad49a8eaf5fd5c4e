package com.jalbebex.voicenotes.ui.notes

import androidx.paging.PagingData
import com.jalbebex.voicenotes.data.entities.Note

/**
 * scrollToPosition runs only after submitData returns, and submitData suspends until the paging
 * data changes or is cancelled.
 */
suspend fun NotesListActivity.submitPagingDataAndScrollToTop(pagingData: PagingData<Note>) {
    adapter.submitData(pagingData)
    binding.recyclerNotes.scrollToPosition(0)
}
