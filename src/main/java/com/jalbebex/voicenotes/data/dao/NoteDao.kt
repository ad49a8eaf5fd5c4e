/*
 * Gives access to the notes table: lists and searches come back as PagingSource for loading page
 * by page, a single note as LiveData that follows its row, and writes as suspend calls.
 */
package com.jalbebex.voicenotes.data.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jalbebex.voicenotes.data.entities.Note

@Dao
interface NoteDao {

    /**
     * Pinned rows sort first because is_pinned = 1 yields 1 for them and 0 otherwise; ties fall
     * back to the highest id first.
     */
    @Query("SELECT * FROM notes ORDER BY is_pinned = 1 DESC, is_pinned DESC, id DESC")
    fun getNotes(): PagingSource<Int, Note>

    @Query("SELECT * from notes where id = :id")
    fun getNote(id: Int): LiveData<Note>

    @Insert
    suspend fun insert(note: Note)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun updateNote(note: Note)

    @Query("DELETE FROM notes WHERE id = :id")
    suspend fun deleteNoteById(id: Long)

    /**
     * The query matches as a substring of the title or the content. A % or _ inside it acts as a
     * LIKE wildcard, and SQLite's LIKE ignores ASCII case by default.
     */
    @Query("SELECT * FROM notes WHERE note_title LIKE '%' || :query || '%' OR note_content LIKE '%' || :query || '%' ORDER BY is_pinned = 1 DESC, id DESC")
    fun searchNote(query: String): PagingSource<Int, Note>

    @Query("UPDATE notes SET is_lock = :isLock WHERE id = :id")
    suspend fun updateLockNoteStatus(id: String, isLock: Boolean)

    /**
     * Gets the row with the largest id.
     */
    @Query("SELECT * FROM notes ORDER BY id DESC LIMIT 1")
    suspend fun getLastNote(): Note

    @Insert
    suspend fun inserts(notes: List<Note>)
}
