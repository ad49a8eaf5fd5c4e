/*
 * Maps Note objects to and from rows of the notes table in a Room database, turning each DAO call
 * into SQL. Writes use four statement holders built in the constructor, and each write runs inside
 * CoroutinesRoom.execute as a suspending call. Each write wraps its statement in begin,
 * mark-successful and end transaction steps, so a thrown error rolls it back. Reads come in three
 * shapes: paging sources for the full list and for search, a LiveData that re-runs its query while
 * observed, and a one-shot suspending lookup of the newest note. Every read path decodes a cursor
 * row into a Note the same way, and one CheckItemsTypeConverter instance turns the check list into
 * text on write and back on read.
 */
package com.jalbebex.voicenotes.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalbebex.voicenotes.data.converters.CheckItemsTypeConverter;
import com.jalbebex.voicenotes.data.entities.Note;
import com.jalbebex.voicenotes.vo.CheckItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDao_Impl implements NoteDao {
  // Every query, transaction and invalidation lookup in this class goes through this one handle,
  // so all operations see the same database.
  private final RoomDatabase db;

  // Writes a whole Note as one new row; shared by insert and inserts, so both follow the same
  // column order and id rule.
  private final EntityInsertionAdapter<Note> __insertionAdapterOfNote;

  // A single converter instance serves both bind methods and all four read paths, so a check list
  // written as text is always read back through the matching fromString of the same object.
  private final CheckItemsTypeConverter __checkItemsTypeConverter = new CheckItemsTypeConverter();

  // Rewrites every column of an existing row matched by id; used only by updateNote.
  private final EntityDeletionOrUpdateAdapter<Note> __updateAdapterOfNote;

  // Kept as a field so the compiled DELETE can be reused across calls instead of being prepared
  // each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNoteById;

  // Reused the same way as the delete statement; it changes only the lock flag and leaves every
  // other column as stored.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLockNoteStatus;

  // Only the SQL text providers are set up here; the statements are prepared from createQuery when
  // an adapter or shared statement is first used.
  public NoteDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        // The id is bound through nullif(?, 0), so a Note whose id is 0 is stored with a NULL id,
        // which lets SQLite assign a fresh row id; any other id is written as given. Because the
        // statement is INSERT OR ABORT, a non-zero id that already exists fails the insert.
        return "INSERT OR ABORT INTO `notes` (`id`,`note_type`,`note_font`,`note_folder`,`note_color`,`note_title`,`note_content`,`check_items`,`image_file`,`edited_time`,`is_pinned`,`is_lock`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Note value) {
        // Bind positions 1 to 12 must follow the column list in the INSERT text exactly; moving
        // one column in the query without moving its bind call would write values into the wrong
        // columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNote_type());
        stmt.bindLong(3, value.getNote_font());
        // bindString does not accept null, so each nullable text field is checked first and
        // written as SQL NULL when absent.
        if (value.getNote_folder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNote_folder());
        }
        if (value.getNote_color() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNote_color());
        }
        if (value.getNote_title() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNote_title());
        }
        if (value.getNote_content() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNote_content());
        }
        // The check list is stored as one text column; if the converter returns null for the list,
        // the column is set to NULL rather than to an empty string.
        final String _tmp = __checkItemsTypeConverter.fromCheckItemList(value.getCheck_items());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.getImage_file() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImage_file());
        }
        if (value.getEdited_time() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEdited_time());
        }
        // SQLite has no boolean type, so the flags are stored as integers: true becomes 1 and
        // false becomes 0.
        final int _tmp_1 = value.is_pinned() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2 = value.is_lock() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
      }
    };
    this.__updateAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR IGNORE with the key in the WHERE clause means a Note whose id matches no row
        // changes nothing and raises no error; a constraint failure skips only this row.
        return "UPDATE OR IGNORE `notes` SET `id` = ?,`note_type` = ?,`note_font` = ?,`note_folder` = ?,`note_color` = ?,`note_title` = ?,`note_content` = ?,`check_items` = ?,`image_file` = ?,`edited_time` = ?,`is_pinned` = ?,`is_lock` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Note value) {
        // Positions 1 to 12 match the SET list in the same order as the insert adapter, so both
        // adapters write the same Note fields to the same columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNote_type());
        stmt.bindLong(3, value.getNote_font());
        if (value.getNote_folder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNote_folder());
        }
        if (value.getNote_color() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNote_color());
        }
        if (value.getNote_title() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNote_title());
        }
        if (value.getNote_content() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNote_content());
        }
        final String _tmp = __checkItemsTypeConverter.fromCheckItemList(value.getCheck_items());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.getImage_file() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImage_file());
        }
        if (value.getEdited_time() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEdited_time());
        }
        final int _tmp_1 = value.is_pinned() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        final int _tmp_2 = value.is_lock() ? 1 : 0;
        stmt.bindLong(12, _tmp_2);
        // The 13th placeholder is the WHERE key, bound from the same id as position 1. For a Note
        // with id 7, both get 7, so the row keeps its key and only the other columns change.
        stmt.bindLong(13, value.getId());
      }
    };
    this.__preparedStmtOfDeleteNoteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A missing id deletes no rows and raises no error.
        final String _query = "DELETE FROM notes WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLockNoteStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the flag as 1 or 0 and placeholder 2 is the id; the bind calls in
        // updateLockNoteStatus follow that order.
        final String _query = "UPDATE notes SET is_lock = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Note note, final Continuation<? super Unit> continuation) {
    // Returns Object because this is a suspending call seen from Java: the value is either the
    // Unit result or the marker that the coroutine has suspended. The true flag marks the work as
    // a write transaction for Room.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction lets a failed insert leave no partial change: if the adapter throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        db.beginTransaction();
        try {
          __insertionAdapterOfNote.insert(note);
          // Reached only when the insert returned normally; without this call, endTransaction
          // would roll the insert back even on success.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object inserts(final List<Note> notes, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // All rows go in under one transaction, so one failing row, such as a duplicate non-zero
          // id under OR ABORT, rolls back every row of the list. An empty list writes nothing and
          // still commits.
          __insertionAdapterOfNote.insert(notes);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateNote(final Note note, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle runs the UPDATE for this Note; the affected-row count it reports is discarded,
          // so callers cannot tell whether a row matched.
          __updateAdapterOfNote.handle(note);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteNoteById(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, and it must be paired with the release
        // in the finally block so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNoteById.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction starts; binding only fills the placeholder and
        // does not touch the database.
        _stmt.bindLong(_argIndex, id);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // Released after endTransaction so the statement is handed back on both success and
          // failure, and only once its work is finished.
          __preparedStmtOfDeleteNoteById.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateLockNoteStatus(final String id, final boolean isLock,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLockNoteStatus.acquire();
        int _argIndex = 1;
        // The boolean is stored in the same 1 or 0 form the adapters use for is_lock.
        final int _tmp = isLock ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null id binds NULL, and id = NULL is never true in SQL, so the update changes no rows
        // and raises no error.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfUpdateLockNoteStatus.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public PagingSource<Integer, Note> getNotes() {
    // Pinned notes come first, then the newest by id.
    final String _sql = "SELECT * FROM notes ORDER BY is_pinned = 1 DESC, is_pinned DESC, id DESC";
    // A query with no placeholders is acquired once here and shared by every data source the
    // factory below creates.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The anonymous factory builds LimitOffsetDataSource objects, and
    // asPagingSourceFactory().invoke() turns it into the single PagingSource that this method
    // returns.
    return new DataSource.Factory<Integer, Note>() {
      @Override
      public LimitOffsetDataSource<Note> create() {
        // The data source pages the query with LIMIT and OFFSET, and the table list tells Room
        // that writes to notes invalidate it, so the paged list reloads after any insert, update
        // or delete.
        return new LimitOffsetDataSource<Note>(db, _statement, false, false, new String[]{"notes"}) {
          @Override
          protected List<Note> convertRows(Cursor cursor) {
            // Columns are looked up by name because SELECT * fixes no column order; a missing
            // column throws here before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(cursor, "note_type");
            final int _cursorIndexOfNoteFont = CursorUtil.getColumnIndexOrThrow(cursor, "note_font");
            final int _cursorIndexOfNoteFolder = CursorUtil.getColumnIndexOrThrow(cursor, "note_folder");
            final int _cursorIndexOfNoteColor = CursorUtil.getColumnIndexOrThrow(cursor, "note_color");
            final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(cursor, "note_title");
            final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(cursor, "note_content");
            final int _cursorIndexOfCheckItems = CursorUtil.getColumnIndexOrThrow(cursor, "check_items");
            final int _cursorIndexOfImageFile = CursorUtil.getColumnIndexOrThrow(cursor, "image_file");
            final int _cursorIndexOfEditedTime = CursorUtil.getColumnIndexOrThrow(cursor, "edited_time");
            final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(cursor, "is_pinned");
            final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(cursor, "is_lock");
            // The list is sized to the rows in the cursor, which is one page of the query rather
            // than the whole table.
            final List<Note> _result = new ArrayList<Note>(cursor.getCount());
            // Each pass decodes one row into one Note, so the list keeps the ORDER BY order of the
            // query.
            while(cursor.moveToNext()) {
              final Note _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final int _tmpNote_type;
              _tmpNote_type = cursor.getInt(_cursorIndexOfNoteType);
              final int _tmpNote_font;
              _tmpNote_font = cursor.getInt(_cursorIndexOfNoteFont);
              final String _tmpNote_folder;
              if (cursor.isNull(_cursorIndexOfNoteFolder)) {
                _tmpNote_folder = null;
              } else {
                _tmpNote_folder = cursor.getString(_cursorIndexOfNoteFolder);
              }
              final String _tmpNote_color;
              if (cursor.isNull(_cursorIndexOfNoteColor)) {
                _tmpNote_color = null;
              } else {
                _tmpNote_color = cursor.getString(_cursorIndexOfNoteColor);
              }
              final String _tmpNote_title;
              if (cursor.isNull(_cursorIndexOfNoteTitle)) {
                _tmpNote_title = null;
              } else {
                _tmpNote_title = cursor.getString(_cursorIndexOfNoteTitle);
              }
              final String _tmpNote_content;
              if (cursor.isNull(_cursorIndexOfNoteContent)) {
                _tmpNote_content = null;
              } else {
                _tmpNote_content = cursor.getString(_cursorIndexOfNoteContent);
              }
              final List<CheckItem> _tmpCheck_items;
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfCheckItems)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfCheckItems);
              }
              // The text is passed to fromString even when the column is NULL, so the converter
              // alone decides what a note without check items gets.
              _tmpCheck_items = __checkItemsTypeConverter.fromString(_tmp);
              final String _tmpImage_file;
              if (cursor.isNull(_cursorIndexOfImageFile)) {
                _tmpImage_file = null;
              } else {
                _tmpImage_file = cursor.getString(_cursorIndexOfImageFile);
              }
              final String _tmpEdited_time;
              if (cursor.isNull(_cursorIndexOfEditedTime)) {
                _tmpEdited_time = null;
              } else {
                _tmpEdited_time = cursor.getString(_cursorIndexOfEditedTime);
              }
              final boolean _tmpIs_pinned;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsPinned);
              // Any non-zero integer reads as true, so a stored 2 would come back as pinned, just
              // as 1 does.
              _tmpIs_pinned = _tmp_1 != 0;
              final boolean _tmpIs_lock;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsLock);
              _tmpIs_lock = _tmp_2 != 0;
              // The constructor arguments follow the Note field order; swapping two same-typed
              // values here, such as two strings, would compile but fill the wrong fields.
              _item = new Note(_tmpId,_tmpNote_type,_tmpNote_font,_tmpNote_folder,_tmpNote_color,_tmpNote_title,_tmpNote_content,_tmpCheck_items,_tmpImage_file,_tmpEdited_time,_tmpIs_pinned,_tmpIs_lock);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  @Override
  public LiveData<Note> getNote(final int id) {
    // Unlike the other reads, this takes an int id and returns a LiveData that stays live while
    // observed.
    final String _sql = "SELECT * from notes where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id widens to a long for binding, so every int value maps to the same key value.
    _statement.bindLong(_argIndex, id);
    // Room re-runs the callable whenever the notes table changes while the LiveData is active, so
    // the observer gets the current row or null after each write.
    return db.getInvalidationTracker().createLiveData(new String[]{"notes"}, false, new Callable<Note>() {
      @Override
      public Note call() throws Exception {
        // A new cursor is opened on each run, while the bound statement is reused, since the id
        // stays fixed for the life of this LiveData.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfNoteFont = CursorUtil.getColumnIndexOrThrow(_cursor, "note_font");
          final int _cursorIndexOfNoteFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "note_folder");
          final int _cursorIndexOfNoteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "note_color");
          final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfCheckItems = CursorUtil.getColumnIndexOrThrow(_cursor, "check_items");
          final int _cursorIndexOfImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
          final int _cursorIndexOfEditedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_time");
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pinned");
          final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lock");
          final Note _result;
          // moveToFirst is false when no row has this id, for example after deleteNoteById, and
          // the LiveData then emits null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpNote_type;
            _tmpNote_type = _cursor.getInt(_cursorIndexOfNoteType);
            final int _tmpNote_font;
            _tmpNote_font = _cursor.getInt(_cursorIndexOfNoteFont);
            final String _tmpNote_folder;
            if (_cursor.isNull(_cursorIndexOfNoteFolder)) {
              _tmpNote_folder = null;
            } else {
              _tmpNote_folder = _cursor.getString(_cursorIndexOfNoteFolder);
            }
            final String _tmpNote_color;
            if (_cursor.isNull(_cursorIndexOfNoteColor)) {
              _tmpNote_color = null;
            } else {
              _tmpNote_color = _cursor.getString(_cursorIndexOfNoteColor);
            }
            final String _tmpNote_title;
            if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
              _tmpNote_title = null;
            } else {
              _tmpNote_title = _cursor.getString(_cursorIndexOfNoteTitle);
            }
            final String _tmpNote_content;
            if (_cursor.isNull(_cursorIndexOfNoteContent)) {
              _tmpNote_content = null;
            } else {
              _tmpNote_content = _cursor.getString(_cursorIndexOfNoteContent);
            }
            final List<CheckItem> _tmpCheck_items;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCheckItems)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCheckItems);
            }
            _tmpCheck_items = __checkItemsTypeConverter.fromString(_tmp);
            final String _tmpImage_file;
            if (_cursor.isNull(_cursorIndexOfImageFile)) {
              _tmpImage_file = null;
            } else {
              _tmpImage_file = _cursor.getString(_cursorIndexOfImageFile);
            }
            final String _tmpEdited_time;
            if (_cursor.isNull(_cursorIndexOfEditedTime)) {
              _tmpEdited_time = null;
            } else {
              _tmpEdited_time = _cursor.getString(_cursorIndexOfEditedTime);
            }
            final boolean _tmpIs_pinned;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinned);
            _tmpIs_pinned = _tmp_1 != 0;
            final boolean _tmpIs_lock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLock);
            _tmpIs_lock = _tmp_2 != 0;
            _result = new Note(_tmpId,_tmpNote_type,_tmpNote_font,_tmpNote_folder,_tmpNote_color,_tmpNote_title,_tmpNote_content,_tmpCheck_items,_tmpImage_file,_tmpEdited_time,_tmpIs_pinned,_tmpIs_lock);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement must stay open for later re-runs and
          // is released in finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable itself is garbage collected, because
        // any earlier release would break later re-runs of the query.
        _statement.release();
      }
    });
  }

  @Override
  public PagingSource<Integer, Note> searchNote(final String query) {
    // The query string is wrapped in % on both sides, so it matches as a substring of the title
    // or the content; % or _ inside it still act as wildcards.
    final String _sql = "SELECT * FROM notes WHERE note_title LIKE '%' || ? || '%' OR note_content LIKE '%' || ? || '%' ORDER BY is_pinned = 1 DESC, id DESC";
    // Two placeholders are needed because the search text appears once for the title match and
    // once for the content match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null query binds NULL, and '%' || NULL || '%' yields NULL, so LIKE matches nothing and the
    // search returns no notes.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The same value goes into both placeholders, so a note matches if either its title or its
    // content contains the text.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return new DataSource.Factory<Integer, Note>() {
      @Override
      public LimitOffsetDataSource<Note> create() {
        // Built the same way as in getNotes, with the two bound arguments reused by every data
        // source the factory creates.
        return new LimitOffsetDataSource<Note>(db, _statement, false, false, new String[]{"notes"}) {
          @Override
          protected List<Note> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(cursor, "note_type");
            final int _cursorIndexOfNoteFont = CursorUtil.getColumnIndexOrThrow(cursor, "note_font");
            final int _cursorIndexOfNoteFolder = CursorUtil.getColumnIndexOrThrow(cursor, "note_folder");
            final int _cursorIndexOfNoteColor = CursorUtil.getColumnIndexOrThrow(cursor, "note_color");
            final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(cursor, "note_title");
            final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(cursor, "note_content");
            final int _cursorIndexOfCheckItems = CursorUtil.getColumnIndexOrThrow(cursor, "check_items");
            final int _cursorIndexOfImageFile = CursorUtil.getColumnIndexOrThrow(cursor, "image_file");
            final int _cursorIndexOfEditedTime = CursorUtil.getColumnIndexOrThrow(cursor, "edited_time");
            final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(cursor, "is_pinned");
            final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(cursor, "is_lock");
            final List<Note> _result = new ArrayList<Note>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Note _item;
              final long _tmpId;
              _tmpId = cursor.getLong(_cursorIndexOfId);
              final int _tmpNote_type;
              _tmpNote_type = cursor.getInt(_cursorIndexOfNoteType);
              final int _tmpNote_font;
              _tmpNote_font = cursor.getInt(_cursorIndexOfNoteFont);
              final String _tmpNote_folder;
              if (cursor.isNull(_cursorIndexOfNoteFolder)) {
                _tmpNote_folder = null;
              } else {
                _tmpNote_folder = cursor.getString(_cursorIndexOfNoteFolder);
              }
              final String _tmpNote_color;
              if (cursor.isNull(_cursorIndexOfNoteColor)) {
                _tmpNote_color = null;
              } else {
                _tmpNote_color = cursor.getString(_cursorIndexOfNoteColor);
              }
              final String _tmpNote_title;
              if (cursor.isNull(_cursorIndexOfNoteTitle)) {
                _tmpNote_title = null;
              } else {
                _tmpNote_title = cursor.getString(_cursorIndexOfNoteTitle);
              }
              final String _tmpNote_content;
              if (cursor.isNull(_cursorIndexOfNoteContent)) {
                _tmpNote_content = null;
              } else {
                _tmpNote_content = cursor.getString(_cursorIndexOfNoteContent);
              }
              final List<CheckItem> _tmpCheck_items;
              final String _tmp;
              if (cursor.isNull(_cursorIndexOfCheckItems)) {
                _tmp = null;
              } else {
                _tmp = cursor.getString(_cursorIndexOfCheckItems);
              }
              // As in the other readers, a NULL column is passed to the converter as a null
              // string.
              _tmpCheck_items = __checkItemsTypeConverter.fromString(_tmp);
              final String _tmpImage_file;
              if (cursor.isNull(_cursorIndexOfImageFile)) {
                _tmpImage_file = null;
              } else {
                _tmpImage_file = cursor.getString(_cursorIndexOfImageFile);
              }
              final String _tmpEdited_time;
              if (cursor.isNull(_cursorIndexOfEditedTime)) {
                _tmpEdited_time = null;
              } else {
                _tmpEdited_time = cursor.getString(_cursorIndexOfEditedTime);
              }
              final boolean _tmpIs_pinned;
              final int _tmp_1;
              _tmp_1 = cursor.getInt(_cursorIndexOfIsPinned);
              _tmpIs_pinned = _tmp_1 != 0;
              final boolean _tmpIs_lock;
              final int _tmp_2;
              _tmp_2 = cursor.getInt(_cursorIndexOfIsLock);
              _tmpIs_lock = _tmp_2 != 0;
              _item = new Note(_tmpId,_tmpNote_type,_tmpNote_font,_tmpNote_folder,_tmpNote_color,_tmpNote_title,_tmpNote_content,_tmpCheck_items,_tmpImage_file,_tmpEdited_time,_tmpIs_pinned,_tmpIs_lock);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    }.asPagingSourceFactory().invoke();
  }

  // A one-shot suspending read that is not observed, so a later insert does not re-run it.
  @Override
  public Object getLastNote(final Continuation<? super Note> continuation) {
    // LIMIT 1 on the descending id gives the most recently inserted note, or none when the table
    // is empty.
    final String _sql = "SELECT * FROM notes ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets Room stop the query if the calling coroutine is cancelled while
    // it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks this as a read outside a transaction; the result is the decoded Note or
    // null.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Note>() {
      @Override
      public Note call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfNoteFont = CursorUtil.getColumnIndexOrThrow(_cursor, "note_font");
          final int _cursorIndexOfNoteFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "note_folder");
          final int _cursorIndexOfNoteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "note_color");
          final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfCheckItems = CursorUtil.getColumnIndexOrThrow(_cursor, "check_items");
          final int _cursorIndexOfImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
          final int _cursorIndexOfEditedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_time");
          final int _cursorIndexOfIsPinned = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pinned");
          final int _cursorIndexOfIsLock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_lock");
          final Note _result;
          // With LIMIT 1 the cursor holds at most one row; an empty table leaves moveToFirst false
          // and the call returns null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpNote_type;
            _tmpNote_type = _cursor.getInt(_cursorIndexOfNoteType);
            final int _tmpNote_font;
            _tmpNote_font = _cursor.getInt(_cursorIndexOfNoteFont);
            final String _tmpNote_folder;
            if (_cursor.isNull(_cursorIndexOfNoteFolder)) {
              _tmpNote_folder = null;
            } else {
              _tmpNote_folder = _cursor.getString(_cursorIndexOfNoteFolder);
            }
            final String _tmpNote_color;
            if (_cursor.isNull(_cursorIndexOfNoteColor)) {
              _tmpNote_color = null;
            } else {
              _tmpNote_color = _cursor.getString(_cursorIndexOfNoteColor);
            }
            final String _tmpNote_title;
            if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
              _tmpNote_title = null;
            } else {
              _tmpNote_title = _cursor.getString(_cursorIndexOfNoteTitle);
            }
            final String _tmpNote_content;
            if (_cursor.isNull(_cursorIndexOfNoteContent)) {
              _tmpNote_content = null;
            } else {
              _tmpNote_content = _cursor.getString(_cursorIndexOfNoteContent);
            }
            final List<CheckItem> _tmpCheck_items;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCheckItems)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCheckItems);
            }
            _tmpCheck_items = __checkItemsTypeConverter.fromString(_tmp);
            final String _tmpImage_file;
            if (_cursor.isNull(_cursorIndexOfImageFile)) {
              _tmpImage_file = null;
            } else {
              _tmpImage_file = _cursor.getString(_cursorIndexOfImageFile);
            }
            final String _tmpEdited_time;
            if (_cursor.isNull(_cursorIndexOfEditedTime)) {
              _tmpEdited_time = null;
            } else {
              _tmpEdited_time = _cursor.getString(_cursorIndexOfEditedTime);
            }
            final boolean _tmpIs_pinned;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPinned);
            _tmpIs_pinned = _tmp_1 != 0;
            final boolean _tmpIs_lock;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLock);
            _tmpIs_lock = _tmp_2 != 0;
            _result = new Note(_tmpId,_tmpNote_type,_tmpNote_font,_tmpNote_folder,_tmpNote_color,_tmpNote_title,_tmpNote_content,_tmpCheck_items,_tmpImage_file,_tmpEdited_time,_tmpIs_pinned,_tmpIs_lock);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the statement are both released after the single run, because this
          // query is never re-executed.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list because the only converter this class uses is created in its own field,
  // so none has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
