/*
 * Persists consumer-disclosure records in a local SQLite table through Room, offering a one-row
 * upsert, a delete of every row, and a reactive read of the whole table. Insert and delete run
 * synchronously on the caller's thread, each inside its own transaction, while the read is
 * deferred until something subscribes to the returned Single. The insertion adapter and the delete
 * statement are built once in the constructor and share one RoomDatabase handle with the read
 * path. Nullable Boolean fields are written as 1, 0 or NULL integers and come back as true for any
 * nonzero value.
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

import com.dalvoza.androidsdk.domain.db.models.DbConsumerDisclosure;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ConsumerDisclosureDao for the consumerDisclosure table; every column name written or
 * read here must match that table's schema, or the insert statement fails to compile and reads
 * throw from getColumnIndexOrThrow.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConsumerDisclosureDao_Impl implements ConsumerDisclosureDao {
  // Database handle used by both write paths and by the read; every transaction here is begun and
  // ended on it.
  private final RoomDatabase __db;

  // Turns one DbConsumerDisclosure into an INSERT OR REPLACE, reusing one compiled statement
  // across calls instead of preparing the SQL each time.
  private final EntityInsertionAdapter<DbConsumerDisclosure> __insertionAdapterOfDbConsumerDisclosure;

  // Pooled DELETE statement; each use must acquire it and release it afterwards so later deletes
  // can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteConsumerDisclosure;

  // Only wires the helpers to the database; no SQL is compiled or executed until the first insert,
  // delete or subscription.
  public ConsumerDisclosureDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbConsumerDisclosure = new EntityInsertionAdapter<DbConsumerDisclosure>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE removes any existing row whose key clashes with the new one, so
        // inserting an existing id overwrites that row instead of failing. nullif(?, 0) turns an
        // id of 0 into NULL, which lets SQLite choose the key when the id column is an integer
        // primary key; an id of 5 is stored as 5. The 29 placeholders line up with the 29 bind
        // indexes used below.
        return "INSERT OR REPLACE INTO `consumerDisclosure` (`id`,`accountEsignId`,`companyName`,`companyPhone`,`withdrawEmail`,`withdrawalByEmail`,`withdrawByPhone`,`withdrawByMail`,`withdrawAddressLine1`,`withdrawAddressLine2`,`withdrawCity`,`withdrawState`,`withdrawPostalCode`,`withdrawConsequences`,`withdrawOther`,`withdrawPhone`,`changeEmail`,`changeEmailOther`,`copyCostPerPage`,`copyRequestEmail`,`copyFeeCollectionMethod`,`custom`,`pdfId`,`enableEsign`,`languageCode`,`esignAgreement`,`esignText`,`allowCDWithdraw`,`useConsumerDisclosureWithinAccount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DbConsumerDisclosure value) {
        // The id is bound unchanged; the nullif in the SQL, not this code, decides whether 0
        // becomes NULL.
        stmt.bindLong(1, value.getId());
        // Every String field follows this pattern: null is bound as SQL NULL, any other value as
        // text.
        if (value.getAccountEsignId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountEsignId());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCompanyName());
        }
        if (value.getCompanyPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCompanyPhone());
        }
        if (value.getWithdrawEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWithdrawEmail());
        }
        // Nullable Booleans are stored in three states: true as 1, false as 0 and null as SQL
        // NULL, so an unset flag stays distinct from false after a round trip.
        final Integer _tmp;
        if (value.getWithdrawalByEmail() == null) {
          _tmp = null;
        } else {
          _tmp = value.getWithdrawalByEmail() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        final Integer _tmp_1;
        if (value.getWithdrawByPhone() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getWithdrawByPhone() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getWithdrawByMail() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getWithdrawByMail() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        if (value.getWithdrawAddressLine1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getWithdrawAddressLine1());
        }
        if (value.getWithdrawAddressLine2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWithdrawAddressLine2());
        }
        if (value.getWithdrawCity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getWithdrawCity());
        }
        if (value.getWithdrawState() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWithdrawState());
        }
        if (value.getWithdrawPostalCode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getWithdrawPostalCode());
        }
        if (value.getWithdrawConsequences() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getWithdrawConsequences());
        }
        if (value.getWithdrawOther() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWithdrawOther());
        }
        if (value.getWithdrawPhone() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWithdrawPhone());
        }
        if (value.getChangeEmail() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getChangeEmail());
        }
        if (value.getChangeEmailOther() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getChangeEmailOther());
        }
        // Cost per page is stored as text exactly as given; no numeric parsing or validation
        // happens here.
        if (value.getCopyCostPerPage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCopyCostPerPage());
        }
        if (value.getCopyRequestEmail() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCopyRequestEmail());
        }
        if (value.getCopyFeeCollectionMethod() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getCopyFeeCollectionMethod());
        }
        final Integer _tmp_3;
        if (value.getCustom() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getCustom() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_3);
        }
        if (value.getPdfId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getPdfId());
        }
        final Integer _tmp_4;
        if (value.getEnableEsign() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getEnableEsign() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_4);
        }
        if (value.getLanguageCode() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getLanguageCode());
        }
        if (value.getEsignAgreement() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getEsignAgreement());
        }
        if (value.getEsignText() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getEsignText());
        }
        final Integer _tmp_5;
        if (value.getAllowCDWithdraw() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getAllowCDWithdraw() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getUseConsumerDisclosureWithinAccount() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getUseConsumerDisclosureWithinAccount() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_6);
        }
      }
    };
    // Parameterless statement that clears the entire table, not one account's row, because the SQL
    // has no WHERE clause.
    this.__preparedStmtOfDeleteConsumerDisclosure = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM consumerDisclosure";
        return _query;
      }
    };
  }

  @Override
  public void insertConsumerDisclosure(final DbConsumerDisclosure dbConsumerDisclosure) {
    // Room check that throws if this thread is inside a suspending transaction; this blocking
    // method must run outside one.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the single insert atomic: if binding or inserting throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      // Blocking call on the caller's thread; it returns only after the row is written or the
      // insert throws.
      __insertionAdapterOfDbConsumerDisclosure.insert(dbConsumerDisclosure);
      // Must come after the insert and before endTransaction, or endTransaction discards the row.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteConsumerDisclosure() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, so the
    // pooled statement returns to the pool even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConsumerDisclosure.acquire();
    try {
      __db.beginTransaction();
      try {
        // Returns the number of deleted rows, which this method discards; deleting from an empty
        // table is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteConsumerDisclosure.release(_stmt);
    }
  }

  // Returns a Single that queries lazily: nothing touches the database until subscription, and
  // each subscription reruns the query against the table's current contents. The result holds
  // every row, in whatever order SQLite yields them, since the query has no ORDER BY.
  @Override
  public Single<List<DbConsumerDisclosure>> getConsumerDisclosure() {
    final String _sql = "SELECT * from consumerDisclosure";
    // Takes a query object from Room's shared pool with zero bind arguments; it is released only
    // in finalize below, not after each run, so repeated subscriptions reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<DbConsumerDisclosure>>() {
      @Override
      public List<DbConsumerDisclosure> call() throws Exception {
        // false tells DBUtil not to copy the cursor into memory first, and null passes no
        // cancellation signal; the finally below closes the cursor even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved by name once, before the loop, so the mapping does not depend on
          // the column order SELECT * returns; a missing column throws here and the Single fails.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAccountEsignId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountEsignId");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "companyName");
          final int _cursorIndexOfCompanyPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "companyPhone");
          final int _cursorIndexOfWithdrawEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawEmail");
          final int _cursorIndexOfWithdrawalByEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawalByEmail");
          final int _cursorIndexOfWithdrawByPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawByPhone");
          final int _cursorIndexOfWithdrawByMail = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawByMail");
          final int _cursorIndexOfWithdrawAddressLine1 = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawAddressLine1");
          final int _cursorIndexOfWithdrawAddressLine2 = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawAddressLine2");
          final int _cursorIndexOfWithdrawCity = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawCity");
          final int _cursorIndexOfWithdrawState = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawState");
          final int _cursorIndexOfWithdrawPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawPostalCode");
          final int _cursorIndexOfWithdrawConsequences = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawConsequences");
          final int _cursorIndexOfWithdrawOther = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawOther");
          final int _cursorIndexOfWithdrawPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "withdrawPhone");
          final int _cursorIndexOfChangeEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "changeEmail");
          final int _cursorIndexOfChangeEmailOther = CursorUtil.getColumnIndexOrThrow(_cursor, "changeEmailOther");
          final int _cursorIndexOfCopyCostPerPage = CursorUtil.getColumnIndexOrThrow(_cursor, "copyCostPerPage");
          final int _cursorIndexOfCopyRequestEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "copyRequestEmail");
          final int _cursorIndexOfCopyFeeCollectionMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "copyFeeCollectionMethod");
          final int _cursorIndexOfCustom = CursorUtil.getColumnIndexOrThrow(_cursor, "custom");
          final int _cursorIndexOfPdfId = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfId");
          final int _cursorIndexOfEnableEsign = CursorUtil.getColumnIndexOrThrow(_cursor, "enableEsign");
          final int _cursorIndexOfLanguageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "languageCode");
          final int _cursorIndexOfEsignAgreement = CursorUtil.getColumnIndexOrThrow(_cursor, "esignAgreement");
          final int _cursorIndexOfEsignText = CursorUtil.getColumnIndexOrThrow(_cursor, "esignText");
          final int _cursorIndexOfAllowCDWithdraw = CursorUtil.getColumnIndexOrThrow(_cursor, "allowCDWithdraw");
          final int _cursorIndexOfUseConsumerDisclosureWithinAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "useConsumerDisclosureWithinAccount");
          // Presized with the row count so the list does not need to grow while it is filled.
          final List<DbConsumerDisclosure> _result = new ArrayList<DbConsumerDisclosure>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and an
          // empty cursor skips the loop entirely.
          while (_cursor.moveToNext()) {
            final DbConsumerDisclosure _item;
            final int _tmpId;
            // Read as an int with no null check, matching the entity's primitive id.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpAccountEsignId;
            // Each text column is checked with isNull first so that SQL NULL becomes Java null
            // rather than depending on how getString treats NULL.
            if (_cursor.isNull(_cursorIndexOfAccountEsignId)) {
              _tmpAccountEsignId = null;
            } else {
              _tmpAccountEsignId = _cursor.getString(_cursorIndexOfAccountEsignId);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final String _tmpCompanyPhone;
            if (_cursor.isNull(_cursorIndexOfCompanyPhone)) {
              _tmpCompanyPhone = null;
            } else {
              _tmpCompanyPhone = _cursor.getString(_cursorIndexOfCompanyPhone);
            }
            final String _tmpWithdrawEmail;
            if (_cursor.isNull(_cursorIndexOfWithdrawEmail)) {
              _tmpWithdrawEmail = null;
            } else {
              _tmpWithdrawEmail = _cursor.getString(_cursorIndexOfWithdrawEmail);
            }
            // Boolean columns decode as NULL to null, 0 to false and any other integer to true; a
            // stored 2, for example, reads back as true, so only 0 means false.
            final Boolean _tmpWithdrawalByEmail;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfWithdrawalByEmail)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfWithdrawalByEmail);
            }
            if (_tmp == null) {
              _tmpWithdrawalByEmail = null;
            } else {
              _tmpWithdrawalByEmail = _tmp != 0;
            }
            final Boolean _tmpWithdrawByPhone;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfWithdrawByPhone)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfWithdrawByPhone);
            }
            if (_tmp_1 == null) {
              _tmpWithdrawByPhone = null;
            } else {
              _tmpWithdrawByPhone = _tmp_1 != 0;
            }
            final Boolean _tmpWithdrawByMail;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfWithdrawByMail)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfWithdrawByMail);
            }
            if (_tmp_2 == null) {
              _tmpWithdrawByMail = null;
            } else {
              _tmpWithdrawByMail = _tmp_2 != 0;
            }
            final String _tmpWithdrawAddressLine1;
            if (_cursor.isNull(_cursorIndexOfWithdrawAddressLine1)) {
              _tmpWithdrawAddressLine1 = null;
            } else {
              _tmpWithdrawAddressLine1 = _cursor.getString(_cursorIndexOfWithdrawAddressLine1);
            }
            final String _tmpWithdrawAddressLine2;
            if (_cursor.isNull(_cursorIndexOfWithdrawAddressLine2)) {
              _tmpWithdrawAddressLine2 = null;
            } else {
              _tmpWithdrawAddressLine2 = _cursor.getString(_cursorIndexOfWithdrawAddressLine2);
            }
            final String _tmpWithdrawCity;
            if (_cursor.isNull(_cursorIndexOfWithdrawCity)) {
              _tmpWithdrawCity = null;
            } else {
              _tmpWithdrawCity = _cursor.getString(_cursorIndexOfWithdrawCity);
            }
            final String _tmpWithdrawState;
            if (_cursor.isNull(_cursorIndexOfWithdrawState)) {
              _tmpWithdrawState = null;
            } else {
              _tmpWithdrawState = _cursor.getString(_cursorIndexOfWithdrawState);
            }
            final String _tmpWithdrawPostalCode;
            if (_cursor.isNull(_cursorIndexOfWithdrawPostalCode)) {
              _tmpWithdrawPostalCode = null;
            } else {
              _tmpWithdrawPostalCode = _cursor.getString(_cursorIndexOfWithdrawPostalCode);
            }
            final String _tmpWithdrawConsequences;
            if (_cursor.isNull(_cursorIndexOfWithdrawConsequences)) {
              _tmpWithdrawConsequences = null;
            } else {
              _tmpWithdrawConsequences = _cursor.getString(_cursorIndexOfWithdrawConsequences);
            }
            final String _tmpWithdrawOther;
            if (_cursor.isNull(_cursorIndexOfWithdrawOther)) {
              _tmpWithdrawOther = null;
            } else {
              _tmpWithdrawOther = _cursor.getString(_cursorIndexOfWithdrawOther);
            }
            final String _tmpWithdrawPhone;
            if (_cursor.isNull(_cursorIndexOfWithdrawPhone)) {
              _tmpWithdrawPhone = null;
            } else {
              _tmpWithdrawPhone = _cursor.getString(_cursorIndexOfWithdrawPhone);
            }
            final String _tmpChangeEmail;
            if (_cursor.isNull(_cursorIndexOfChangeEmail)) {
              _tmpChangeEmail = null;
            } else {
              _tmpChangeEmail = _cursor.getString(_cursorIndexOfChangeEmail);
            }
            final String _tmpChangeEmailOther;
            if (_cursor.isNull(_cursorIndexOfChangeEmailOther)) {
              _tmpChangeEmailOther = null;
            } else {
              _tmpChangeEmailOther = _cursor.getString(_cursorIndexOfChangeEmailOther);
            }
            final String _tmpCopyCostPerPage;
            if (_cursor.isNull(_cursorIndexOfCopyCostPerPage)) {
              _tmpCopyCostPerPage = null;
            } else {
              _tmpCopyCostPerPage = _cursor.getString(_cursorIndexOfCopyCostPerPage);
            }
            final String _tmpCopyRequestEmail;
            if (_cursor.isNull(_cursorIndexOfCopyRequestEmail)) {
              _tmpCopyRequestEmail = null;
            } else {
              _tmpCopyRequestEmail = _cursor.getString(_cursorIndexOfCopyRequestEmail);
            }
            final String _tmpCopyFeeCollectionMethod;
            if (_cursor.isNull(_cursorIndexOfCopyFeeCollectionMethod)) {
              _tmpCopyFeeCollectionMethod = null;
            } else {
              _tmpCopyFeeCollectionMethod = _cursor.getString(_cursorIndexOfCopyFeeCollectionMethod);
            }
            final Boolean _tmpCustom;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCustom)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfCustom);
            }
            if (_tmp_3 == null) {
              _tmpCustom = null;
            } else {
              _tmpCustom = _tmp_3 != 0;
            }
            final String _tmpPdfId;
            if (_cursor.isNull(_cursorIndexOfPdfId)) {
              _tmpPdfId = null;
            } else {
              _tmpPdfId = _cursor.getString(_cursorIndexOfPdfId);
            }
            final Boolean _tmpEnableEsign;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEnableEsign)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfEnableEsign);
            }
            if (_tmp_4 == null) {
              _tmpEnableEsign = null;
            } else {
              _tmpEnableEsign = _tmp_4 != 0;
            }
            final String _tmpLanguageCode;
            if (_cursor.isNull(_cursorIndexOfLanguageCode)) {
              _tmpLanguageCode = null;
            } else {
              _tmpLanguageCode = _cursor.getString(_cursorIndexOfLanguageCode);
            }
            final String _tmpEsignAgreement;
            if (_cursor.isNull(_cursorIndexOfEsignAgreement)) {
              _tmpEsignAgreement = null;
            } else {
              _tmpEsignAgreement = _cursor.getString(_cursorIndexOfEsignAgreement);
            }
            final String _tmpEsignText;
            if (_cursor.isNull(_cursorIndexOfEsignText)) {
              _tmpEsignText = null;
            } else {
              _tmpEsignText = _cursor.getString(_cursorIndexOfEsignText);
            }
            final Boolean _tmpAllowCDWithdraw;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAllowCDWithdraw)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfAllowCDWithdraw);
            }
            if (_tmp_5 == null) {
              _tmpAllowCDWithdraw = null;
            } else {
              _tmpAllowCDWithdraw = _tmp_5 != 0;
            }
            final Boolean _tmpUseConsumerDisclosureWithinAccount;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfUseConsumerDisclosureWithinAccount)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfUseConsumerDisclosureWithinAccount);
            }
            if (_tmp_6 == null) {
              _tmpUseConsumerDisclosureWithinAccount = null;
            } else {
              _tmpUseConsumerDisclosureWithinAccount = _tmp_6 != 0;
            }
            // Arguments must stay in the entity constructor's parameter order; swapping two
            // adjacent Strings here would still compile but would silently exchange the fields.
            _item = new DbConsumerDisclosure(_tmpId,_tmpAccountEsignId,_tmpCompanyName,_tmpCompanyPhone,_tmpWithdrawEmail,_tmpWithdrawalByEmail,_tmpWithdrawByPhone,_tmpWithdrawByMail,_tmpWithdrawAddressLine1,_tmpWithdrawAddressLine2,_tmpWithdrawCity,_tmpWithdrawState,_tmpWithdrawPostalCode,_tmpWithdrawConsequences,_tmpWithdrawOther,_tmpWithdrawPhone,_tmpChangeEmail,_tmpChangeEmailOther,_tmpCopyCostPerPage,_tmpCopyRequestEmail,_tmpCopyFeeCollectionMethod,_tmpCustom,_tmpPdfId,_tmpEnableEsign,_tmpLanguageCode,_tmpEsignAgreement,_tmpEsignText,_tmpAllowCDWithdraw,_tmpUseConsumerDisclosureWithinAccount);
            _result.add(_item);
          }
          // Never null, so the Single always emits a list; an empty table yields an empty list
          // rather than an error.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when this Callable is garbage collected, so the query
      // object stays usable for as long as the returned Single can be subscribed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports that this DAO needs no type converters, since every column maps directly to int,
  // String or Boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
