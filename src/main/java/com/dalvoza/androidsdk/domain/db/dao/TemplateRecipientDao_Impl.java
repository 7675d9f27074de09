/*
 * Maps recipient rows of the templateRecipient table to and from DbTemplateRecipient objects
 * through Room, for storing, removing and reading them per template id. An insertion adapter binds
 * all 33 columns of an entity into an INSERT OR REPLACE statement, a shared statement deletes
 * every row of one template, and a query rebuilds entities column by column from a cursor. One
 * Converters instance serves both directions, turning status, recipient type and IPS type into
 * integers on write and back into objects on read. Each write runs inside its own transaction on
 * the database passed to the constructor; the read is deferred until its Single is subscribed.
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
import com.dalvoza.androidsdk.domain.db.models.DbTemplateRecipient;
import com.dalvoza.androidsdk.dsmodels.DSRecipientType;
import com.dalvoza.androidsdk.util.IpsType;
import com.dalvoza.androidsdk.util.RecipientStatus;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements TemplateRecipientDao against a single RoomDatabase. The DAO keeps no row data of its
 * own, so every result comes from the database at the time of the call or subscription.
 */
@SuppressWarnings("unchecked")
public final class TemplateRecipientDao_Impl implements TemplateRecipientDao {
  /**
   * Database that every statement, transaction and query in this class runs against; it is set
   * once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert SQL and the binding logic for one entity; insertRecipient reuses it for each
   * call instead of building a new statement.
   */
  private final EntityInsertionAdapter<DbTemplateRecipient> __insertionAdapterOfDbTemplateRecipient;

  /**
   * Converter instance shared by the bind path and the cursor read path, so an enum written as an
   * integer here is read back through the matching toX method of the same object.
   */
  private final Converters __converters = new Converters();

