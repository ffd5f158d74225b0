/*
 * Keeps rows of the TransitionCross table in a Room database, each with id, idTransition, idVideo,
 * startMs, endMs and duration. The constructor builds one insert, one delete and one update
 * statement adapter on the shared __db. The three write methods each run one adapter call inside
 * an explicit transaction. The three reads bind a pooled query, turn cursor rows into
 * TransitionCrossEntity objects by column name, and then release the query. Each method returns
 * Object and takes a Continuation, which is how a Kotlin suspend function looks from Java, and
 * CoroutinesRoom.execute delivers the value.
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

import ralretia.tech.cropvideo2.framework.datasource.cache.model.TransitionCrossEntity;

@SuppressWarnings("unchecked")
public final class TransitionCrossDao_Impl implements TransitionCrossDao {
  /**
   * Every adapter and query in this class runs against this database, and the write methods open
   * and close their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused on every call, so a change to a column list must be
   * made in both the SQL text and the matching bind method.
   */
  private final EntityInsertionAdapter<TransitionCrossEntity> __insertionAdapterOfTransitionCrossEntity;

  private final EntityDeletionOrUpdateAdapter<TransitionCrossEntity> __deletionAdapterOfTransitionCrossEntity;

  private final EntityDeletionOrUpdateAdapter<TransitionCrossEntity> __updateAdapterOfTransitionCrossEntity;

  public TransitionCrossDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransitionCrossEntity = new EntityInsertionAdapter<TransitionCrossEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL by nullif, so 0 marks an entity that has no id yet. Any
        // nonzero id is written as given. Under OR REPLACE a constraint clash, such as a duplicate
        // id, removes the existing row and stores the new one in its place.
        return "INSERT OR REPLACE INTO `TransitionCross` (`id`,`idTransition`,`idVideo`,`startMs`,`endMs`,`duration`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionCrossEntity value) {
        // Binding order must match the column list in createQuery one to one: id, idTransition,
        // idVideo, startMs, endMs, duration.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdTransition());
        stmt.bindLong(3, value.getIdVideo());
        stmt.bindLong(4, value.getStartMs());
        stmt.bindLong(5, value.getEndMs());
        stmt.bindLong(6, value.getDuration());
      }
    };
    // Deletes by id alone and binds no other field of the entity. There is no nullif here, so an
    // entity still holding id 0 matches only a row whose id is 0. An id with no row deletes
    // nothing and raises no error.
    this.__deletionAdapterOfTransitionCrossEntity = new EntityDeletionOrUpdateAdapter<TransitionCrossEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TransitionCross` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionCrossEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Under OR ABORT a constraint clash stops this statement with an exception, and the caller's
    // transaction then rolls back.
    this.__updateAdapterOfTransitionCrossEntity = new EntityDeletionOrUpdateAdapter<TransitionCrossEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `TransitionCross` SET `id` = ?,`idTransition` = ?,`idVideo` = ?,`startMs` = ?,`endMs` = ?,`duration` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionCrossEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIdTransition());
        stmt.bindLong(3, value.getIdVideo());
        stmt.bindLong(4, value.getStartMs());
        stmt.bindLong(5, value.getEndMs());
        stmt.bindLong(6, value.getDuration());
        // The id is bound twice, as the new value at 1 and as the key at 7, so the row keeps its
        // id. For example, id 5 runs SET id = 5 ... WHERE id = 5, and if no row has id 5 nothing
        // changes and no error is raised.
        stmt.bindLong(7, value.getId());
      }
    };
  }

  @Override
  public Object addTransitionCross(final TransitionCrossEntity transition,
      Continuation<? super Unit> continuation) {
    // With true, Room runs the block on its transaction dispatcher, which matches the explicit
    // transaction opened inside.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTransitionCrossEntity.insert(transition);
          // Reached only if insert returned normally. If insert threw, the flag stays unset and
          // endTransaction in the finally block rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * The row count returned by handle is discarded, so the caller cannot tell whether a row was
   * actually removed.
   */
  @Override
  public Object removeTransitionCross(final TransitionCrossEntity transition,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfTransitionCrossEntity.handle(transition);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Rewrites every column of the row with the entity's id. It uses the same steps as the insert
   * method, so an exception from handle skips setTransactionSuccessful and the change is rolled
   * back.
   */
  @Override
  public Object updateTransitionCross(final TransitionCrossEntity transition,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTransitionCrossEntity.handle(transition);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns the entity with the given id, or null when no row matches.
   */
  @Override
  public Object getTransitionCrossById(final int id,
      Continuation<? super TransitionCrossEntity> continuation) {
    final String _sql = "SELECT `TransitionCross`.`id` AS `id`, `TransitionCross`.`idTransition` AS `idTransition`, `TransitionCross`.`idVideo` AS `idVideo`, `TransitionCross`.`startMs` AS `startMs`, `TransitionCross`.`endMs` AS `endMs`, `TransitionCross`.`duration` AS `duration` FROM TransitionCross WHERE id = ?";
    // Takes a query with one argument slot from Room's pool. It must be released exactly once,
    // which the finally block below does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<TransitionCrossEntity>() {
      @Override
      public TransitionCrossEntity call() throws Exception {
        // false skips copying the cursor into memory before returning it, and null passes no
        // cancellation signal. The read needs no transaction, so execute was given false.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column is looked up by its alias once, before any row is read, and a missing
          // column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "idTransition");
          final int _cursorIndexOfIdVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "idVideo");
          final int _cursorIndexOfStartMs = CursorUtil.getColumnIndexOrThrow(_cursor, "startMs");
          final int _cursorIndexOfEndMs = CursorUtil.getColumnIndexOrThrow(_cursor, "endMs");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final TransitionCrossEntity _result;
          // moveToFirst is false on an empty result, which gives null. If several rows matched,
          // only the first is read.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpIdTransition;
            _tmpIdTransition = _cursor.getInt(_cursorIndexOfIdTransition);
            final int _tmpIdVideo;
            _tmpIdVideo = _cursor.getInt(_cursorIndexOfIdVideo);
            final long _tmpStartMs;
            _tmpStartMs = _cursor.getLong(_cursorIndexOfStartMs);
            final long _tmpEndMs;
            _tmpEndMs = _cursor.getLong(_cursorIndexOfEndMs);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _result = new TransitionCrossEntity(_tmpId,_tmpIdTransition,_tmpIdVideo,_tmpStartMs,_tmpEndMs,_tmpDuration);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes before the query goes back to the pool, whether the read succeeded
          // or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Lists the rows whose idVideo equals the argument named idCategory. No match gives an empty
   * list, not null, and with no ORDER BY the row order is whatever SQLite returns.
   */
  @Override
  public Object getTransitionCrossByVideoId(final int idCategory,
      Continuation<? super List<TransitionCrossEntity>> continuation) {
    final String _sql = "SELECT `TransitionCross`.`id` AS `id`, `TransitionCross`.`idTransition` AS `idTransition`, `TransitionCross`.`idVideo` AS `idVideo`, `TransitionCross`.`startMs` AS `startMs`, `TransitionCross`.`endMs` AS `endMs`, `TransitionCross`.`duration` AS `duration` FROM TransitionCross WHERE idVideo = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idCategory);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransitionCrossEntity>>() {
      @Override
      public List<TransitionCrossEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "idTransition");
          final int _cursorIndexOfIdVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "idVideo");
          final int _cursorIndexOfStartMs = CursorUtil.getColumnIndexOrThrow(_cursor, "startMs");
          final int _cursorIndexOfEndMs = CursorUtil.getColumnIndexOrThrow(_cursor, "endMs");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          // Sized to the row count up front so the list does not need to regrow while rows are
          // added.
          final List<TransitionCrossEntity> _result = new ArrayList<TransitionCrossEntity>(_cursor.getCount());
          // The cursor starts before the first row, so the loop visits each row once and is
          // skipped entirely on an empty result.
          while(_cursor.moveToNext()) {
            final TransitionCrossEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpIdTransition;
            _tmpIdTransition = _cursor.getInt(_cursorIndexOfIdTransition);
            final int _tmpIdVideo;
            _tmpIdVideo = _cursor.getInt(_cursorIndexOfIdVideo);
            final long _tmpStartMs;
            _tmpStartMs = _cursor.getLong(_cursorIndexOfStartMs);
            final long _tmpEndMs;
            _tmpEndMs = _cursor.getLong(_cursorIndexOfEndMs);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item = new TransitionCrossEntity(_tmpId,_tmpIdTransition,_tmpIdVideo,_tmpStartMs,_tmpEndMs,_tmpDuration);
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
   * Returns every TransitionCross row with no filter, as a list that may be empty.
   */
  @Override
  public Object getAllTransitionCross(
      Continuation<? super List<TransitionCrossEntity>> continuation) {
    final String _sql = "SELECT `TransitionCross`.`id` AS `id`, `TransitionCross`.`idTransition` AS `idTransition`, `TransitionCross`.`idVideo` AS `idVideo`, `TransitionCross`.`startMs` AS `startMs`, `TransitionCross`.`endMs` AS `endMs`, `TransitionCross`.`duration` AS `duration` FROM TransitionCross";
    // Zero argument slots, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransitionCrossEntity>>() {
      @Override
      public List<TransitionCrossEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIdTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "idTransition");
          final int _cursorIndexOfIdVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "idVideo");
          final int _cursorIndexOfStartMs = CursorUtil.getColumnIndexOrThrow(_cursor, "startMs");
          final int _cursorIndexOfEndMs = CursorUtil.getColumnIndexOrThrow(_cursor, "endMs");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final List<TransitionCrossEntity> _result = new ArrayList<TransitionCrossEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransitionCrossEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpIdTransition;
            _tmpIdTransition = _cursor.getInt(_cursorIndexOfIdTransition);
            final int _tmpIdVideo;
            _tmpIdVideo = _cursor.getInt(_cursorIndexOfIdVideo);
            final long _tmpStartMs;
            _tmpStartMs = _cursor.getLong(_cursorIndexOfStartMs);
            final long _tmpEndMs;
            _tmpEndMs = _cursor.getLong(_cursorIndexOfEndMs);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item = new TransitionCrossEntity(_tmpId,_tmpIdTransition,_tmpIdVideo,_tmpStartMs,_tmpEndMs,_tmpDuration);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Same release order as the other reads: the cursor first, then the pooled query.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
