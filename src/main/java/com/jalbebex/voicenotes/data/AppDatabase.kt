/*
 * Defines the Room database over the notes, voice_dictionary and mapped_sentences tables and hands
 * out one shared instance per process. Callers reach the tables only through the three DAO getters
 * on the object returned by getInstance. check_items lists are converted by
 * CheckItemsTypeConverter when they are read and written. A version 1 store is upgraded to version
 * 2 by creating the voice_dictionary table.
 */
package com.jalbebex.voicenotes.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jalbebex.voicenotes.data.converters.CheckItemsTypeConverter
import com.jalbebex.voicenotes.data.dao.MappedSentenceDao
import com.jalbebex.voicenotes.data.dao.NoteDao
import com.jalbebex.voicenotes.data.dao.VoiceDictionaryDao
import com.jalbebex.voicenotes.data.entities.MappedSentence
import com.jalbebex.voicenotes.data.entities.Note
import com.jalbebex.voicenotes.data.entities.VoiceDictionary
import com.jalbebex.voicenotes.utilities.DATABASE_NAME

@Database(
    entities = [Note::class,
               VoiceDictionary::class,
               MappedSentence::class],
    version = 2,
    exportSchema = false
)
@TypeConverters(CheckItemsTypeConverter::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun noteDao(): NoteDao
    abstract fun voiceDictionaryDao(): VoiceDictionaryDao
    abstract fun mappedSentenceDao(): MappedSentenceDao

    companion object {

        // For Singleton instantiation
        @Volatile private var instance: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        // Builds the database with its schema migrations
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                .addMigrations(MIGRATION_1_2)
                .build()

        }

        /**
         * The created columns must match the VoiceDictionary entity (id INTEGER NOT NULL primary
         * key, voice TEXT NOT NULL, sentence nullable TEXT), or Room's schema check fails when it
         * opens an upgraded database.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE `voice_dictionary` " +
                        "(`id` INTEGER NOT NULL, `voice` TEXT NOT NULL, `sentence` TEXT," +
                        " PRIMARY KEY(`id`))")
            }
        }

    }
}
