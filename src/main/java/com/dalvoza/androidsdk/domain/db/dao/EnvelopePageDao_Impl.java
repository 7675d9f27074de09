/*
 * Persists envelope page rows through Room. The constructor builds an insert adapter, an update
 * adapter and a shared delete statement over one RoomDatabase, and each write method runs its
 * statement inside its own transaction. The two read methods bind the envelope id when they are
 * called, but run the query only when the returned Single is subscribed. One maps cursor rows to
 * DbEnvelopePage objects, and the other returns only the uri strings. Writes and reads share only
 * the database handle, so no call order is needed beyond constructing the object.
 */
package com.dalvoza.androidsdk.domain.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvoza.androidsdk.domain.db.models.DbEnvelopePage;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class EnvelopePageDao_Impl implements EnvelopePageDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert. Its SQL replaces any existing row
   * whose key conflicts, instead of failing.
   */
  private final EntityInsertionAdapter<DbEnvelopePage> __insertionAdapterOfDbEnvelopePage;

  /**
   * Issues UPDATE OR ABORT keyed on id, so a page whose id matches no row leaves the table
   * unchanged.
   */
  private final EntityDeletionOrUpdateAdapter<DbEnvelopePage> __updateAdapterOfDbEnvelopePage;

  /**
   * Shared so that the compiled DELETE is reused across calls. Each acquire must be paired with a
   * release, as deleteEnvelopeDocumentPages does in its outer finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEnvelopeDocumentPages;

  public EnvelopePageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbEnvelopePage = new EntityInsertionAdapter<DbEnvelopePage>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a page built with id 0 is written with a
        // NULL key rather than a literal 0. Any other id is kept and, through OR REPLACE,
        // overwrites the row that already holds that key.
        return "INSERT OR REPLACE INTO `envelopePage` (`id`,`combinedDocumentId`,`envelopeId`,`pageHeight`,`pageWidth`,`dip`,`pageId`,`uri`,`bitmapWidth`,`bitmapHeight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbEnvelopePage value) {
        // Placeholder numbers must follow the column list in createQuery. Nullable fields are
        // bound as NULL when absent, while pageId, bitmapWidth and bitmapHeight are bound directly
        // with no null check.
        stmt.bindLong(1, value.getId());
        if (value.getCombinedDocumentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCombinedDocumentId());
        }
        if (value.getEnvelopeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEnvelopeId());
        }
        if (value.getPageHeight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPageHeight());
        }
        if (value.getPageWidth() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPageWidth());
        }
        if (value.getDip() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDip());
        }
        stmt.bindLong(7, value.getPageId());
        if (value.getUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUri());
        }
        stmt.bindLong(9, value.getBitmapWidth());
        stmt.bindLong(10, value.getBitmapHeight());
      }
    };
    this.__updateAdapterOfDbEnvelopePage = new EntityDeletionOrUpdateAdapter<DbEnvelopePage>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `envelopePage` SET `id` = ?,`combinedDocumentId` = ?,`envelopeId` = ?,`pageHeight` = ?,`pageWidth` = ?,`dip` = ?,`pageId` = ?,`uri` = ?,`bitmapWidth` = ?,`bitmapHeight` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbEnvelopePage value) {
        // Binds the same ten columns in the same order as the insert, then binds id again as
        // parameter 11 for the WHERE clause. For example, a page with id 7 rewrites row 7 in
        // place, setting id to 7 again.
        stmt.bindLong(1, value.getId());
        if (value.getCombinedDocumentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCombinedDocumentId());
        }
        if (value.getEnvelopeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEnvelopeId());
        }
        if (value.getPageHeight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPageHeight());
        }
        if (value.getPageWidth() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPageWidth());
        }
        if (value.getDip() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDip());
        }
        stmt.bindLong(7, value.getPageId());
        if (value.getUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUri());
        }
        stmt.bindLong(9, value.getBitmapWidth());
        stmt.bindLong(10, value.getBitmapHeight());
        stmt.bindLong(11, value.getId());
      }
    };
    this.__preparedStmtOfDeleteEnvelopeDocumentPages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM envelopePage WHERE envelopeId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertPage(final DbEnvelopePage page) {
    // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction in the finally block rolls the transaction back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbEnvelopePage.insert(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePage(final DbEnvelopePage page) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity, and the affected-row count it returns is not
      // used here.
      __updateAdapterOfDbEnvelopePage.handle(page);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEnvelopeDocumentPages(final String envelopeId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in the outer finally, so it
    // returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEnvelopeDocumentPages.acquire();
    int _argIndex = 1;
    // A null envelopeId binds NULL, and since envelopeId = NULL is never true in SQL, such a call
    // deletes nothing rather than removing rows whose envelopeId is null.
    if (envelopeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, envelopeId);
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
      __preparedStmtOfDeleteEnvelopeDocumentPages.release(_stmt);
    }
  }

  @Override
  public Single<List<DbEnvelopePage>> getEnvelopeDocumentPages(final String envelopeId) {
    final String _sql = "SELECT * from envelopePage WHERE envelopeId = ?";
    // The statement is acquired and bound now, at call time, but no database work happens until
    // the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (envelopeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, envelopeId);
    }
    return RxRoom.createSingle(new Callable<List<DbEnvelopePage>>() {
      @Override
      public List<DbEnvelopePage> call() throws Exception {
        // Each subscription reruns this query with the same bound statement, so a resubscribed
        // Single sees the table as it is at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * fixes no column order, so each index is looked up by name. A missing column
          // throws instead of silently reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCombinedDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedDocumentId");
          final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
          final int _cursorIndexOfPageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "pageHeight");
          final int _cursorIndexOfPageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "pageWidth");
          final int _cursorIndexOfDip = CursorUtil.getColumnIndexOrThrow(_cursor, "dip");
          final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageId");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfBitmapWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapWidth");
          final int _cursorIndexOfBitmapHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "bitmapHeight");
          // Presized from the row count. With no matching rows the loop never runs and an empty
          // list is returned.
          final List<DbEnvelopePage> _result = new ArrayList<DbEnvelopePage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DbEnvelopePage _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCombinedDocumentId;
            if (_cursor.isNull(_cursorIndexOfCombinedDocumentId)) {
              _tmpCombinedDocumentId = null;
            } else {
              _tmpCombinedDocumentId = _cursor.getString(_cursorIndexOfCombinedDocumentId);
            }
            final String _tmpEnvelopeId;
            if (_cursor.isNull(_cursorIndexOfEnvelopeId)) {
              _tmpEnvelopeId = null;
            } else {
              _tmpEnvelopeId = _cursor.getString(_cursorIndexOfEnvelopeId);
            }
            // pageHeight and pageWidth are nullable Integers and go through an isNull check,
            // whereas id, pageId and the bitmap sizes are read straight into ints with getInt.
            final Integer _tmpPageHeight;
            if (_cursor.isNull(_cursorIndexOfPageHeight)) {
              _tmpPageHeight = null;
            } else {
              _tmpPageHeight = _cursor.getInt(_cursorIndexOfPageHeight);
            }
            final Integer _tmpPageWidth;
            if (_cursor.isNull(_cursorIndexOfPageWidth)) {
              _tmpPageWidth = null;
            } else {
              _tmpPageWidth = _cursor.getInt(_cursorIndexOfPageWidth);
            }
            final String _tmpDip;
            if (_cursor.isNull(_cursorIndexOfDip)) {
              _tmpDip = null;
            } else {
              _tmpDip = _cursor.getString(_cursorIndexOfDip);
            }
            final int _tmpPageId;
            _tmpPageId = _cursor.getInt(_cursorIndexOfPageId);
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            final int _tmpBitmapWidth;
            _tmpBitmapWidth = _cursor.getInt(_cursorIndexOfBitmapWidth);
            final int _tmpBitmapHeight;
            _tmpBitmapHeight = _cursor.getInt(_cursorIndexOfBitmapHeight);
            _item = new DbEnvelopePage(_tmpId,_tmpCombinedDocumentId,_tmpEnvelopeId,_tmpPageHeight,_tmpPageWidth,_tmpDip,_tmpPageId,_tmpUri,_tmpBitmapWidth,_tmpBitmapHeight);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so that the cursor is freed even if a column lookup or row read
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this Callable is garbage collected, which lets every
        // earlier subscription reuse it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<String>> getEnvelopeDocumentPagesFileURIs(final String envelopeId) {
    // Only uri is selected, so the single result column is read at index 0 with no name lookup.
    final String _sql = "SELECT uri from envelopePage WHERE envelopeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (envelopeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, envelopeId);
    }
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Null uris are kept as null elements, so the list has one entry per matching row. For
            // example, three pages with one missing uri give a three-element list that contains
            // one null.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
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
    // No type converters are involved in this DAO's binding or reading code, so the list is empty.
    return Collections.emptyList();
  }
}
