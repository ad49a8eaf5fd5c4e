/*
 * Room implementation of VoiceDictionaryDao over the voice_dictionary table. Entity-based insert,
 * delete and update go through adapters built once in the constructor, and save runs a shared raw
 * statement that inserts or replaces a row from separate values. Two readers, one LiveData and one
 * suspending, share one cursor-to-list helper. Suspending methods run through CoroutinesRoom in
 * write transactions; the varargs insert blocks its caller.
 */
package com.jalbebex.voicenotes.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalbebex.voicenotes.data.entities.VoiceDictionary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VoiceDictionaryDao_Impl implements VoiceDictionaryDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<VoiceDictionary> __insertionAdapterOfVoiceDictionary;

  private final EntityDeletionOrUpdateAdapter<VoiceDictionary> __deletionAdapterOfVoiceDictionary;

  private final EntityDeletionOrUpdateAdapter<VoiceDictionary> __updateAdapterOfVoiceDictionary;

  private final SharedSQLiteStatement __preparedStmtOfSave;

  public VoiceDictionaryDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfVoiceDictionary = new EntityInsertionAdapter<VoiceDictionary>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, an existing id is skipped. A null voice fails the NOT NULL column and,
        // under OR IGNORE, that row is skipped without an error.
        return "INSERT OR IGNORE INTO `voice_dictionary` (`id`,`voice`,`sentence`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceDictionary value) {
        stmt.bindLong(1, value.getId());
        if (value.getVoice() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVoice());
        }
        if (value.getSentence() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSentence());
        }
      }
    };
    this.__deletionAdapterOfVoiceDictionary = new EntityDeletionOrUpdateAdapter<VoiceDictionary>(__db) {
      @Override
      public String createQuery() {
        // Only the id is used, so other fields of the entity make no difference. An id with no row
        // deletes nothing.
        return "DELETE FROM `voice_dictionary` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceDictionary value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfVoiceDictionary = new EntityDeletionOrUpdateAdapter<VoiceDictionary>(__db) {
      @Override
      public String createQuery() {
        // id is bound first and last, so it serves as both the new value and the key; the row's id
        // never changes.
        return "UPDATE OR IGNORE `voice_dictionary` SET `id` = ?,`voice` = ?,`sentence` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoiceDictionary value) {
        stmt.bindLong(1, value.getId());
        if (value.getVoice() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVoice());
        }
        if (value.getSentence() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSentence());
        }
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfSave = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL. Because id is an INTEGER primary key, SQLite then
        // picks a fresh rowid, usually the largest plus 1, so save(0, ...) adds a row. A nonzero
        // id replaces the row with that id, or adds one if none exists.
        final String _query = "INSERT OR REPLACE INTO voice_dictionary (id, voice, sentence) VALUES (nullif(?, 0), ?, ?)";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final VoiceDictionary obj, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfVoiceDictionary.insert(obj);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertList(final List<VoiceDictionary> list,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // The whole list goes in one transaction; rows skipped by OR IGNORE do not abort the
          // others.
          __insertionAdapterOfVoiceDictionary.insert(list);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void insert(final VoiceDictionary... obj) {
    // Throws if called inside a suspending Room transaction. This blocking insert must run on a
    // thread that is allowed to block.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfVoiceDictionary.insert(obj);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Object delete(final VoiceDictionary obj, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __deletionAdapterOfVoiceDictionary.handle(obj);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final VoiceDictionary obj, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __updateAdapterOfVoiceDictionary.handle(obj);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object save(final long id, final String voice, final String sentence,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement when it is free. The finally block
        // returns it only after the transaction has ended.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSave.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        if (voice == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, voice);
        }
        _argIndex = 3;
        if (sentence == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sentence);
        }
        db.beginTransaction();
        try {
          // The rowid returned by executeInsert is discarded, so a caller of save(0, ...) does not
          // learn the new id.
          _stmt.executeInsert();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfSave.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<VoiceDictionary>> getVoiceDictionaryListLiveData() {
    final String _sql = "SELECT * FROM voice_dictionary";
    // As in the LiveData reader of the other DAOs, the query is released only when the callable is
    // finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"voice_dictionary"}, false, new Callable<List<VoiceDictionary>>() {
      @Override
      public List<VoiceDictionary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          return __readVoiceDictionaryList(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getVoiceDictionaryList(final Continuation<? super List<VoiceDictionary>> continuation) {
    final String _sql = "SELECT * FROM voice_dictionary";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets coroutine cancellation abort a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read needs no transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<VoiceDictionary>>() {
      @Override
      public List<VoiceDictionary> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          return __readVoiceDictionaryList(_cursor);
        } finally {
          _cursor.close();
          // This one-shot reader releases its query right after use, unlike the LiveData reader
          // above.
          _statement.release();
        }
      }
    }, continuation);
  }

  private static List<VoiceDictionary> __readVoiceDictionaryList(final Cursor _cursor) {
    // Column indexes are looked up by name once per cursor; a missing column throws instead of
    // reading the wrong field.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "voice");
    final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
    final List<VoiceDictionary> _result = new ArrayList<VoiceDictionary>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final VoiceDictionary _item;
      final long _tmpId;
      // getLong keeps the full 64-bit rowid, matching the long id that save accepts.
      _tmpId = _cursor.getLong(_cursorIndexOfId);
      final String _tmpVoice;
      if (_cursor.isNull(_cursorIndexOfVoice)) {
        _tmpVoice = null;
      } else {
        _tmpVoice = _cursor.getString(_cursorIndexOfVoice);
      }
      final String _tmpSentence;
      if (_cursor.isNull(_cursorIndexOfSentence)) {
        _tmpSentence = null;
      } else {
        _tmpSentence = _cursor.getString(_cursorIndexOfSentence);
      }
      _item = new VoiceDictionary(_tmpId,_tmpVoice,_tmpSentence);
      _result.add(_item);
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    // The entity uses only long and String columns, so no type converters are needed.
    return Collections.emptyList();
  }
}
