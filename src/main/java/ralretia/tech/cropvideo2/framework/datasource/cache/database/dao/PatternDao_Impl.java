/*
 * Maps rows of the SQLite table Pattern to PatternEntity objects and back, giving callers
 * suspending insert, delete and update calls and three read queries through Room. Writes go
 * through one of three adapters built once in the constructor, each pairing an SQL string with a
 * bind step that copies entity fields into numbered placeholders, and each write runs in its own
 * transaction. Reads bind their arguments to a pooled query, then hand a callable to
 * CoroutinesRoom.execute, which runs it off the caller's thread and resumes the coroutine with the
 * result. Every read looks up column indexes by name, copies each row into a new PatternEntity,
 * and closes the cursor and releases the query in a finally block.
 */
package ralretia.tech.cropvideo2.framework.datasource.cache.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import ralretia.tech.cropvideo2.framework.datasource.cache.model.PatternEntity;

public final class PatternDao_Impl implements PatternDao {
  /**
   * Shared by all adapters and callables; it supplies the transaction calls and runs the queries.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PatternEntity> __insertionAdapterOfPatternEntity;

  private final EntityDeletionOrUpdateAdapter<PatternEntity> __deletionAdapterOfPatternEntity;

  /**
   * Shares the base type with the deletion adapter; only its SQL and bind step differ.
   */
  private final EntityDeletionOrUpdateAdapter<PatternEntity> __updateAdapterOfPatternEntity;

