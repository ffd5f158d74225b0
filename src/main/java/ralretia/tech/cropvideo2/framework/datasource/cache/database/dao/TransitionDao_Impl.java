/*
 * Keeps rows of the Transition table in a Room database, each with idTransition as its key, an
 * idCategory, a nullable name and an int transition value. Three statement adapters built in the
 * constructor serve the add, remove and update methods, and each write runs inside its own begin,
 * mark-successful, end transaction. Three reads fetch one row by key, the rows of one category, or
 * all rows. They rebuild TransitionEntity objects column by column, and a NULL name becomes a Java
 * null. Results reach Kotlin callers through the Continuation passed to CoroutinesRoom.execute.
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

import ralretia.tech.cropvideo2.framework.datasource.cache.model.TransitionEntity;

@SuppressWarnings("unchecked")
public final class TransitionDao_Impl implements TransitionDao {
  /**
   * Every adapter and query here runs against this database. Its transactions also wrap the write
   * methods.
   */
  private final RoomDatabase __db;

  /**
   * Adapters are created once and reused, so each one's SQL text and bind method must change
   * together.
   */
  private final EntityInsertionAdapter<TransitionEntity> __insertionAdapterOfTransitionEntity;

  private final EntityDeletionOrUpdateAdapter<TransitionEntity> __deletionAdapterOfTransitionEntity;

  private final EntityDeletionOrUpdateAdapter<TransitionEntity> __updateAdapterOfTransitionEntity;

  public TransitionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransitionEntity = new EntityInsertionAdapter<TransitionEntity>(__db) {
      @Override
      public String createQuery() {
        // An idTransition of 0 is sent as NULL, so 0 marks an entity with no key yet. A nonzero
        // key goes in as given, and under OR REPLACE an existing row with that key is replaced.
        return "INSERT OR REPLACE INTO `Transition` (`idTransition`,`idCategory`,`name`,`transition`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionEntity value) {
        // Binding order follows the column list: idTransition, idCategory, name, transition.
        stmt.bindLong(1, value.getIdTransition());
        stmt.bindLong(2, value.getIdCategory());
        // A null name is bound as SQL NULL through bindNull instead of being passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getTransition());
      }
    };
    // Only idTransition is bound. The other fields of the entity play no part, and a key with no
    // row removes nothing and raises no error.
    this.__deletionAdapterOfTransitionEntity = new EntityDeletionOrUpdateAdapter<TransitionEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Transition` WHERE `idTransition` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionEntity value) {
        stmt.bindLong(1, value.getIdTransition());
      }
    };
    // Under OR ABORT a constraint error aborts the statement and throws, so the surrounding
    // transaction is not marked successful and rolls back.
    this.__updateAdapterOfTransitionEntity = new EntityDeletionOrUpdateAdapter<TransitionEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Transition` SET `idTransition` = ?,`idCategory` = ?,`name` = ?,`transition` = ? WHERE `idTransition` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransitionEntity value) {
        stmt.bindLong(1, value.getIdTransition());
        stmt.bindLong(2, value.getIdCategory());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getTransition());
        // The key appears as both the new value and the WHERE value, so the row keeps its key. For
        // example, idTransition 3 runs SET idTransition = 3 ... WHERE idTransition = 3.
        stmt.bindLong(5, value.getIdTransition());
      }
    };
  }

  /**
   * The existing comment on the insert query covers how a key of 0 or a taken key is handled.
   */
  @Override
  public Object addTransition(final TransitionEntity transition,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTransitionEntity.insert(transition);
          // Reached only when insert did not throw. Otherwise endTransaction discards the insert.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes by key. The affected-row count from handle is discarded, so a missing row is not
   * reported.
   */
  @Override
  public Object removeTransition(final TransitionEntity transition,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfTransitionEntity.handle(transition);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Replaces all columns of the row with the entity's key, within one transaction that is undone
   * if handle throws.
   */
  @Override
  public Object updateTransition(final TransitionEntity transition,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTransitionEntity.handle(transition);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns the entity whose idTransition equals id, or null when none exists.
   */
  @Override
  public Object getTransitionById(final int id,
      Continuation<? super TransitionEntity> continuation) {
    final String _sql = "SELECT `Transition`.`idTransition` AS `idTransition`, `Transition`.`idCategory` AS `idCategory`, `Transition`.`name` AS `name`, `Transition`.`transition` AS `transition` FROM Transition WHERE idTransition = ?";
    // Pooled query with one argument slot, released in the finally block once reading is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<TransitionEntity>() {
      @Override
      public TransitionEntity call() throws Exception {
        // A plain read, so execute was given false for the transaction flag. Here false skips the
        // in-memory cursor copy, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "idTransition");
          final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
          final TransitionEntity _result;
          // An empty result leaves moveToFirst false and yields null, and only the first matching
          // row is read.
          if(_cursor.moveToFirst()) {
            final int _tmpIdTransition;
            _tmpIdTransition = _cursor.getInt(_cursorIndexOfIdTransition);
            final int _tmpIdCategory;
            _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
            final String _tmpName;
            // isNull is checked first so that a NULL name becomes a Java null in the entity.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpTransition;
            _tmpTransition = _cursor.getInt(_cursorIndexOfTransition);
            _result = new TransitionEntity(_tmpIdTransition,_tmpIdCategory,_tmpName,_tmpTransition);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes before the statement returns to the pool, on both the normal and the
          // exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Lists the rows whose idCategory equals the argument. No match gives an empty list, and the row
   * order is not fixed because the query has no ORDER BY.
   */
  @Override
  public Object getTransitionByCategoryId(final int idCategory,
      Continuation<? super List<TransitionEntity>> continuation) {
    final String _sql = "SELECT `Transition`.`idTransition` AS `idTransition`, `Transition`.`idCategory` AS `idCategory`, `Transition`.`name` AS `name`, `Transition`.`transition` AS `transition` FROM Transition WHERE idCategory = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idCategory);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransitionEntity>>() {
      @Override
      public List<TransitionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "idTransition");
          final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
          // Presized to the row count, so an empty result yields an empty list and never null.
          final List<TransitionEntity> _result = new ArrayList<TransitionEntity>(_cursor.getCount());
          // moveToNext advances from before the first row, so each row is read once.
          while(_cursor.moveToNext()) {
            final TransitionEntity _item;
            final int _tmpIdTransition;
            _tmpIdTransition = _cursor.getInt(_cursorIndexOfIdTransition);
            final int _tmpIdCategory;
            _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpTransition;
            _tmpTransition = _cursor.getInt(_cursorIndexOfTransition);
            _item = new TransitionEntity(_tmpIdTransition,_tmpIdCategory,_tmpName,_tmpTransition);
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
   * Returns all Transition rows unfiltered, as a list that may be empty.
   */
  @Override
  public Object getAllTransition(Continuation<? super List<TransitionEntity>> continuation) {
    final String _sql = "SELECT `Transition`.`idTransition` AS `idTransition`, `Transition`.`idCategory` AS `idCategory`, `Transition`.`name` AS `name`, `Transition`.`transition` AS `transition` FROM Transition";
    // No placeholders appear in this query, so it takes zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransitionEntity>>() {
      @Override
      public List<TransitionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "idTransition");
          final int _cursorIndexOfIdCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "idCategory");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTransition = CursorUtil.getColumnIndexOrThrow(_cursor, "transition");
          final List<TransitionEntity> _result = new ArrayList<TransitionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TransitionEntity _item;
            final int _tmpIdTransition;
            _tmpIdTransition = _cursor.getInt(_cursorIndexOfIdTransition);
            final int _tmpIdCategory;
            _tmpIdCategory = _cursor.getInt(_cursorIndexOfIdCategory);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpTransition;
            _tmpTransition = _cursor.getInt(_cursorIndexOfTransition);
            _item = new TransitionEntity(_tmpIdTransition,_tmpIdCategory,_tmpName,_tmpTransition);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Released after the cursor closes, as in the other reads.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
