/*
 * Maps DbTemplateCustomFields objects to and from templateCustomFields rows on one RoomDatabase.
 * Inserts and deletes run at once, each in its own transaction, through an insertion adapter and a
 * shared delete statement built in the constructor. The read is deferred until its Single is
 * subscribed. One Converters instance is used in both directions, so the insert's bind and the
 * read loop must use matching converter pairs for type and listItems.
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

import com.dalvoza.androidsdk.domain.db.Converters;
import com.dalvoza.androidsdk.domain.db.models.DbTemplateCustomFields;
import com.dalvoza.androidsdk.domain.util.CustomFieldType;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the templateCustomFields table. type and listItems go through Converters:
 * the type as its ordinal, the items as one JSON string.
 */
public final class TemplateCustomFieldsDao_Impl implements TemplateCustomFieldsDao {
  /**
   * The database that every statement and transaction here runs against; it is set once in the
   * constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DbTemplateCustomFields> __insertionAdapterOfDbTemplateCustomFields;

  /**
   * Shared by bind and the read loop in matching pairs: fromCustomFieldType with
   * toCustomFieldType, and fromArrayList with fromString. Changing one side of a pair without the
   * other breaks round trips.
   */
  private final Converters __converters = new Converters();

  private final SharedSQLiteStatement __preparedStmtOfDeleteTemplateCustomFields;

  public TemplateCustomFieldsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbTemplateCustomFields = new EntityInsertionAdapter<DbTemplateCustomFields>(__db) {
      @Override
      protected String createQuery() {
        // nullif maps an id of 0 to NULL so the database picks the key. A nonzero id replaces the
        // row holding that id.
        return "INSERT OR REPLACE INTO `templateCustomFields` (`id`,`templateId`,`type`,`fieldId`,`name`,`show`,`required`,`value`,`listSelectedValue`,`listItems`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 10 placeholders in the column order of createQuery. fieldId, show and required
      // are bound with no null check; show and required become 1 for true and 0 for false.
      @Override
      protected void bind(SupportSQLiteStatement stmt, DbTemplateCustomFields value) {
        stmt.bindLong(1, value.getId());
        if (value.getTemplateId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTemplateId());
        }
        // The converter's result decides the binding: a null Integer binds NULL, any other value
        // binds as a number.
        final Integer _tmpType = __converters.fromCustomFieldType(value.getType());
        if (_tmpType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmpType);
        }
        stmt.bindLong(4, value.getFieldId());
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getShow() ? 1 : 0);
        stmt.bindLong(7, value.getRequired() ? 1 : 0);
        if (value.getValue() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getValue());
        }
        if (value.getListSelectedValue() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getListSelectedValue());
        }
        // The items are copied into a new ArrayList before conversion. A null list skips the copy
        // and passes null, and a null result binds NULL.
        final String _tmpListItems = __converters.fromArrayList(value.getListItems() == null ? null : new ArrayList<String>(value.getListItems()));
        if (_tmpListItems == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmpListItems);
        }
      }
    };
    // One placeholder, filled with the template id on each delete call.
    this.__preparedStmtOfDeleteTemplateCustomFields = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM templateCustomFields WHERE templateId = ?";
      }
    };
  }

  @Override
  public void insertCustomFields(final DbTemplateCustomFields customFields) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back, so the
    // table is left as it was.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbTemplateCustomFields.insert(customFields);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all custom-field rows of one template at once. A null id binds NULL, and since
   * templateId = NULL is never true in SQL, no row is removed.
   */
  @Override
  public void deleteTemplateCustomFields(final String templateId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _statement = __preparedStmtOfDeleteTemplateCustomFields.acquire();
    if (templateId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, templateId);
    }
    try {
      __db.beginTransaction();
      try {
        _statement.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement is returned even when the delete
      // throws.
      __preparedStmtOfDeleteTemplateCustomFields.release(_statement);
    }
  }

  /**
   * The id is bound here, but the query runs in call() on each subscription, reusing the bound
   * statement. A null id matches no row.
   */
  @Override
  public Single<List<DbTemplateCustomFields>> getTemplateCustomFields(final String templateId) {
    final String _sql = "SELECT * FROM templateCustomFields WHERE templateId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (templateId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, templateId);
    }
    // No matching row gives an empty list, not an error.
    return RxRoom.createSingle(new Callable<List<DbTemplateCustomFields>>() {
      @Override
      public List<DbTemplateCustomFields> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name once, before the loop; a missing column throws
          // rather than reading the wrong value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFieldId = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfShow = CursorUtil.getColumnIndexOrThrow(_cursor, "show");
          final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfListSelectedValue = CursorUtil.getColumnIndexOrThrow(_cursor, "listSelectedValue");
          final int _cursorIndexOfListItems = CursorUtil.getColumnIndexOrThrow(_cursor, "listItems");
          final List<DbTemplateCustomFields> _result = new ArrayList<DbTemplateCustomFields>(_cursor.getCount());
          while (_cursor.moveToNext()) {
              final int _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpTemplateId = _cursor.isNull(_cursorIndexOfTemplateId) ? null : _cursor.getString(_cursorIndexOfTemplateId);
              // A NULL type column passes null to toCustomFieldType, and whatever it returns is
              // stored unchanged.
              final CustomFieldType _tmpType = __converters.toCustomFieldType(_cursor.isNull(_cursorIndexOfType) ? null : _cursor.getInt(_cursorIndexOfType));
              final long _tmpFieldId = _cursor.getLong(_cursorIndexOfFieldId);
              final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
              // Any nonzero value reads as true: 1 gives true, 0 gives false. These two columns
              // have no null check.
              final boolean _tmpShow = _cursor.getInt(_cursorIndexOfShow) != 0;
              final boolean _tmpRequired = _cursor.getInt(_cursorIndexOfRequired) != 0;
              final String _tmpValue = _cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getString(_cursorIndexOfValue);
              final String _tmpListSelectedValue = _cursor.isNull(_cursorIndexOfListSelectedValue) ? null : _cursor.getString(_cursorIndexOfListSelectedValue);
              // The stored string, or null for a NULL column, goes through fromString, the reverse
              // of fromArrayList on insert.
              final List<String> _tmpListItems = __converters.fromString(_cursor.isNull(_cursorIndexOfListItems) ? null : _cursor.getString(_cursorIndexOfListItems));
            // Arguments follow the table's column order, so this call, bind and the lookups must
            // change together.
            _result.add(new DbTemplateCustomFields(_tmpId,_tmpTemplateId,_tmpType,_tmpFieldId,_tmpName,_tmpShow,_tmpRequired,_tmpValue,_tmpListSelectedValue,_tmpListItems));
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even if a lookup or a converter throws.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this callable is garbage collected, because
      // call() can run again on resubscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
