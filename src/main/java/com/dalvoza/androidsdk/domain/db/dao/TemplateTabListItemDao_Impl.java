/*
 * Room implementation of TemplateTabListItemDao: inserts write one item row, deletes clear a tab's
 * items within a template, and reads return a tab's items as an RxJava Single. The insert adapter
 * and the delete statement are built once in the constructor and reused for the life of this
 * object. Writes run at once, each in its own transaction on the caller's thread, while the read's
 * query only runs when the Single is subscribed. The delete matches on templateId and tabIdUuid,
 * but the read matches on tabIdUuid alone.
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

import com.dalvoza.androidsdk.domain.db.models.DbTemplateTabListItem;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the templateTabListItem table: the items of a template's list tabs, found
 * by the tab's tabIdUuid.
 */
public final class TemplateTabListItemDao_Impl implements TemplateTabListItemDao {
  /**
   * The database every statement here runs on; its transactions wrap the insert and the delete.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbTemplateTabListItem> __insertionAdapterOfDbTemplateTabListItem;

  /**
   * Compiled once and shared: acquire hands the statement out and release returns it so later
   * calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTabListItems;

  public TemplateTabListItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbTemplateTabListItem = new EntityInsertionAdapter<DbTemplateTabListItem>(__db) {
      @Override
      protected String createQuery() {
        // nullif maps an id of 0 to NULL so the database picks the key. A nonzero id replaces the
        // row holding that id.
        return "INSERT OR REPLACE INTO `templateTabListItem` (`id`,`templateId`,`tabIdUuid`,`text`,`value`,`selected`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbTemplateTabListItem value) {
        // Binding indexes are 1-based and must follow the column order of the INSERT above: id,
        // templateId, tabIdUuid, text, value, selected.
        stmt.bindLong(1, value.getId());
        if (value.getTemplateId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTemplateId());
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
        // SQLite has no boolean type, so selected is stored as 1 or 0; the read turns any nonzero
        // value back into true.
        stmt.bindLong(6, value.getSelected() ? 1 : 0);
      }
    };
    this.__preparedStmtOfDeleteTabListItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM templateTabListItem WHERE templateId = ? AND tabIdUuid = ?";
      }
    };
  }

  @Override
  public void insertTabListItem(final DbTemplateTabListItem tabListItem) {
    // Throws if a suspending coroutine transaction is open on this database, since this blocking
    // write could not join it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbTemplateTabListItem.insert(tabListItem);
      // Without this call endTransaction rolls the insert back; an exception from insert skips it
      // and so discards the row.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTabListItems(final String templateId, final String tabIdUuid) {
    __db.assertNotSuspendingTransaction();
    // Both arguments are bound before the transaction starts; a null binds SQL NULL, and since
    // NULL = NULL is not true in SQLite, a null templateId or tabIdUuid deletes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTabListItems.acquire();
    if (templateId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, templateId);
    }
    if (tabIdUuid == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, tabIdUuid);
    }
    try {
      __db.beginTransaction();
      try {
        // Removes every item of that tab in that template; zero matching rows is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement goes back even when the delete
      // throws.
      __preparedStmtOfDeleteTabListItems.release(_stmt);
    }
  }

  @Override
  public Single<List<DbTemplateTabListItem>> getTabListItems(final String tabIdUuid) {
    final String _sql = "SELECT * FROM templateTabListItem WHERE tabIdUuid = ?";
    // Takes a pooled query with one argument slot; it is released in finalize rather than after
    // the query, because the callable reruns on each subscription and needs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (tabIdUuid == null) {
      // A null tabIdUuid binds NULL, which matches no row, so the Single yields an empty list.
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, tabIdUuid);
    }
    // No matching row gives an empty list, not an error.
    return RxRoom.createSingle(new Callable<List<DbTemplateTabListItem>>() {
      @Override
      public List<DbTemplateTabListItem> call() throws Exception {
        // Runs at subscription time, on the subscriber's thread or scheduler, not when
        // getTabListItems is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, so the mapping does not
          // depend on the table's column order; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfTabIdUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tabIdUuid");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          // Presized to the row count; with no rows the loop is skipped and the list stays empty.
          final List<DbTemplateTabListItem> _result = new ArrayList<DbTemplateTabListItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
              final int _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpTemplateId = _cursor.isNull(_cursorIndexOfTemplateId) ? null : _cursor.getString(_cursorIndexOfTemplateId);
              final String _tmpTabIdUuid = _cursor.isNull(_cursorIndexOfTabIdUuid) ? null : _cursor.getString(_cursorIndexOfTabIdUuid);
              final String _tmpText = _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText);
              final String _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
              // Any nonzero stored value reads back as true, e.g. 1 or 2 give true and 0 gives
              // false.
              final boolean _tmpSelected = _cursor.getInt(_cursorIndexOfSelected) != 0;
            // The Kotlin constructor's templateId, tabIdUuid, text and value are non-null, so a
            // NULL in any of those columns makes it throw and the Single signals that error.
            _result.add(new DbTemplateTabListItem(_tmpId,_tmpTemplateId,_tmpTabIdUuid,_tmpText,_tmpValue,_tmpSelected));
          }
          return _result;
        } finally {
          // Closed on success and on failure, so no cursor is left open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only when the callable is garbage-collected, so it stays
        // bound for every subscription.
        _statement.release();
      }
    });
  }

  /**
   * No type converters are needed: every column is a String, an int id or a boolean stored as an
   * integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
