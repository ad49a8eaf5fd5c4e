package com.jalbebex.voicenotes.ui.notes

import androidx.paging.PagingData
import com.jalbebex.voicenotes.data.entities.Note
import kotlinx.coroutines.flow.first

/**
 * The data is handed on without suspending while it is live, and the list scrolls to the top once
 * its pages are shown.
 */
suspend fun NotesListActivity.submitPagingDataAndScrollToTop(pagingData: PagingData<Note>) {
    adapter.submitData(lifecycle, pagingData)
    // Waits for the first page update after submitting. Scrolling earlier would act on the old
    // list's positions.
    adapter.onPagesUpdatedFlow.first()
    binding.recyclerNotes.scrollToPosition(0)
}
