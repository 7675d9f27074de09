/*
 * Maps DbTemplateDocument objects to and from templateDocument rows on one RoomDatabase. Inserts
 * and deletes run at once on the caller's thread, each wrapped in its own transaction, using an
 * insertion adapter and a shared delete statement built in the constructor. The read methods bind
 * their query immediately but run it only when the returned Single is subscribed, rebuilding each
 * row field by field. Insert bind positions and read column names must match the table's columns.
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

import com.dalvoza.androidsdk.domain.db.models.DbTemplateDocument;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the templateDocument table: one row for each document file of a
 * downloaded template, found by template id.
 */
public final class TemplateDocumentDao_Impl implements TemplateDocumentDao {
  /**
   * The database every statement and transaction here runs against; it is set once and never
   * replaced.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert statement and binds one DbTemplateDocument into it on each insert.
   */
  private final EntityInsertionAdapter<DbTemplateDocument> __insertionAdapterOfDbTemplateDocument;

  /**
   * A single DELETE statement reused across calls; every acquire needs a matching release so the
   * next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTemplateDocuments;

  public TemplateDocumentDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbTemplateDocument = new EntityInsertionAdapter<DbTemplateDocument>(__db) {
      @Override
      protected String createQuery() {
        // nullif maps an id of 0 to NULL so the database picks the key. A nonzero id replaces the
        // row holding that id.
        return "INSERT OR REPLACE INTO `templateDocument` (`id`,`templateId`,`documentId`,`authoritativeCopy`,`docMimeType`,`name`,`order`,`pages`,`signerMustAcknowledge`,`size`,`uri`,`includeInDownload`,`display`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the 13 placeholders in the column order written in createQuery, so the two must
      // change together. Absent nullable fields bind NULL; id and size are bound as numbers
      // without a null check.
      @Override
      protected void bind(SupportSQLiteStatement stmt, DbTemplateDocument value) {
        stmt.bindLong(1, value.getId());
        if (value.getTemplateId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTemplateId());
        }
        if (value.getDocumentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDocumentId());
        }
        if (value.getAuthoritativeCopy() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAuthoritativeCopy());
        }
        if (value.getDocMimeType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDocMimeType());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getOrder() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getOrder());
        }
        if (value.getPages() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getPages());
        }
        if (value.getSignerMustAcknowledge() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignerMustAcknowledge());
        }
        stmt.bindLong(10, value.getSize());
        if (value.getUri() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUri());
        }
        // A Boolean with three states: null binds NULL, true binds 1, false binds 0. The read loop
        // reverses this with a nonzero test.
        final Integer _tmpIncludeInDownload = value.getIncludeInDownload() == null ? null : (value.getIncludeInDownload() ? 1 : 0);
        if (_tmpIncludeInDownload == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmpIncludeInDownload);
        }
        if (value.getDisplay() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDisplay());
        }
      }
    };
    // One placeholder, filled with the template id on each delete call.
    this.__preparedStmtOfDeleteTemplateDocuments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM templateDocument WHERE templateId = ?";
      }
    };
  }

  @Override
  public void insertDocument(final DbTemplateDocument document) {
    __db.assertNotSuspendingTransaction();
    // When insert throws, setTransactionSuccessful never runs and endTransaction rolls back, so a
    // failed insert changes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbTemplateDocument.insert(document);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every document row of one template in one statement. A null id binds NULL, and since
   * templateId = NULL is never true in SQL, no row is deleted.
   */
  @Override
  public void deleteTemplateDocuments(final String templateId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _statement = __preparedStmtOfDeleteTemplateDocuments.acquire();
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
      // Released in the outer finally so the shared statement is handed back even when the delete
      // or the transaction fails.
      __preparedStmtOfDeleteTemplateDocuments.release(_statement);
    }
  }

  /**
   * The id is bound at call time, while the query itself runs in call() on each subscription
   * against the same bound statement. A null id matches no row.
   */
  @Override
  public Single<List<DbTemplateDocument>> getTemplateDocuments(final String templateId) {
    final String _sql = "SELECT * FROM templateDocument WHERE templateId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (templateId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, templateId);
    }
    // No matching row gives an empty list, not an error.
    return RxRoom.createSingle(new Callable<List<DbTemplateDocument>>() {
      @Override
      public List<DbTemplateDocument> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column position is looked up by name once, before the loop; a missing column
          // throws instead of silently reading another field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfAuthoritativeCopy = CursorUtil.getColumnIndexOrThrow(_cursor, "authoritativeCopy");
          final int _cursorIndexOfDocMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "docMimeType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "pages");
          final int _cursorIndexOfSignerMustAcknowledge = CursorUtil.getColumnIndexOrThrow(_cursor, "signerMustAcknowledge");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfIncludeInDownload = CursorUtil.getColumnIndexOrThrow(_cursor, "includeInDownload");
          final int _cursorIndexOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "display");
          // Sized to the row count, so filling it never needs to grow the list.
          final List<DbTemplateDocument> _result = new ArrayList<DbTemplateDocument>(_cursor.getCount());
          while (_cursor.moveToNext()) {
              // id and size are read with no null check; every other column turns NULL into null.
              final int _tmpId = _cursor.getInt(_cursorIndexOfId);
              final String _tmpTemplateId = _cursor.isNull(_cursorIndexOfTemplateId) ? null : _cursor.getString(_cursorIndexOfTemplateId);
              final String _tmpDocumentId = _cursor.isNull(_cursorIndexOfDocumentId) ? null : _cursor.getString(_cursorIndexOfDocumentId);
              final String _tmpAuthoritativeCopy = _cursor.isNull(_cursorIndexOfAuthoritativeCopy) ? null : _cursor.getString(_cursorIndexOfAuthoritativeCopy);
              final String _tmpDocMimeType = _cursor.isNull(_cursorIndexOfDocMimeType) ? null : _cursor.getString(_cursorIndexOfDocMimeType);
              final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
              final Integer _tmpOrder = _cursor.isNull(_cursorIndexOfOrder) ? null : _cursor.getInt(_cursorIndexOfOrder);
              final Integer _tmpPages = _cursor.isNull(_cursorIndexOfPages) ? null : _cursor.getInt(_cursorIndexOfPages);
              final String _tmpSignerMustAcknowledge = _cursor.isNull(_cursorIndexOfSignerMustAcknowledge) ? null : _cursor.getString(_cursorIndexOfSignerMustAcknowledge);
              final long _tmpSize = _cursor.getLong(_cursorIndexOfSize);
              final String _tmpUri = _cursor.isNull(_cursorIndexOfUri) ? null : _cursor.getString(_cursorIndexOfUri);
              // Any nonzero stored value reads as true: 1 or 2 gives true, 0 gives false, and NULL
              // stays null.
              final Boolean _tmpIncludeInDownload = _cursor.isNull(_cursorIndexOfIncludeInDownload) ? null : _cursor.getInt(_cursorIndexOfIncludeInDownload) != 0;
              final String _tmpDisplay = _cursor.isNull(_cursorIndexOfDisplay) ? null : _cursor.getString(_cursorIndexOfDisplay);
            // Arguments follow the table's column order; adding a column means updating this call,
            // bind and the lookups together.
            _result.add(new DbTemplateDocument(_tmpId,_tmpTemplateId,_tmpDocumentId,_tmpAuthoritativeCopy,_tmpDocMimeType,_tmpName,_tmpOrder,_tmpPages,_tmpSignerMustAcknowledge,_tmpSize,_tmpUri,_tmpIncludeInDownload,_tmpDisplay));
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even if a column lookup throws.
          _cursor.close();
        }
      }

      // The statement returns to the pool only when this callable is garbage collected, because
      // call() may run again on each new subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads the uri column of every row across all templates, unfiltered and in no set order.
   */
  @Override
  public Single<List<String>> getTemplateDocumentFileURIs() {
    final String _sql = "SELECT uri FROM templateDocument";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Only uri is selected, so it sits at index 0. A NULL uri is added as a null entry,
            // not skipped, so the list length equals the row count.
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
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

  /**
   * This class uses no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
