/*
 * Supplies Room with this database's open helper, invalidation tracker and DAO objects.
 * createOpenHelper wraps a version-2 RoomOpenHelper delegate in the open helper from the
 * configured factory. That delegate creates the tables on a new file, drops them on destructive
 * migration, forwards lifecycle events to registered callbacks, and compares each live table
 * against the columns expected here. The invalidation tracker watches the same three tables so the
 * DAOs' LiveData queries re-run after writes, and each DAO accessor builds its implementation
 * lazily, at most once per database object.
 */
package com.jalbebex.voicenotes.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalbebex.voicenotes.data.dao.MappedSentenceDao;
import com.jalbebex.voicenotes.data.dao.MappedSentenceDao_Impl;
import com.jalbebex.voicenotes.data.dao.NoteDao;
import com.jalbebex.voicenotes.data.dao.NoteDao_Impl;
import com.jalbebex.voicenotes.data.dao.VoiceDictionaryDao;
import com.jalbebex.voicenotes.data.dao.VoiceDictionaryDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's database implementation for schema version 2: the notes, voice_dictionary and
 * mapped_sentences tables, with voice_dictionary exactly as MIGRATION_1_2 creates it. The identity
 * hash is the MD5 of the three CREATE TABLE statements.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile NoteDao _noteDao;

  private volatile VoiceDictionaryDao _voiceDictionaryDao;

  private volatile MappedSentenceDao _mappedSentenceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the hash given twice at the end of this call with the one stored in
    // room_master_table. A mismatch marks the file as having a different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns with a DEFAULT can be left out of an INSERT: note_type and note_font then become
        // 1, and is_pinned and is_lock become 0. id is assigned by AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `note_type` INTEGER NOT NULL DEFAULT 1, `note_font` INTEGER NOT NULL DEFAULT 1, `note_folder` TEXT, `note_color` TEXT NOT NULL, `note_title` TEXT NOT NULL, `note_content` TEXT NOT NULL, `check_items` TEXT, `image_file` TEXT, `edited_time` TEXT NOT NULL, `is_pinned` INTEGER NOT NULL DEFAULT 0, `is_lock` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `voice_dictionary` (`id` INTEGER NOT NULL, `voice` TEXT NOT NULL, `sentence` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mapped_sentences` (`id` INTEGER NOT NULL, `sentence` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds the single row that stores the identity hash, which
        // RoomOpenHelper reads back on later opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'dd8b4b5dea10e853221aa5fb475b8dba')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped; room_master_table stays. Callbacks hear about the
        // destructive migration only after all three drops.
        _db.execSQL("DROP TABLE IF EXISTS `notes`");
        _db.execSQL("DROP TABLE IF EXISTS `voice_dictionary`");
        _db.execSQL("DROP TABLE IF EXISTS `mapped_sentences`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards the create event to each callback registered on the builder, in the order they
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised and before callbacks
        // run, so both can already use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers Room installed before migrations start changing tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The TableInfo.Column arguments are name, type, NOT NULL, primary key position (1 for id,
        // 0 otherwise) and default as SQL text. They must mirror the CREATE TABLE above, for
        // example note_type appears as true with "1". Editing one side without the other makes
        // validation fail.
        final HashMap<String, TableInfo.Column> _columnsNotes = new HashMap<String, TableInfo.Column>(12);
        _columnsNotes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("note_type", new TableInfo.Column("note_type", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("note_font", new TableInfo.Column("note_font", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("note_folder", new TableInfo.Column("note_folder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("note_color", new TableInfo.Column("note_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("note_title", new TableInfo.Column("note_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("note_content", new TableInfo.Column("note_content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("check_items", new TableInfo.Column("check_items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("image_file", new TableInfo.Column("image_file", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("edited_time", new TableInfo.Column("edited_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("is_pinned", new TableInfo.Column("is_pinned", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsNotes.put("is_lock", new TableInfo.Column("is_lock", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotes = new TableInfo("notes", _columnsNotes, _foreignKeysNotes, _indicesNotes);
        final TableInfo _existingNotes = TableInfo.read(_db, "notes");
        // On the first mismatch this returns at once with the expected and found descriptions, and
        // Room refuses to open the database with that message. Tables after it are not checked.
        if (! _infoNotes.equals(_existingNotes)) {
          return new RoomOpenHelper.ValidationResult(false, "notes(com.jalbebex.voicenotes.data.entities.Note).\n"
                  + " Expected:\n" + _infoNotes + "\n"
                  + " Found:\n" + _existingNotes);
        }
        final HashMap<String, TableInfo.Column> _columnsVoiceDictionary = new HashMap<String, TableInfo.Column>(3);
        _columnsVoiceDictionary.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceDictionary.put("voice", new TableInfo.Column("voice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoiceDictionary.put("sentence", new TableInfo.Column("sentence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoiceDictionary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoiceDictionary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoiceDictionary = new TableInfo("voice_dictionary", _columnsVoiceDictionary, _foreignKeysVoiceDictionary, _indicesVoiceDictionary);
        final TableInfo _existingVoiceDictionary = TableInfo.read(_db, "voice_dictionary");
        if (! _infoVoiceDictionary.equals(_existingVoiceDictionary)) {
          return new RoomOpenHelper.ValidationResult(false, "voice_dictionary(com.jalbebex.voicenotes.data.entities.VoiceDictionary).\n"
                  + " Expected:\n" + _infoVoiceDictionary + "\n"
                  + " Found:\n" + _existingVoiceDictionary);
        }
        final HashMap<String, TableInfo.Column> _columnsMappedSentences = new HashMap<String, TableInfo.Column>(2);
        _columnsMappedSentences.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMappedSentences.put("sentence", new TableInfo.Column("sentence", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMappedSentences = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMappedSentences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMappedSentences = new TableInfo("mapped_sentences", _columnsMappedSentences, _foreignKeysMappedSentences, _indicesMappedSentences);
        final TableInfo _existingMappedSentences = TableInfo.read(_db, "mapped_sentences");
        if (! _infoMappedSentences.equals(_existingMappedSentences)) {
          return new RoomOpenHelper.ValidationResult(false, "mapped_sentences(com.jalbebex.voicenotes.data.entities.MappedSentence).\n"
                  + " Expected:\n" + _infoMappedSentences + "\n"
                  + " Found:\n" + _existingMappedSentences);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "dd8b4b5dea10e853221aa5fb475b8dba", "dd8b4b5dea10e853221aa5fb475b8dba");
    // The database file name comes from the builder configuration; a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or database views exist, so both maps are empty and the tracker
    // observes just the three named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notes","voice_dictionary","mapped_sentences");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes share one transaction, so a failure part way leaves every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notes`");
      _db.execSQL("DELETE FROM `voice_dictionary`");
      _db.execSQL("DELETE FROM `mapped_sentences`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs and then VACUUM to shrink the file.
      // VACUUM is skipped while an outer transaction is still open, because SQLite rejects VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes it needs. All three implementations
    // report an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NoteDao.class, NoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VoiceDictionaryDao.class, VoiceDictionaryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MappedSentenceDao.class, MappedSentenceDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // This database declares no auto-migrations, so both the spec set and the migration list are
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public NoteDao noteDao() {
    // Double-checked locking: the volatile read gives a lock-free fast path, and the re-check
    // inside synchronized ensures concurrent first calls create only one NoteDao_Impl.
    if (_noteDao != null) {
      return _noteDao;
    } else {
      synchronized(this) {
        if(_noteDao == null) {
          _noteDao = new NoteDao_Impl(this);
        }
        return _noteDao;
      }
    }
  }

  @Override
  public VoiceDictionaryDao voiceDictionaryDao() {
    // Same lazy, double-checked creation as noteDao, so at most one VoiceDictionaryDao_Impl is
    // built.
    if (_voiceDictionaryDao != null) {
      return _voiceDictionaryDao;
    } else {
      synchronized(this) {
        if(_voiceDictionaryDao == null) {
          _voiceDictionaryDao = new VoiceDictionaryDao_Impl(this);
        }
        return _voiceDictionaryDao;
      }
    }
  }

  @Override
  public MappedSentenceDao mappedSentenceDao() {
    // Same lazy, double-checked creation as noteDao, so at most one MappedSentenceDao_Impl is
    // built.
    if (_mappedSentenceDao != null) {
      return _mappedSentenceDao;
    } else {
      synchronized(this) {
        if(_mappedSentenceDao == null) {
          _mappedSentenceDao = new MappedSentenceDao_Impl(this);
        }
        return _mappedSentenceDao;
      }
    }
  }
}
