/*
 * Stores and reads DbTemplate rows in the template table through Room. It offers one upsert, a
 * delete and a download-status update keyed by templateId, and two reactive reads. Writes run at
 * once, each in its own transaction. Reads bind their argument at call time and leave the query to
 * an RxJava Single that runs it on subscription. One Converters instance turns Date and
 * DownloadStatus values into column values and back, and booleans are stored as 1, 0 or NULL, so
 * the binder and both cursor readers must keep the same column list and the same conversions.
 */
package com.dalvoza.androidsdk.domain.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvoza.androidsdk.domain.db.Converters;
import com.dalvoza.androidsdk.domain.db.models.DbTemplate;
import com.dalvoza.androidsdk.util.DownloadStatus;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements TemplateDao on the RoomDatabase given to the constructor; the insertion adapter and
 * both reusable statements are bound to that one database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateDao_Impl implements TemplateDao {
  // The database that every statement and query runs against; it also supplies the transactions
  // that the write methods open and close.
  private final RoomDatabase __db;

  // Compiles and binds the 35-column INSERT OR REPLACE used by insertTemplate.
  private final EntityInsertionAdapter<DbTemplate> __insertionAdapterOfDbTemplate;

  private final Converters __converters = new Converters();

  // Reusable DELETE keyed by templateId; it is acquired and released around each deleteTemplate
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTemplate;

  // Reusable UPDATE of downloadStatus keyed by templateId; it is acquired and released around each
  // updateTemplateWithDowloadStatus call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTemplateWithDowloadStatus;

  // Builds all write statements once, up front; read queries are built on each call instead,
  // because each call binds its own argument.
  public TemplateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds a DbTemplate to the upsert. Placeholder positions 1 to 35 follow the column list in
    // createQuery, so adding or moving a column means changing both that list and every bind index
    // after it.
    this.__insertionAdapterOfDbTemplate = new EntityInsertionAdapter<DbTemplate>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE makes this an upsert: when the new row conflicts with an existing one
        // on a unique or primary key, SQLite deletes the old row and inserts this one. The first
        // value goes through nullif(?, 0), so an id of 0 is inserted as NULL, while any other id,
        // say 7, is inserted as 7.
        return "INSERT OR REPLACE INTO `template` (`id`,`templateId`,`allowMarkup`,`allowReassign`,`autoNavigation`,`createdDateTime`,`description`,`documentsCombinedUri`,`documentsUri`,`downloadStatus`,`emailBlurb`,`emailSubject`,`enableWetSign`,`enforceSignerVisibility`,`envelopeIdStamping`,`folderId`,`folderName`,`folderUri`,`is21CFRPart11`,`lastModifiedDateTime`,`lastModifiedByEmail`,`lastModifiedUri`,`lastModifiedUserId`,`lastModifiedUserName`,`name`,`ownerEmail`,`ownerUserId`,`ownerUserName`,`pageCount`,`parentFolderUri`,`password`,`signingLocation`,`shared`,`uri`,`brandId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbTemplate value) {
        // id is a primitive int and is always bound as a number; the nullif in the SQL, not this
        // line, turns 0 into NULL.
        stmt.bindLong(1, value.getId());
        // A null string binds SQL NULL, not an empty string, so a null templateId gives a row that
        // the templateId = ? lookups in this class can never match.
        if (value.getTemplateId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTemplateId());
        }
        // A nullable Boolean maps to a three-state column: null binds NULL, true binds 1 and false
        // binds 0. The readers invert this with != 0, so these columns round-trip as long as
        // nothing else writes other numbers.
        final Integer _tmp;
        if (value.getAllowMarkup() == null) {
          _tmp = null;
        } else {
          // The Boolean is unboxed only after the null check, so a null flag never reaches the
          // ternary and never throws.
          _tmp = value.getAllowMarkup() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        if (value.getAllowReassign() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getAllowReassign() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getAutoNavigation() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getAutoNavigation() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        // Dates pass through Converters.fromDate; a null result binds NULL, and the readers hand
        // that NULL back to fromLong.
        final Long _tmp_3 = __converters.fromDate(value.getCreatedDateTime());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getDocumentsCombinedUri() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDocumentsCombinedUri());
        }
        if (value.getDocumentsUri() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDocumentsUri());
        }
        // The enum is stored as whatever Integer fromDownloadStatus returns. The same converter
        // encodes the status in updateTemplateWithDowloadStatus and getTemplatesByDownloadStatus,
        // so all three agree on the stored number.
        final Integer _tmp_4 = __converters.fromDownloadStatus(value.getDownloadStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_4);
        }
        if (value.getEmailBlurb() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmailBlurb());
        }
        if (value.getEmailSubject() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmailSubject());
        }
        final Integer _tmp_5;
        if (value.getEnableWetSign() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getEnableWetSign() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getEnforceSignerVisibility() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getEnforceSignerVisibility() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getEnvelopeIdStamping() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getEnvelopeIdStamping() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_7);
        }
        if (value.getFolderId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFolderId());
        }
        if (value.getFolderName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getFolderName());
        }
        if (value.getFolderUri() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFolderUri());
        }
        final Integer _tmp_8;
        // This flag is read through an is-prefixed getter but uses the same NULL, 1, 0 encoding,
        // at position 19.
        if (value.is21CFRPart11() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.is21CFRPart11() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_8);
        }
        // lastModifiedDateTime follows the same fromDate path as createdDateTime, at position 20.
        final Long _tmp_9 = __converters.fromDate(value.getLastModifiedDateTime());
        if (_tmp_9 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_9);
        }
        if (value.getLastModifiedByEmail() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getLastModifiedByEmail());
        }
        if (value.getLastModifiedUri() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getLastModifiedUri());
        }
        if (value.getLastModifiedUserId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLastModifiedUserId());
        }
        if (value.getLastModifiedUserName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLastModifiedUserName());
        }
        if (value.getName() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getName());
        }
        if (value.getOwnerEmail() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getOwnerEmail());
        }
        if (value.getOwnerUserId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getOwnerUserId());
        }
        if (value.getOwnerUserName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getOwnerUserName());
        }
        // pageCount is an Integer bound with bindLong; null binds NULL, and the readers restore it
        // as null rather than 0.
        if (value.getPageCount() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getPageCount());
        }
        if (value.getParentFolderUri() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getParentFolderUri());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getPassword());
        }
        if (value.getSigningLocation() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSigningLocation());
        }
        final Integer _tmp_10;
        if (value.getShared() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getShared() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_10);
        }
        if (value.getUri() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getUri());
        }
        // brandId is the last placeholder, position 35; this index must equal the number of
        // columns in the INSERT.
        if (value.getBrandId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getBrandId());
        }
      }
    };
    // The filter uses =, so a NULL argument compares as unknown and the statement deletes nothing.
    this.__preparedStmtOfDeleteTemplate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM template WHERE templateId = ?";
        return _query;
      }
    };
    // Changes only the downloadStatus column of matching rows; every other column keeps its value,
    // whereas insertTemplate replaces the whole row.
    this.__preparedStmtOfUpdateTemplateWithDowloadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE template SET downloadStatus = ? WHERE templateId = ?";
        return _query;
      }
    };
  }

  // Writes one template row and replaces any row it conflicts with; the whole write commits or
  // rolls back as a unit.
  @Override
  public void insertTemplate(final DbTemplate template) {
    // Room's guard, run before any database work in each write method.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. setTransactionSuccessful is reached only if insert
    // returns, so an exception makes endTransaction roll the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbTemplate.insert(template);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so the transaction is closed whether or not the insert
      // threw.
      __db.endTransaction();
    }
  }

  // Deletes every row whose templateId equals the argument, in its own transaction; this may
  // remove zero, one or several rows.
  @Override
  public void deleteTemplate(final String templateId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a separate one if another call holds it.
    // The release in the outer finally returns it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTemplate.acquire();
    int _argIndex = 1;
    // A null templateId binds NULL, which templateId = ? never matches, so deleteTemplate(null)
    // removes no rows.
    if (templateId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, templateId);
    }
    // The argument is bound before the transaction starts, and the outer try makes sure the
    // statement is released whatever happens inside.
    try {
      __db.beginTransaction();
      try {
        // The count of affected rows is discarded, so deleting a templateId that is not stored
        // completes without error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteTemplate.release(_stmt);
    }
  }

  // Sets downloadStatus on every row with the given templateId in one transaction; other rows are
  // untouched.
  @Override
  public void updateTemplateWithDowloadStatus(final String templateId,
      final DownloadStatus downloadStatus) {
    __db.assertNotSuspendingTransaction();
    // If another call holds the shared UPDATE, acquire yields a separate statement, so two
    // concurrent calls do not overwrite each other's bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTemplateWithDowloadStatus.acquire();
    int _argIndex = 1;
    // The status goes through the same converter that insertTemplate uses, so the stored number
    // matches what an insert of that status would write.
    final Integer _tmp = __converters.fromDownloadStatus(downloadStatus);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    // Binding order follows the SQL text: the new status is parameter 1 and the templateId filter
    // is parameter 2. Swapping them would put the id text into downloadStatus.
    _argIndex = 2;
    if (templateId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, templateId);
    }
    try {
      __db.beginTransaction();
      try {
        // If no row has this templateId, the update changes nothing and still commits; the caller
        // gets no signal either way.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // release sits outside the transaction's try, so the statement goes back even if
      // beginTransaction itself throws.
      __preparedStmtOfUpdateTemplateWithDowloadStatus.release(_stmt);
    }
  }

  // Looks up one template by templateId and delivers it as a Single that either emits the row or
  // fails.
  @Override
  public Single<DbTemplate> getTemplateById(final String id) {
    // Selects every column; only the first matching row is used, even if several rows share this
    // templateId.
    final String _sql = "SELECT * from template WHERE templateId = ?";
    // Takes a pooled query object sized for one argument. It is released only in the Callable's
    // finalize, so the bound value stays in place for every run of the Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound now, on the calling thread. A null id binds NULL, matches nothing, and
    // the Single fails with EmptyResultSetException.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The Callable runs when the Single is subscribed, not when this method returns, so it reads
    // the table as it stands at subscription and runs on whatever thread the subscription uses.
    return RxRoom.createSingle(new Callable<DbTemplate>() {
      @Override
      public DbTemplate call() throws Exception {
        // Queries the database directly; false asks for no copied cursor and null passes no
        // cancellation signal, so the cursor must be closed in the finally below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws if a column is absent, and that exception reaches the
          // subscriber as an error on the Single.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfAllowMarkup = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMarkup");
          final int _cursorIndexOfAllowReassign = CursorUtil.getColumnIndexOrThrow(_cursor, "allowReassign");
          final int _cursorIndexOfAutoNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "autoNavigation");
          final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDateTime");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDocumentsCombinedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "documentsCombinedUri");
          final int _cursorIndexOfDocumentsUri = CursorUtil.getColumnIndexOrThrow(_cursor, "documentsUri");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
          final int _cursorIndexOfEmailBlurb = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBlurb");
          final int _cursorIndexOfEmailSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSubject");
          final int _cursorIndexOfEnableWetSign = CursorUtil.getColumnIndexOrThrow(_cursor, "enableWetSign");
          final int _cursorIndexOfEnforceSignerVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "enforceSignerVisibility");
          final int _cursorIndexOfEnvelopeIdStamping = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeIdStamping");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
          final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
          final int _cursorIndexOfIs21CFRPart11 = CursorUtil.getColumnIndexOrThrow(_cursor, "is21CFRPart11");
          final int _cursorIndexOfLastModifiedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDateTime");
          final int _cursorIndexOfLastModifiedByEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedByEmail");
          final int _cursorIndexOfLastModifiedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedUri");
          final int _cursorIndexOfLastModifiedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedUserId");
          final int _cursorIndexOfLastModifiedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedUserName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerEmail");
          final int _cursorIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserId");
          final int _cursorIndexOfOwnerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserName");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
          final int _cursorIndexOfParentFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFolderUri");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfSigningLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "signingLocation");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
          final DbTemplate _result;
          // moveToFirst returns false on an empty cursor, which leaves _result null and leads to
          // the exception below.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // id is read as a primitive int into DbTemplate's int parameter; unlike every other
            // column, it gets no null check.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            // Reverses the Boolean binding: NULL gives null, 0 gives false and any other number
            // gives true, so a stored 1 and a stored 2 both read as true.
            final Boolean _tmpAllowMarkup;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAllowMarkup)) {
              _tmp = null;
            } else {
              // getInt is reached only for non-NULL values, so a NULL flag is never read as 0 and
              // turned into false.
              _tmp = _cursor.getInt(_cursorIndexOfAllowMarkup);
            }
            if (_tmp == null) {
              _tmpAllowMarkup = null;
            } else {
              _tmpAllowMarkup = _tmp != 0;
            }
            final Boolean _tmpAllowReassign;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllowReassign)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAllowReassign);
            }
            if (_tmp_1 == null) {
              _tmpAllowReassign = null;
            } else {
              _tmpAllowReassign = _tmp_1 != 0;
            }
            final Boolean _tmpAutoNavigation;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAutoNavigation)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAutoNavigation);
            }
            if (_tmp_2 == null) {
              _tmpAutoNavigation = null;
            } else {
              _tmpAutoNavigation = _tmp_2 != 0;
            }
            final Date _tmpCreatedDateTime;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
              _tmp_3 = null;
            } else {
              // getLong runs only for a non-NULL column, so a missing date reaches fromLong as
              // null rather than as 0.
              _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedDateTime);
            }
            // The entity receives whatever fromLong returns, including its result for null; no
            // extra check is made here.
            _tmpCreatedDateTime = __converters.fromLong(_tmp_3);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDocumentsCombinedUri;
            if (_cursor.isNull(_cursorIndexOfDocumentsCombinedUri)) {
              _tmpDocumentsCombinedUri = null;
            } else {
              _tmpDocumentsCombinedUri = _cursor.getString(_cursorIndexOfDocumentsCombinedUri);
            }
            final String _tmpDocumentsUri;
            if (_cursor.isNull(_cursorIndexOfDocumentsUri)) {
              _tmpDocumentsUri = null;
            } else {
              _tmpDocumentsUri = _cursor.getString(_cursorIndexOfDocumentsUri);
            }
            final DownloadStatus _tmpDownloadStatus;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDownloadStatus)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDownloadStatus);
            }
            _tmpDownloadStatus = __converters.toDownloadStatus(_tmp_4);
            final String _tmpEmailBlurb;
            if (_cursor.isNull(_cursorIndexOfEmailBlurb)) {
              _tmpEmailBlurb = null;
            } else {
              _tmpEmailBlurb = _cursor.getString(_cursorIndexOfEmailBlurb);
            }
            final String _tmpEmailSubject;
            if (_cursor.isNull(_cursorIndexOfEmailSubject)) {
              _tmpEmailSubject = null;
            } else {
              _tmpEmailSubject = _cursor.getString(_cursorIndexOfEmailSubject);
            }
            final Boolean _tmpEnableWetSign;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEnableWetSign)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfEnableWetSign);
            }
            if (_tmp_5 == null) {
              _tmpEnableWetSign = null;
            } else {
              _tmpEnableWetSign = _tmp_5 != 0;
            }
            final Boolean _tmpEnforceSignerVisibility;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEnforceSignerVisibility)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfEnforceSignerVisibility);
            }
            if (_tmp_6 == null) {
              _tmpEnforceSignerVisibility = null;
            } else {
              _tmpEnforceSignerVisibility = _tmp_6 != 0;
            }
            final Boolean _tmpEnvelopeIdStamping;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfEnvelopeIdStamping)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfEnvelopeIdStamping);
            }
            if (_tmp_7 == null) {
              _tmpEnvelopeIdStamping = null;
            } else {
              _tmpEnvelopeIdStamping = _tmp_7 != 0;
            }
            final String _tmpFolderId;
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null;
            } else {
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpFolderUri;
            if (_cursor.isNull(_cursorIndexOfFolderUri)) {
              _tmpFolderUri = null;
            } else {
              _tmpFolderUri = _cursor.getString(_cursorIndexOfFolderUri);
            }
            final Boolean _tmpIs21CFRPart11;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIs21CFRPart11)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIs21CFRPart11);
            }
            if (_tmp_8 == null) {
              _tmpIs21CFRPart11 = null;
            } else {
              _tmpIs21CFRPart11 = _tmp_8 != 0;
            }
            final Date _tmpLastModifiedDateTime;
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLastModifiedDateTime)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastModifiedDateTime);
            }
            _tmpLastModifiedDateTime = __converters.fromLong(_tmp_9);
            final String _tmpLastModifiedByEmail;
            if (_cursor.isNull(_cursorIndexOfLastModifiedByEmail)) {
              _tmpLastModifiedByEmail = null;
            } else {
              _tmpLastModifiedByEmail = _cursor.getString(_cursorIndexOfLastModifiedByEmail);
            }
            final String _tmpLastModifiedUri;
            if (_cursor.isNull(_cursorIndexOfLastModifiedUri)) {
              _tmpLastModifiedUri = null;
            } else {
              _tmpLastModifiedUri = _cursor.getString(_cursorIndexOfLastModifiedUri);
            }
            final String _tmpLastModifiedUserId;
            if (_cursor.isNull(_cursorIndexOfLastModifiedUserId)) {
              _tmpLastModifiedUserId = null;
            } else {
              _tmpLastModifiedUserId = _cursor.getString(_cursorIndexOfLastModifiedUserId);
            }
            final String _tmpLastModifiedUserName;
            if (_cursor.isNull(_cursorIndexOfLastModifiedUserName)) {
              _tmpLastModifiedUserName = null;
            } else {
              _tmpLastModifiedUserName = _cursor.getString(_cursorIndexOfLastModifiedUserName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOwnerEmail;
            if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
              _tmpOwnerEmail = null;
            } else {
              _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
            }
            final String _tmpOwnerUserId;
            if (_cursor.isNull(_cursorIndexOfOwnerUserId)) {
              _tmpOwnerUserId = null;
            } else {
              _tmpOwnerUserId = _cursor.getString(_cursorIndexOfOwnerUserId);
            }
            final String _tmpOwnerUserName;
            if (_cursor.isNull(_cursorIndexOfOwnerUserName)) {
              _tmpOwnerUserName = null;
            } else {
              _tmpOwnerUserName = _cursor.getString(_cursorIndexOfOwnerUserName);
            }
            // pageCount stays null for a NULL column instead of defaulting to 0.
            final Integer _tmpPageCount;
            if (_cursor.isNull(_cursorIndexOfPageCount)) {
              _tmpPageCount = null;
            } else {
              _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
            }
            final String _tmpParentFolderUri;
            if (_cursor.isNull(_cursorIndexOfParentFolderUri)) {
              _tmpParentFolderUri = null;
            } else {
              _tmpParentFolderUri = _cursor.getString(_cursorIndexOfParentFolderUri);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final String _tmpSigningLocation;
            if (_cursor.isNull(_cursorIndexOfSigningLocation)) {
              _tmpSigningLocation = null;
            } else {
              _tmpSigningLocation = _cursor.getString(_cursorIndexOfSigningLocation);
            }
            final Boolean _tmpShared;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfShared)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfShared);
            }
            if (_tmp_10 == null) {
              _tmpShared = null;
            } else {
              _tmpShared = _tmp_10 != 0;
            }
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            final String _tmpBrandId;
            if (_cursor.isNull(_cursorIndexOfBrandId)) {
              _tmpBrandId = null;
            } else {
              _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
            }
            // Argument order must match DbTemplate's constructor, which follows the same column
            // order as the INSERT. Swapping two arguments of the same type, such as two Strings,
            // would still compile but put data in the wrong fields.
            _result = new DbTemplate(_tmpId,_tmpTemplateId,_tmpAllowMarkup,_tmpAllowReassign,_tmpAutoNavigation,_tmpCreatedDateTime,_tmpDescription,_tmpDocumentsCombinedUri,_tmpDocumentsUri,_tmpDownloadStatus,_tmpEmailBlurb,_tmpEmailSubject,_tmpEnableWetSign,_tmpEnforceSignerVisibility,_tmpEnvelopeIdStamping,_tmpFolderId,_tmpFolderName,_tmpFolderUri,_tmpIs21CFRPart11,_tmpLastModifiedDateTime,_tmpLastModifiedByEmail,_tmpLastModifiedUri,_tmpLastModifiedUserId,_tmpLastModifiedUserName,_tmpName,_tmpOwnerEmail,_tmpOwnerUserId,_tmpOwnerUserName,_tmpPageCount,_tmpParentFolderUri,_tmpPassword,_tmpSigningLocation,_tmpShared,_tmpUri,_tmpBrandId);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result becomes an error carrying the SQL text;
          // the subscriber gets onError with EmptyResultSetException instead of a value.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor both on success and when the empty-result
          // exception is thrown.
          _cursor.close();
        }
      }

      // The pooled query goes back only when this Callable is garbage-collected, because the
      // Single may be subscribed again and needs the bound query each time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every template whose stored status equals the given one, as a Single of a list.
  @Override
  public Single<List<DbTemplate>> getTemplatesByDownloadStatus(
      final DownloadStatus downloadStatus) {
    // Unlike the single lookup, this returns all matches, and an empty list rather than an error
    // when nothing matches.
    final String _sql = "SELECT * from template WHERE downloadStatus = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The filter is encoded by the same converter as the stored column. If it returns null, the
    // bound NULL matches no row and the Single emits an empty list.
    final Integer _tmp = __converters.fromDownloadStatus(downloadStatus);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Deferred in the same way as getTemplateById: nothing touches the database until
    // subscription, and each subscription runs the query again.
    return RxRoom.createSingle(new Callable<List<DbTemplate>>() {
      @Override
      public List<DbTemplate> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The same name lookups as the single read, done once per run rather than once per row,
          // so the loop below reads only by index.
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfAllowMarkup = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMarkup");
          final int _cursorIndexOfAllowReassign = CursorUtil.getColumnIndexOrThrow(_cursor, "allowReassign");
          final int _cursorIndexOfAutoNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "autoNavigation");
          final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDateTime");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDocumentsCombinedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "documentsCombinedUri");
          final int _cursorIndexOfDocumentsUri = CursorUtil.getColumnIndexOrThrow(_cursor, "documentsUri");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
          final int _cursorIndexOfEmailBlurb = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBlurb");
          final int _cursorIndexOfEmailSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSubject");
          final int _cursorIndexOfEnableWetSign = CursorUtil.getColumnIndexOrThrow(_cursor, "enableWetSign");
          final int _cursorIndexOfEnforceSignerVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "enforceSignerVisibility");
          final int _cursorIndexOfEnvelopeIdStamping = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeIdStamping");
          final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
          final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
          final int _cursorIndexOfFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "folderUri");
          final int _cursorIndexOfIs21CFRPart11 = CursorUtil.getColumnIndexOrThrow(_cursor, "is21CFRPart11");
          final int _cursorIndexOfLastModifiedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDateTime");
          final int _cursorIndexOfLastModifiedByEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedByEmail");
          final int _cursorIndexOfLastModifiedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedUri");
          final int _cursorIndexOfLastModifiedUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedUserId");
          final int _cursorIndexOfLastModifiedUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedUserName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOwnerEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerEmail");
          final int _cursorIndexOfOwnerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserId");
          final int _cursorIndexOfOwnerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerUserName");
          final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "pageCount");
          final int _cursorIndexOfParentFolderUri = CursorUtil.getColumnIndexOrThrow(_cursor, "parentFolderUri");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfSigningLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "signingLocation");
          final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "shared");
          final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
          // The list is presized to the cursor's row count; with three matching rows it starts
          // with capacity 3 and ends with three entries, in the order SQLite returns them, since
          // no ORDER BY is given.
          final List<DbTemplate> _result = new ArrayList<DbTemplate>(_cursor.getCount());
          // The cursor starts before the first row, so the loop visits each row once and skips the
          // body entirely when nothing matched.
          while(_cursor.moveToNext()) {
            final DbTemplate _item;
            final int _tmpId;
            // As in the single read, id is taken as a primitive with no null check.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            // Same three-state decoding as the single read: NULL to null, 0 to false, anything
            // else to true.
            final Boolean _tmpAllowMarkup;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAllowMarkup)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAllowMarkup);
            }
            if (_tmp == null) {
              _tmpAllowMarkup = null;
            } else {
              _tmpAllowMarkup = _tmp != 0;
            }
            final Boolean _tmpAllowReassign;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllowReassign)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAllowReassign);
            }
            if (_tmp_1 == null) {
              _tmpAllowReassign = null;
            } else {
              _tmpAllowReassign = _tmp_1 != 0;
            }
            final Boolean _tmpAutoNavigation;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAutoNavigation)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAutoNavigation);
            }
            if (_tmp_2 == null) {
              _tmpAutoNavigation = null;
            } else {
              _tmpAutoNavigation = _tmp_2 != 0;
            }
            final Date _tmpCreatedDateTime;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedDateTime);
            }
            // Both readers decode dates with fromLong, so the two lookups return identical dates
            // for the same row.
            _tmpCreatedDateTime = __converters.fromLong(_tmp_3);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpDocumentsCombinedUri;
            if (_cursor.isNull(_cursorIndexOfDocumentsCombinedUri)) {
              _tmpDocumentsCombinedUri = null;
            } else {
              _tmpDocumentsCombinedUri = _cursor.getString(_cursorIndexOfDocumentsCombinedUri);
            }
            final String _tmpDocumentsUri;
            if (_cursor.isNull(_cursorIndexOfDocumentsUri)) {
              _tmpDocumentsUri = null;
            } else {
              _tmpDocumentsUri = _cursor.getString(_cursorIndexOfDocumentsUri);
            }
            final DownloadStatus _tmpDownloadStatus;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDownloadStatus)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDownloadStatus);
            }
            _tmpDownloadStatus = __converters.toDownloadStatus(_tmp_4);
            final String _tmpEmailBlurb;
            if (_cursor.isNull(_cursorIndexOfEmailBlurb)) {
              _tmpEmailBlurb = null;
            } else {
              _tmpEmailBlurb = _cursor.getString(_cursorIndexOfEmailBlurb);
            }
            final String _tmpEmailSubject;
            if (_cursor.isNull(_cursorIndexOfEmailSubject)) {
              _tmpEmailSubject = null;
            } else {
              _tmpEmailSubject = _cursor.getString(_cursorIndexOfEmailSubject);
            }
            final Boolean _tmpEnableWetSign;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfEnableWetSign)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfEnableWetSign);
            }
            if (_tmp_5 == null) {
              _tmpEnableWetSign = null;
            } else {
              _tmpEnableWetSign = _tmp_5 != 0;
            }
            final Boolean _tmpEnforceSignerVisibility;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfEnforceSignerVisibility)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfEnforceSignerVisibility);
            }
            if (_tmp_6 == null) {
              _tmpEnforceSignerVisibility = null;
            } else {
              _tmpEnforceSignerVisibility = _tmp_6 != 0;
            }
            final Boolean _tmpEnvelopeIdStamping;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfEnvelopeIdStamping)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfEnvelopeIdStamping);
            }
            if (_tmp_7 == null) {
              _tmpEnvelopeIdStamping = null;
            } else {
              _tmpEnvelopeIdStamping = _tmp_7 != 0;
            }
            final String _tmpFolderId;
            if (_cursor.isNull(_cursorIndexOfFolderId)) {
              _tmpFolderId = null;
            } else {
              _tmpFolderId = _cursor.getString(_cursorIndexOfFolderId);
            }
            final String _tmpFolderName;
            if (_cursor.isNull(_cursorIndexOfFolderName)) {
              _tmpFolderName = null;
            } else {
              _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
            }
            final String _tmpFolderUri;
            if (_cursor.isNull(_cursorIndexOfFolderUri)) {
              _tmpFolderUri = null;
            } else {
              _tmpFolderUri = _cursor.getString(_cursorIndexOfFolderUri);
            }
            final Boolean _tmpIs21CFRPart11;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIs21CFRPart11)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIs21CFRPart11);
            }
            if (_tmp_8 == null) {
              _tmpIs21CFRPart11 = null;
            } else {
              _tmpIs21CFRPart11 = _tmp_8 != 0;
            }
            final Date _tmpLastModifiedDateTime;
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfLastModifiedDateTime)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfLastModifiedDateTime);
            }
            _tmpLastModifiedDateTime = __converters.fromLong(_tmp_9);
            final String _tmpLastModifiedByEmail;
            if (_cursor.isNull(_cursorIndexOfLastModifiedByEmail)) {
              _tmpLastModifiedByEmail = null;
            } else {
              _tmpLastModifiedByEmail = _cursor.getString(_cursorIndexOfLastModifiedByEmail);
            }
            final String _tmpLastModifiedUri;
            if (_cursor.isNull(_cursorIndexOfLastModifiedUri)) {
              _tmpLastModifiedUri = null;
            } else {
              _tmpLastModifiedUri = _cursor.getString(_cursorIndexOfLastModifiedUri);
            }
            final String _tmpLastModifiedUserId;
            if (_cursor.isNull(_cursorIndexOfLastModifiedUserId)) {
              _tmpLastModifiedUserId = null;
            } else {
              _tmpLastModifiedUserId = _cursor.getString(_cursorIndexOfLastModifiedUserId);
            }
            final String _tmpLastModifiedUserName;
            if (_cursor.isNull(_cursorIndexOfLastModifiedUserName)) {
              _tmpLastModifiedUserName = null;
            } else {
              _tmpLastModifiedUserName = _cursor.getString(_cursorIndexOfLastModifiedUserName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpOwnerEmail;
            if (_cursor.isNull(_cursorIndexOfOwnerEmail)) {
              _tmpOwnerEmail = null;
            } else {
              _tmpOwnerEmail = _cursor.getString(_cursorIndexOfOwnerEmail);
            }
            final String _tmpOwnerUserId;
            if (_cursor.isNull(_cursorIndexOfOwnerUserId)) {
              _tmpOwnerUserId = null;
            } else {
              _tmpOwnerUserId = _cursor.getString(_cursorIndexOfOwnerUserId);
            }
            final String _tmpOwnerUserName;
            if (_cursor.isNull(_cursorIndexOfOwnerUserName)) {
              _tmpOwnerUserName = null;
            } else {
              _tmpOwnerUserName = _cursor.getString(_cursorIndexOfOwnerUserName);
            }
            final Integer _tmpPageCount;
            if (_cursor.isNull(_cursorIndexOfPageCount)) {
              _tmpPageCount = null;
            } else {
              _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
            }
            final String _tmpParentFolderUri;
            if (_cursor.isNull(_cursorIndexOfParentFolderUri)) {
              _tmpParentFolderUri = null;
            } else {
              _tmpParentFolderUri = _cursor.getString(_cursorIndexOfParentFolderUri);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final String _tmpSigningLocation;
            if (_cursor.isNull(_cursorIndexOfSigningLocation)) {
              _tmpSigningLocation = null;
            } else {
              _tmpSigningLocation = _cursor.getString(_cursorIndexOfSigningLocation);
            }
            final Boolean _tmpShared;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfShared)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfShared);
            }
            if (_tmp_10 == null) {
              _tmpShared = null;
            } else {
              _tmpShared = _tmp_10 != 0;
            }
            final String _tmpUri;
            if (_cursor.isNull(_cursorIndexOfUri)) {
              _tmpUri = null;
            } else {
              _tmpUri = _cursor.getString(_cursorIndexOfUri);
            }
            final String _tmpBrandId;
            if (_cursor.isNull(_cursorIndexOfBrandId)) {
              _tmpBrandId = null;
            } else {
              _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
            }
            // Same constructor mapping as the single read; a column change must be made in the
            // binder and in both readers.
            _item = new DbTemplate(_tmpId,_tmpTemplateId,_tmpAllowMarkup,_tmpAllowReassign,_tmpAutoNavigation,_tmpCreatedDateTime,_tmpDescription,_tmpDocumentsCombinedUri,_tmpDocumentsUri,_tmpDownloadStatus,_tmpEmailBlurb,_tmpEmailSubject,_tmpEnableWetSign,_tmpEnforceSignerVisibility,_tmpEnvelopeIdStamping,_tmpFolderId,_tmpFolderName,_tmpFolderUri,_tmpIs21CFRPart11,_tmpLastModifiedDateTime,_tmpLastModifiedByEmail,_tmpLastModifiedUri,_tmpLastModifiedUserId,_tmpLastModifiedUserName,_tmpName,_tmpOwnerEmail,_tmpOwnerUserId,_tmpOwnerUserName,_tmpPageCount,_tmpParentFolderUri,_tmpPassword,_tmpSigningLocation,_tmpShared,_tmpUri,_tmpBrandId);
            // Each row becomes its own DbTemplate; nothing is merged, so two rows that share a
            // templateId give two list entries.
            _result.add(_item);
          }
          // The list holds values copied out of the cursor, so later changes to the table do not
          // alter it.
          return _result;
        } finally {
          // Closed only after every row has been copied into an entity, so no returned object
          // depends on the open cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same release-on-collection as the single read, for the same reason: the Single may be
        // subscribed more than once.
        _statement.release();
      }
    });
  }

  // Reports an empty list of required converter classes; the Converters used above is created
  // directly by this class in its field initializer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