  /**
   * Reusable compiled DELETE statement; callers must acquire it, bind it and release it, which
   * deleteTemplateRecipients does in that order.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTemplateRecipients;

  /**
   * Builds the insert adapter and the delete statement up front; neither touches the database
   * until a DAO method runs.
   */
  public TemplateRecipientDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbTemplateRecipient = new EntityInsertionAdapter<DbTemplateRecipient>(__db) {
      @Override
      protected String createQuery() {
        // The id goes through nullif(?, 0), so an entity with id 0 is inserted with a NULL id,
        // which lets SQLite choose the key when id is an integer primary key; an id of 7 stays 7.
        // OR REPLACE means a row that clashes on a key or unique constraint is deleted and the new
        // row is written in its place.
        return "INSERT OR REPLACE INTO `templateRecipient` (`id`,`templateId`,`recipientId`,`clientUserId`,`hostEmail`,`email`,`hostName`,`name`,`userId`,`recipientIdGuid`,`roleName`,`routingOrder`,`status`,`autoNavigation`,`type`,`ipsType`,`signingGroupId`,`signingGroupName`,`deliveryMethod`,`accountESignId`,`requireIdLookup`,`note`,`totalTabCount`,`recipientCount`,`defaultRecipient`,`templateLocked`,`templateRequired`,`agentCanEditEmail`,`agentCanEditName`,`emailBody`,`emailSubject`,`emailSupportedLanguage`,`signInEachLocation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the fields in the same order as the column list of the insert SQL, one-based from 1
      // (id) to 33 (signInEachLocation); moving a column in the SQL without moving its bind call
      // here would write values into the wrong columns.
      @Override
      protected void bind(SupportSQLiteStatement stmt, DbTemplateRecipient value) {
        // The id is a primitive, so it never binds NULL; a value of 0 is turned into NULL by the
        // nullif in the SQL instead.
        stmt.bindLong(1, value.getId());
        // Each nullable String is bound as SQL NULL when absent and as text otherwise, because a
        // null cannot be passed to bindString.
        if (value.getTemplateId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTemplateId());
        }
        if (value.getRecipientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRecipientId());
        }
        if (value.getClientUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getClientUserId());
        }
        if (value.getHostEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getHostEmail());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        if (value.getHostName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHostName());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserId());
        }
        if (value.getRecipientIdGuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRecipientIdGuid());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRoleName());
        }
        // routingOrder is a nullable Integer, so null becomes SQL NULL and any other value is
        // widened to a long for bindLong.
        if (value.getRoutingOrder() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getRoutingOrder());
        }
        // The status enum is stored as the Integer the converter returns; a null result from the
        // converter is written as SQL NULL.
        final Integer _tmp = __converters.fromRecipientStatus(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        // Nullable Booleans are stored as integers: true becomes 1, false becomes 0 and null
        // becomes SQL NULL. The same three-way mapping is repeated for every Boolean column below.
        final Integer _tmp_1;
        if (value.getAutoNavigation() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getAutoNavigation() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        // Unlike the other converted fields, the recipient type has no null branch: the
        // converter's result goes straight into bindLong, so this column is never written as NULL
        // here.
        stmt.bindLong(15, __converters.fromDSRecipientType(value.getType()));
        // The IPS type follows the same nullable pattern as status: converter result first, then
        // NULL or a long.
        final Integer _tmp_2 = __converters.fromIpsType(value.getIpsType());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        if (value.getSigningGroupId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSigningGroupId());
        }
        if (value.getSigningGroupName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSigningGroupName());
        }
        if (value.getDeliveryMethod() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getDeliveryMethod());
        }
        if (value.getAccountESignId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAccountESignId());
        }
        final Integer _tmp_3;
        if (value.getRequireIdLookup() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getRequireIdLookup() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_3);
        }
        if (value.getNote() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getNote());
        }
        if (value.getTotalTabCount() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getTotalTabCount());
        }
        if (value.getRecipientCount() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getRecipientCount());
        }
        final Integer _tmp_4;
        if (value.getDefaultRecipient() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getDefaultRecipient() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getTemplateLocked() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getTemplateLocked() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getTemplateRequired() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getTemplateRequired() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getAgentCanEditEmail() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getAgentCanEditEmail() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.getAgentCanEditName() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getAgentCanEditName() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp_8);
        }
        if (value.getEmailBody() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getEmailBody());
        }
        if (value.getEmailSubject() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getEmailSubject());
        }
        if (value.getEmailSupportedLanguage() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getEmailSupportedLanguage());
        }
        // signInEachLocation is the 33rd and last placeholder; the count of question marks in the
        // SQL must stay equal to the highest index bound here.
        final Integer _tmp_9;
        if (value.getSignInEachLocation() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getSignInEachLocation() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_9);
        }
      }
    };
    // Removes every row whose templateId equals the bound argument; the query text is fixed, so
    // the compiled statement can be shared between calls.
    this.__preparedStmtOfDeleteTemplateRecipients = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM templateRecipient WHERE templateId = ?";
        return _query;
      }
    };
  }

  /**
   * Writes one entity in its own transaction; if the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the insert back.
   */
  @Override
  public void insertRecipient(final DbTemplateRecipient recipient) {
    // Room throws here if the calling thread is inside a suspending transaction, so this blocking
    // call is kept out of that context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbTemplateRecipient.insert(recipient);
      // Marks the transaction for commit; it is reached only after the insert returned without an
      // exception.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all recipients of one template in a single transaction; the caller is not told how
   * many rows were removed.
   */
  @Override
  public void deleteTemplateRecipients(final String templateId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it must be returned with release whatever happens,
    // which the outer finally guarantees.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTemplateRecipients.acquire();
    int _argIndex = 1;
    // A null template id is bound as SQL NULL, and since templateId = NULL is never true in SQL,
    // the delete then removes no rows.
    if (templateId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, templateId);
    }
    // The release sits in an outer finally around the transaction, so the statement goes back even
    // when the delete or the commit throws.
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement so the next delete can reuse it instead of compiling the SQL again.
      __preparedStmtOfDeleteTemplateRecipients.release(_stmt);
    }
  }

  /**
   * Returns a Single that, when subscribed, reads all rows for the template and maps each to a
   * DbTemplateRecipient; nothing is queried when this method returns.
   */
  @Override
  public Single<List<DbTemplateRecipient>> getTemplateRecipients(final String templateId) {
    final String _sql = "SELECT * from templateRecipient WHERE templateId = ?";
    // Takes a query object with room for one argument; the template id is bound now, and the same
    // bound statement is run again for every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the delete, a null template id binds SQL NULL, so the query matches no rows and the
    // Single emits an empty list.
    if (templateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateId);
    }
    // RxRoom wraps the Callable so the query runs on subscription and the list, or any exception
    // thrown while reading, reaches the subscriber.
    return RxRoom.createSingle(new Callable<List<DbTemplateRecipient>>() {
      @Override
      public List<DbTemplateRecipient> call() throws Exception {
        // Runs the prepared query without a cancellation signal and returns a cursor that the
        // finally block closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so they are not searched
          // again for each row; a missing column makes getColumnIndexOrThrow throw and the Single
          // fail.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
          final int _cursorIndexOfClientUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientUserId");
          final int _cursorIndexOfHostEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "hostEmail");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfRecipientIdGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientIdGuid");
          final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "roleName");
          final int _cursorIndexOfRoutingOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "routingOrder");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAutoNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "autoNavigation");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ipsType");
          final int _cursorIndexOfSigningGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "signingGroupId");
          final int _cursorIndexOfSigningGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "signingGroupName");
          final int _cursorIndexOfDeliveryMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryMethod");
          final int _cursorIndexOfAccountESignId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountESignId");
          final int _cursorIndexOfRequireIdLookup = CursorUtil.getColumnIndexOrThrow(_cursor, "requireIdLookup");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTotalTabCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTabCount");
          final int _cursorIndexOfRecipientCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientCount");
          final int _cursorIndexOfDefaultRecipient = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultRecipient");
          final int _cursorIndexOfTemplateLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "templateLocked");
          final int _cursorIndexOfTemplateRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "templateRequired");
          final int _cursorIndexOfAgentCanEditEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "agentCanEditEmail");
          final int _cursorIndexOfAgentCanEditName = CursorUtil.getColumnIndexOrThrow(_cursor, "agentCanEditName");
          final int _cursorIndexOfEmailBody = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBody");
          final int _cursorIndexOfEmailSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSubject");
          final int _cursorIndexOfEmailSupportedLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSupportedLanguage");
          final int _cursorIndexOfSignInEachLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "signInEachLocation");
          // The list is sized to the row count up front; with zero rows it stays empty and is
          // still returned as a valid result.
          final List<DbTemplateRecipient> _result = new ArrayList<DbTemplateRecipient>(_cursor.getCount());
          // moveToNext starts before the first row, so each pass reads exactly one row and the
          // loop ends after the last one.
          while (_cursor.moveToNext()) {
            final DbTemplateRecipient _item;
            final int _tmpId;
            // id is read as a primitive int with no NULL check, matching the non-null id bound on
            // insert.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final String _tmpRecipientId;
            if (_cursor.isNull(_cursorIndexOfRecipientId)) {
              _tmpRecipientId = null;
            } else {
              _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
            }
            final String _tmpClientUserId;
            if (_cursor.isNull(_cursorIndexOfClientUserId)) {
              _tmpClientUserId = null;
            } else {
              _tmpClientUserId = _cursor.getString(_cursorIndexOfClientUserId);
            }
            final String _tmpHostEmail;
            if (_cursor.isNull(_cursorIndexOfHostEmail)) {
              _tmpHostEmail = null;
            } else {
              _tmpHostEmail = _cursor.getString(_cursorIndexOfHostEmail);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpHostName;
            if (_cursor.isNull(_cursorIndexOfHostName)) {
              _tmpHostName = null;
            } else {
              _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpRecipientIdGuid;
            if (_cursor.isNull(_cursorIndexOfRecipientIdGuid)) {
              _tmpRecipientIdGuid = null;
            } else {
              _tmpRecipientIdGuid = _cursor.getString(_cursorIndexOfRecipientIdGuid);
            }
            final String _tmpRoleName;
            if (_cursor.isNull(_cursorIndexOfRoleName)) {
              _tmpRoleName = null;
            } else {
              _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
            }
            final Integer _tmpRoutingOrder;
            if (_cursor.isNull(_cursorIndexOfRoutingOrder)) {
              _tmpRoutingOrder = null;
            } else {
              _tmpRoutingOrder = _cursor.getInt(_cursorIndexOfRoutingOrder);
            }
            // The raw status number is read as a nullable Integer first, so a NULL column reaches
            // the converter as null rather than as 0.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfStatus);
            }
            final RecipientStatus _tmpStatus = __converters.toRecipientStatus(_tmp);
            final Boolean _tmpAutoNavigation;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAutoNavigation)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAutoNavigation);
            }
            // Any nonzero stored value reads back as true, so 1 and 2 both give true, 0 gives
            // false and NULL gives null; the same rule applies to every Boolean column below.
            _tmpAutoNavigation = _tmp_1 == null ? null : _tmp_1 != 0;
            final int _tmp_2;
            // The type column is read with getInt and no NULL check, mirroring the write side,
            // which never binds NULL for it.
            _tmp_2 = _cursor.getInt(_cursorIndexOfType);
            final DSRecipientType _tmpType = __converters.toDSRecipientType(_tmp_2);
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIpsType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIpsType);
            }
            // The IPS type number goes to the converter as a nullable Integer, the same way status
            // is handled above.
            final IpsType _tmpIpsType = __converters.toIpsType(_tmp_3);
            final String _tmpSigningGroupId;
            if (_cursor.isNull(_cursorIndexOfSigningGroupId)) {
              _tmpSigningGroupId = null;
            } else {
              _tmpSigningGroupId = _cursor.getString(_cursorIndexOfSigningGroupId);
            }
            final String _tmpSigningGroupName;
            if (_cursor.isNull(_cursorIndexOfSigningGroupName)) {
              _tmpSigningGroupName = null;
            } else {
              _tmpSigningGroupName = _cursor.getString(_cursorIndexOfSigningGroupName);
            }
            final String _tmpDeliveryMethod;
            if (_cursor.isNull(_cursorIndexOfDeliveryMethod)) {
              _tmpDeliveryMethod = null;
            } else {
              _tmpDeliveryMethod = _cursor.getString(_cursorIndexOfDeliveryMethod);
            }
            final String _tmpAccountESignId;
            if (_cursor.isNull(_cursorIndexOfAccountESignId)) {
              _tmpAccountESignId = null;
            } else {
              _tmpAccountESignId = _cursor.getString(_cursorIndexOfAccountESignId);
            }
            final Boolean _tmpRequireIdLookup;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfRequireIdLookup)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfRequireIdLookup);
            }
            _tmpRequireIdLookup = _tmp_4 == null ? null : _tmp_4 != 0;
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final Integer _tmpTotalTabCount;
            if (_cursor.isNull(_cursorIndexOfTotalTabCount)) {
              _tmpTotalTabCount = null;
            } else {
              _tmpTotalTabCount = _cursor.getInt(_cursorIndexOfTotalTabCount);
            }
            final Integer _tmpRecipientCount;
            if (_cursor.isNull(_cursorIndexOfRecipientCount)) {
              _tmpRecipientCount = null;
            } else {
              _tmpRecipientCount = _cursor.getInt(_cursorIndexOfRecipientCount);
            }
            final Boolean _tmpDefaultRecipient;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDefaultRecipient)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfDefaultRecipient);
            }
            _tmpDefaultRecipient = _tmp_5 == null ? null : _tmp_5 != 0;
            final Boolean _tmpTemplateLocked;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTemplateLocked)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfTemplateLocked);
            }
            _tmpTemplateLocked = _tmp_6 == null ? null : _tmp_6 != 0;
            final Boolean _tmpTemplateRequired;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfTemplateRequired)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfTemplateRequired);
            }
            _tmpTemplateRequired = _tmp_7 == null ? null : _tmp_7 != 0;
            final Boolean _tmpAgentCanEditEmail;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAgentCanEditEmail)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfAgentCanEditEmail);
            }
            _tmpAgentCanEditEmail = _tmp_8 == null ? null : _tmp_8 != 0;
            final Boolean _tmpAgentCanEditName;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfAgentCanEditName)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfAgentCanEditName);
            }
            _tmpAgentCanEditName = _tmp_9 == null ? null : _tmp_9 != 0;
            final String _tmpEmailBody;
            if (_cursor.isNull(_cursorIndexOfEmailBody)) {
              _tmpEmailBody = null;
            } else {
              _tmpEmailBody = _cursor.getString(_cursorIndexOfEmailBody);
            }
            final String _tmpEmailSubject;
            if (_cursor.isNull(_cursorIndexOfEmailSubject)) {
              _tmpEmailSubject = null;
            } else {
              _tmpEmailSubject = _cursor.getString(_cursorIndexOfEmailSubject);
            }
            final String _tmpEmailSupportedLanguage;
            if (_cursor.isNull(_cursorIndexOfEmailSupportedLanguage)) {
              _tmpEmailSupportedLanguage = null;
            } else {
              _tmpEmailSupportedLanguage = _cursor.getString(_cursorIndexOfEmailSupportedLanguage);
            }
            final Boolean _tmpSignInEachLocation;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfSignInEachLocation)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfSignInEachLocation);
            }
            _tmpSignInEachLocation = _tmp_10 == null ? null : _tmp_10 != 0;
            // Arguments are passed in the entity constructor's parameter order, which matches the
            // column order of the insert SQL; swapping two fields of the same type would compile
            // and silently mix up data.
            _item = new DbTemplateRecipient(_tmpId,_tmpTemplateId,_tmpRecipientId,_tmpClientUserId,_tmpHostEmail,_tmpEmail,_tmpHostName,_tmpName,_tmpUserId,_tmpRecipientIdGuid,_tmpRoleName,_tmpRoutingOrder,_tmpStatus,_tmpAutoNavigation,_tmpType,_tmpIpsType,_tmpSigningGroupId,_tmpSigningGroupName,_tmpDeliveryMethod,_tmpAccountESignId,_tmpRequireIdLookup,_tmpNote,_tmpTotalTabCount,_tmpRecipientCount,_tmpDefaultRecipient,_tmpTemplateLocked,_tmpTemplateRequired,_tmpAgentCanEditEmail,_tmpAgentCanEditName,_tmpEmailBody,_tmpEmailSubject,_tmpEmailSupportedLanguage,_tmpSignInEachLocation);
            _result.add(_item);
          }
          // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
          return _result;
        } finally {
          // The cursor is closed even when reading a row throws, so a failed read does not leave
          // it open.
          _cursor.close();
        }
      }

      // The bound query is released only when this Callable is garbage collected, not after each
      // run, because every new subscription to the same Single executes it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports that no converters have to be supplied from outside; the Converters instance this DAO
   * uses is created in its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
