/*
 * Reads and writes the mapped_sentences table. Room re-runs the LiveData query whenever the table
 * changes, and insert skips a row whose id already exists.
 */
package com.jalbebex.voicenotes.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jalbebex.voicenotes.data.entities.MappedSentence

@Dao
interface MappedSentenceDao {

    @Query(value = "SELECT * FROM mapped_sentences")
    fun getMappedSentences(): LiveData<List<MappedSentence>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(mappedSentence: MappedSentence)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun updateMappedSentence(mappedSentence: MappedSentence)
}