  public PatternDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPatternEntity = new EntityInsertionAdapter<PatternEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif, so a new entity left at 0 gets its key from
        // the database instead of storing 0; any other id is inserted as given, and a duplicate
        // replaces the existing row.
        return "INSERT OR REPLACE INTO `Pattern` (`id_pattern`,`pattern`,`name`,`idCategory`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatternEntity value) {
        // Placeholder order must match the column list in createQuery: id, pattern, name,
        // idCategory.
        stmt.bindLong(1, value.getIdPattern());
        stmt.bindLong(2, value.getPattern());
        // A null name is stored as SQL NULL, because a null can't be passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getIdCategory());
      }
    };
    this.__deletionAdapterOfPatternEntity = new EntityDeletionOrUpdateAdapter<PatternEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Pattern` WHERE `id_pattern` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatternEntity value) {
        // Only the key is bound, so the other fields of the entity passed in don't affect which
        // row is deleted.
        stmt.bindLong(1, value.getIdPattern());
      }
    };
    this.__updateAdapterOfPatternEntity = new EntityDeletionOrUpdateAdapter<PatternEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure, such as setting id_pattern to a key another row
        // already uses, undo the statement and throw instead of replacing that row.
        return "UPDATE OR ABORT `Pattern` SET `id_pattern` = ?,`pattern` = ?,`name` = ?,`idCategory` = ? WHERE `id_pattern` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PatternEntity value) {
        // The id fills both the SET slot and the WHERE slot, so the key is rewritten with its own
        // value and never changes; an id with no matching row updates nothing and raises no error.
        stmt.bindLong(1, value.getIdPattern());
        stmt.bindLong(2, value.getPattern());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getIdCategory());
        stmt.bindLong(5, value.getIdPattern());
      }
    };
  }

  /**
   * The Object return and trailing Continuation are how a Kotlin suspend function is called from
   * Java: the value is the Unit result or a marker that the call suspended.
   */
  @Override
  public Object addPattern(final PatternEntity pattern,
      final Continuation<? super Unit> continuation) {
    // Passing true asks Room to run the callable on its transaction executor, so writes don't
    // interleave with other transactions.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPatternEntity.insert(pattern);
          // Without this mark, endTransaction in the finally block rolls the insert back, which is
          // what happens if insert throws.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object removePattern(final PatternEntity pattern,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns how many rows were deleted; that count is dropped, so removing a
          // pattern that isn't stored completes quietly.
          __deletionAdapterOfPatternEntity.handle(pattern);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updatePattern(final PatternEntity pattern,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // As with delete, the affected-row count from handle is ignored, so a missed update
          // looks the same to the caller as a successful one.
          __updateAdapterOfPatternEntity.handle(pattern);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getPatternById(final int idPattern,
      final Continuation<? super PatternEntity> continuation) {
    final String _sql = "SELECT `Pattern`.`id_pattern` AS `id_pattern`, `Pattern`.`pattern` AS `pattern`, `Pattern`.`name` AS `name`, `Pattern`.`idCategory` AS `idCategory` FROM Pattern WHERE id_pattern = ?";
    // The query comes from Room's pool and must be released after use; the release is in the
    // finally block of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idPattern);
    // false means no transaction: a single SELECT needs none.
    return CoroutinesRoom.execute(__db, false, new Callable<PatternEntity>() {
      @Override
      public PatternEntity call() throws Exception {
        // The false argument skips sorting the cursor into a memory copy, and null means no
        // cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by the aliased names in the SELECT; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfIdPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "id_pattern");
          final int _cursorIndexOfPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "pattern");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
          final PatternEntity _result;
          // Only the first row is read; any further rows with the same id are ignored, and an
          // empty result makes the method return null.
          if(_cursor.moveToFirst()) {
            final int _tmpIdPattern;
            _tmpIdPattern = _cursor.getInt(_cursorIndexOfIdPattern);
            final int _tmpPattern;
            _tmpPattern = _cursor.getInt(_cursorIndexOfPattern);
            final String _tmpName;
            // A NULL name comes back as a null String, matching how bind stores a null name.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpIdCategory;
            _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
            _result = new PatternEntity(_tmpIdPattern,_tmpPattern,_tmpName,_tmpIdCategory);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the query is returned to the pool, on both the normal path
          // and the exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same read path as getPatternById, but every matching row becomes one entity; no match gives an
   * empty list, never null.
   */
  @Override
  public Object getPatternByCategoryId(final int idCategory,
      final Continuation<? super List<PatternEntity>> continuation) {
    final String _sql = "SELECT `Pattern`.`id_pattern` AS `id_pattern`, `Pattern`.`pattern` AS `pattern`, `Pattern`.`name` AS `name`, `Pattern`.`idCategory` AS `idCategory` FROM Pattern WHERE idCategory = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idCategory);
    return CoroutinesRoom.execute(__db, false, new Callable<List<PatternEntity>>() {
      @Override
      public List<PatternEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "id_pattern");
          final int _cursorIndexOfPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "pattern");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
          // The row count sizes the list up front, so it doesn't grow while filling; for example,
          // 3 matching rows give a list of capacity 3 with 3 entries.
          final List<PatternEntity> _result = new ArrayList<PatternEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatternEntity _item;
            final int _tmpIdPattern;
            _tmpIdPattern = _cursor.getInt(_cursorIndexOfIdPattern);
            final int _tmpPattern;
            _tmpPattern = _cursor.getInt(_cursorIndexOfPattern);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpIdCategory;
            _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
            _item = new PatternEntity(_tmpIdPattern,_tmpPattern,_tmpName,_tmpIdCategory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reads the whole table in the order SQLite returns it, since the SELECT has no ORDER BY.
   */
  @Override
  public Object getAllPattern(final Continuation<? super List<PatternEntity>> continuation) {
    final String _sql = "SELECT `Pattern`.`id_pattern` AS `id_pattern`, `Pattern`.`pattern` AS `pattern`, `Pattern`.`name` AS `name`, `Pattern`.`idCategory` AS `idCategory` FROM Pattern";
    // Zero arguments are bound, so the query can be passed to execute as it is acquired.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<PatternEntity>>() {
      @Override
      public List<PatternEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "id_pattern");
          final int _cursorIndexOfPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "pattern");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
          final List<PatternEntity> _result = new ArrayList<PatternEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PatternEntity _item;
            final int _tmpIdPattern;
            _tmpIdPattern = _cursor.getInt(_cursorIndexOfIdPattern);
            final int _tmpPattern;
            _tmpPattern = _cursor.getInt(_cursorIndexOfPattern);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final int _tmpIdCategory;
            _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
            _item = new PatternEntity(_tmpIdPattern,_tmpPattern,_tmpName,_tmpIdCategory);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
