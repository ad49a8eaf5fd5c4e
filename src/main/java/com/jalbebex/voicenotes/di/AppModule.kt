/*
 * Supplies the Room database and its three DAOs as singletons of the application graph. The
 * Application bound in AppComponent's builder opens the database, and each DAO is taken from that
 * one database instance.
 */
package com.jalbebex.voicenotes.di

import android.app.Application
import androidx.room.Room
import com.jalbebex.voicenotes.data.AppDatabase
import com.jalbebex.voicenotes.data.dao.MappedSentenceDao
import com.jalbebex.voicenotes.data.dao.NoteDao
import com.jalbebex.voicenotes.data.dao.VoiceDictionaryDao
import com.jalbebex.voicenotes.utilities.DATABASE_NAME
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(includes = [(ViewModelModule::class)])
class AppModule{

    /**
     * enableMultiInstanceInvalidation lets Room instances on the same file in other processes see
     * each other's table changes.
     */
    @Singleton
    @Provides
    fun provideDb(app: Application): AppDatabase {
        // The file name DATABASE_NAME and MIGRATION_1_2 must stay in step with the schema versions,
        // or opening an existing database fails.
        return Room.databaseBuilder(app, AppDatabase::class.java
            , DATABASE_NAME)
            .addMigrations(AppDatabase.MIGRATION_1_2)
            .enableMultiInstanceInvalidation().build()
    }

    /**
     * Every DAO comes from the one AppDatabase, so all three share its connection and invalidation
     * tracking.
     */
    @Singleton
    @Provides
    fun provideNoteDao(db: AppDatabase): NoteDao {
        return db.noteDao()
    }

    @Singleton
    @Provides
    fun provideMappedSentenceDao(db: AppDatabase): MappedSentenceDao {
        return db.mappedSentenceDao()
    }

    @Singleton
    @Provides
    fun provideVoiceDictionaryDao(db: AppDatabase): VoiceDictionaryDao {
        return db.voiceDictionaryDao()
    }
}
