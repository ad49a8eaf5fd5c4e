/*
 * Passes each note and mapped-sentence call straight to the two DAOs, with no caching or checks of
 * its own. A PagingSource cannot be reused after it is invalidated, so getNotes and searchNote ask
 * the DAO for a new one on every call. mappedSentences is fetched once, when the repository is
 * built.
 */
package com.jalbebex.voicenotes.repository

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import com.jalbebex.voicenotes.data.dao.MappedSentenceDao
import com.jalbebex.voicenotes.data.dao.NoteDao
import com.jalbebex.voicenotes.data.entities.MappedSentence
import com.jalbebex.voicenotes.data.entities.Note
import javax.inject.Inject

class NoteRepository @Inject constructor(
    private val noteDao: NoteDao,
    private val mappedSentenceDao: MappedSentenceDao
) {
    val mappedSentences: LiveData<List<MappedSentence>> = mappedSentenceDao.getMappedSentences()

    fun getNotes(): PagingSource<Int, Note> = noteDao.getNotes()

    fun searchNote(query: String): PagingSource<Int, Note> = noteDao.searchNote(query)

    suspend fun insertNote(note: Note) = noteDao.insert(note)

    suspend fun updateNote(note: Note) = noteDao.updateNote(note)

    suspend fun deleteNoteById(id: Long) = noteDao.deleteNoteById(id)

    suspend fun getLastNote(): Note = noteDao.getLastNote()

    suspend fun insertMappedSentence(mappedSentence: MappedSentence) =
        mappedSentenceDao.insert(mappedSentence)
}
