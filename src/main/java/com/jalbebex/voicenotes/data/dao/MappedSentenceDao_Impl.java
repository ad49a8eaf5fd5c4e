/*
 * Room implementation of MappedSentenceDao over the mapped_sentences table. insert and
 * updateMappedSentence are suspending: each runs its adapter inside a write transaction through
 * CoroutinesRoom. getMappedSentences returns LiveData that re-runs its query whenever the
 * invalidation tracker reports a change to that table. Both adapters are built once per DAO and
 * bind an entity's id and sentence to their statements.
 */
package com.jalbebex.voicenotes.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalbebex.voicenotes.data.entities.MappedSentence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MappedSentenceDao_Impl implements MappedSentenceDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<MappedSentence> __insertionAdapterOfMappedSentence;

  private final EntityDeletionOrUpdateAdapter<MappedSentence> __updateAdapterOfMappedSentence;

  public MappedSentenceDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMappedSentence = new EntityInsertionAdapter<MappedSentence>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, inserting an id that already exists leaves the stored row untouched and
        // raises no error.
        return "INSERT OR IGNORE INTO `mapped_sentences` (`id`,`sentence`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MappedSentence value) {
        stmt.bindLong(1, value.getId());
        // A null sentence is bound as SQL NULL, which the nullable sentence column accepts.
        if (value.getSentence() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSentence());
        }
      }
    };
    this.__updateAdapterOfMappedSentence = new EntityDeletionOrUpdateAdapter<MappedSentence>(__db) {
      @Override
      public String createQuery() {
        // id is bound both as the new value and as the WHERE key, so a row's id never changes.
        // When no row has that id, nothing is updated.
        return "UPDATE OR IGNORE `mapped_sentences` SET `id` = ?,`sentence` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MappedSentence value) {
        stmt.bindLong(1, value.getId());
        if (value.getSentence() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSentence());
        }
        stmt.bindLong(3, value.getId());
      }
    };
  }

  @Override
  public Object insert(final MappedSentence mappedSentence,
      final Continuation<? super Unit> continuation) {
    // true makes CoroutinesRoom run the callable on Room's transaction executor; the explicit
    // begin and end below wrap the single statement.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfMappedSentence.insert(mappedSentence);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateMappedSentence(final MappedSentence mappedSentence,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle returns the number of rows changed, but that count is dropped, so the caller
          // cannot tell whether a row matched.
          __updateAdapterOfMappedSentence.handle(mappedSentence);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<MappedSentence>> getMappedSentences() {
    final String _sql = "SELECT * FROM mapped_sentences";
    // The query is acquired once for the LiveData's lifetime and released only in finalize, not
    // after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument runs each re-query outside a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"mapped_sentences"}, false, new Callable<List<MappedSentence>>() {
      @Override
      public List<MappedSentence> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
          // The cursor count pre-sizes the list; an empty table yields an empty list, never null.
          final List<MappedSentence> _result = new ArrayList<MappedSentence>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MappedSentence _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpSentence;
            if (_cursor.isNull(_cursorIndexOfSentence)) {
              _tmpSentence = null;
            } else {
              _tmpSentence = _cursor.getString(_cursorIndexOfSentence);
            }
            _item = new MappedSentence(_tmpId,_tmpSentence);
            _result.add(_item);
          }
          return _result;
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

  public static List<Class<?>> getRequiredConverters() {
    // The entity uses only int and String columns, so no type converters are needed.
    return Collections.emptyList();
  }
}
