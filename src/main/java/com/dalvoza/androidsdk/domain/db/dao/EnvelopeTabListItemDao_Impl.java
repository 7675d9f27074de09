/*
 * Stores list-item rows for an envelope tab through Room, selected and deleted by the pair of
 * envelope id and tab uuid. The constructor prepares an insert adapter and a shared delete
 * statement over one RoomDatabase, and inserts and deletes each run in their own transaction. The
 * read method binds both ids when called but runs the query only when its Single is subscribed. It
 * then turns each row into a DbEnvelopeTabListItem, converting the stored integer back to the
 * selected flag.
 */
package com.dalvoza.androidsdk.domain.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeTabListItem;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EnvelopeTabListItemDao_Impl implements EnvelopeTabListItemDao {
  private final RoomDatabase __db;

  /**
   * Reused for every insert. INSERT OR REPLACE overwrites a row whose key already exists instead
   * of failing.
   */
  private final EntityInsertionAdapter<DbEnvelopeTabListItem> __insertionAdapterOfDbEnvelopeTabListItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTabListItems;

  public EnvelopeTabListItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbEnvelopeTabListItem = new EntityInsertionAdapter<DbEnvelopeTabListItem>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an item built with id 0 is written without an
        // explicit key. A nonzero id replaces the row holding that key.
        return "INSERT OR REPLACE INTO `envelopeTabListItem` (`id`,`envelopeId`,`tabIdUuid`,`text`,`value`,`selected`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbEnvelopeTabListItem value) {
        stmt.bindLong(1, value.getId());
        if (value.getEnvelopeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEnvelopeId());
        }
        if (value.getTabIdUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTabIdUuid());
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
        final int _tmp;
        // selected is stored as an integer, 1 for true and 0 for false, which the read path in
        // getTabListItems turns back into a boolean.
        _tmp = value.getSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__preparedStmtOfDeleteTabListItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM envelopeTabListItem WHERE envelopeId = ? AND tabIdUuid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTabListItem(final DbEnvelopeTabListItem tabListItem) {
    // Each insert runs in its own transaction. A throw skips setTransactionSuccessful, so
    // endTransaction rolls the transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbEnvelopeTabListItem.insert(tabListItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTabListItems(final String envelopeId, final String envelopeTabId) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in the outer finally, so the shared statement returns
    // for reuse even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTabListItems.acquire();
    int _argIndex = 1;
    if (envelopeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, envelopeId);
    }
    // Both conditions must match. If either id is null, its placeholder is NULL, that equality is
    // never true, and no row is deleted.
    _argIndex = 2;
    if (envelopeTabId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, envelopeTabId);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTabListItems.release(_stmt);
    }
  }

  @Override
  public Single<List<DbEnvelopeTabListItem>> getTabListItems(final String envelopeId,
      final String envelopeTabId) {
    final String _sql = "SELECT * from envelopeTabListItem WHERE envelopeId = ? AND tabIdUuid = ?";
    // Two placeholders are used, envelope id first and tab uuid second. Both are bound now, but
    // the query runs only when the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (envelopeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, envelopeId);
    }
    _argIndex = 2;
    if (envelopeTabId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, envelopeTabId);
    }
    return RxRoom.createSingle(new Callable<List<DbEnvelopeTabListItem>>() {
      @Override
      public List<DbEnvelopeTabListItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name because SELECT * fixes no order, and a missing column
          // throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
          final int _cursorIndexOfTabIdUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tabIdUuid");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          // Presized from the row count. When no rows match, the loop never runs and an empty list
          // is returned.
          final List<DbEnvelopeTabListItem> _result = new ArrayList<DbEnvelopeTabListItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbEnvelopeTabListItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpEnvelopeId;
            if (_cursor.isNull(_cursorIndexOfEnvelopeId)) {
              _tmpEnvelopeId = null;
            } else {
              _tmpEnvelopeId = _cursor.getString(_cursorIndexOfEnvelopeId);
            }
            final String _tmpTabIdUuid;
            if (_cursor.isNull(_cursorIndexOfTabIdUuid)) {
              _tmpTabIdUuid = null;
            } else {
              _tmpTabIdUuid = _cursor.getString(_cursorIndexOfTabIdUuid);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final boolean _tmpSelected;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSelected);
            // Any nonzero stored value reads as true. For example, 1 or 2 both give selected =
            // true, while 0 gives false.
            _tmpSelected = _tmp != 0;
            _item = new DbEnvelopeTabListItem(_tmpId,_tmpEnvelopeId,_tmpTabIdUuid,_tmpText,_tmpValue,_tmpSelected);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when this Callable is garbage collected, so repeated subscriptions share
        // the bound statement until then.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since the boolean-to-integer mapping is done inline in bind
    // and in the read loop.
    return Collections.emptyList();
  }
}
