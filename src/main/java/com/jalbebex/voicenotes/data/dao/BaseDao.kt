/*
 * Declares generic insert, update and delete calls that an entity DAO inherits by extending this
 * interface with its entity type; a conflicting insert or update is dropped without an error.
 */
package com.jalbebex.voicenotes.data.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<in T> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(obj: T)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertList(list: List<@JvmSuppressWildcards T>)

    /**
     * This overload is not suspend, so it runs on the calling thread, which Room rejects on the
     * main thread.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(vararg obj: T)

    @Update(onConflict = OnConflictStrategy.IGNORE)
    suspend fun update(obj: T)

    @Delete
    suspend fun delete(obj: T)

}
