/*
 * Stores and reads template tab rows in the SQLite table templateTab through Room. On write, each
 * DbTemplateTab is spread over 41 bound columns, and on read each row is turned back into a
 * DbTemplateTab. The constructor prepares two reusable statements over the shared RoomDatabase: an
 * INSERT OR REPLACE adapter used by insertTab and a DELETE used by deleteTemplateRecipientTabs,
 * and each runs synchronously inside its own transaction. The two query methods bind their
 * arguments at once but defer the SELECT into an RxJava Single, so no rows are read until a
 * subscriber arrives. One Converters instance maps the tab and stamp enums to integers and back
 * for both directions.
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
import com.dalvoza.androidsdk.domain.db.models.DbTemplateTab;
import com.dalvoza.androidsdk.dsmodels.DSStampType;
import com.dalvoza.androidsdk.dsmodels.DSTabType;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements TemplateTabDao on top of a single RoomDatabase. Every statement, query and
 * transaction below goes through that one database object, so writes made by insertTab and
 * deleteTemplateRecipientTabs are seen by later subscriptions to the two query methods.
 */
public final class TemplateTabDao_Impl implements TemplateTabDao {
  /**
   * The database that every statement here is compiled against and every transaction is opened on.
   * It is set once in the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Writes one DbTemplateTab through the 41-placeholder insert. Its column list and the bind
   * positions 1 through 41 must stay in the same order, otherwise values would be written into the
   * wrong columns.
   */
  private final EntityInsertionAdapter<DbTemplateTab> __insertionAdapterOfDbTemplateTab;

  /**
   * Shared by the insert binder and both read paths, so the enum-to-integer mapping used on write
   * is the one reversed on read. Changing its numbering would make rows already stored read back
   * as different enum values.
   */
  private final Converters __converters = new Converters();

  /**
   * Holds the compiled DELETE for one recipient within one template. Each call to
   * deleteTemplateRecipientTabs acquires and releases it instead of preparing new SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTemplateRecipientTabs;

  /**
   * Prepares both reusable statements against the given database. The SQL text each one returns
   * from createQuery is what gets compiled when that statement is used.
   */
  public TemplateTabDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbTemplateTab = new EntityInsertionAdapter<DbTemplateTab>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a tab carrying id 0 never writes the literal
        // 0. With a nonzero id such as 7, OR REPLACE means a row that conflicts with it on a key
        // or unique constraint is replaced instead of the insert failing.
        return "INSERT OR REPLACE INTO `templateTab` (`id`,`documentId`,`recipientId`,`templateId`,`xPosition`,`yPosition`,`height`,`width`,`type`,`tabIdUuid`,`tabLabel`,`pageNumber`,`name`,`optional`,`groupName`,`locked`,`validationPattern`,`validationMessage`,`value`,`DSStampType`,`maxLength`,`scaleValue`,`disableAutoSize`,`font`,`fontColor`,`fontSize`,`anchorString`,`anchorUnits`,`anchorXOffset`,`anchorYOffset`,`anchorIgnoreIfNotPresent`,`anchorCaseSensitive`,`groupLabel`,`minimumRequired`,`maximumAllowed`,`groupRule`,`tabGroupLabel`,`tooltip`,`conditionalParentLabel`,`conditionalParentValue`,`concealValueOnDocument`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DbTemplateTab value) {
        // The id is the only field bound without a null check. A value of 0 is then turned into
        // NULL by the nullif in the query, so id 0 inserts as NULL and id 7 inserts as 7.
        stmt.bindLong(1, value.getId());
        // Each text column follows this pattern: a null getter result is written with bindNull and
        // never reaches bindString, so an absent value is stored as SQL NULL rather than as text.
        if (value.getDocumentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDocumentId());
        }
        if (value.getRecipientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRecipientId());
        }
        if (value.getTemplateId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTemplateId());
        }
        // Positions are Integer fields widened to long for bindLong. The read side uses getInt,
        // matching the Integer field on both sides.
        if (value.getXPosition() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getXPosition());
        }
        if (value.getYPosition() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getYPosition());
        }
        // Height, width and scale are Float fields written with bindDouble, which widens a float
        // exactly. Reading with getFloat narrows the value back, so a stored 12.5f returns as
        // 12.5f.
        if (value.getHeight() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindDouble(7, value.getHeight());
        }
        if (value.getWidth() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getWidth());
        }
        // The tab type is stored as whatever Integer Converters.fromDSTabType yields. When that is
        // null the column is NULL, and the read side hands either the integer or null to
        // toDSTabType to rebuild the value.
        final Integer _tmp = __converters.fromDSTabType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getTabIdUuid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTabIdUuid());
        }
        if (value.getTabLabel() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTabLabel());
        }
        if (value.getPageNumber() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getPageNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getName());
        }
        // Nullable Booleans have three stored states: true as 1, false as 0 and null as SQL NULL.
        // An unset flag therefore stays distinct from false after a round trip. The same steps
        // repeat for locked, disableAutoSize, both anchor flags and concealValueOnDocument.
        final Integer _tmp_1;
        if (value.getOptional() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getOptional() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getGroupName());
        }
        final Integer _tmp_2;
        if (value.getLocked() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getLocked() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        if (value.getValidationPattern() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getValidationPattern());
        }
        if (value.getValidationMessage() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getValidationMessage());
        }
        if (value.getValue() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getValue());
        }
        // The stamp type goes through the shared Converters instance, like the tab type. A null
        // from fromStampType is stored as NULL in column 20.
        final Integer _tmp_3 = __converters.fromStampType(value.getDSStampType());
        if (_tmp_3 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_3);
        }
        if (value.getMaxLength() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getMaxLength());
        }
        if (value.getScaleValue() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getScaleValue());
        }
        final Integer _tmp_4;
        if (value.getDisableAutoSize() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getDisableAutoSize() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_4);
        }
        if (value.getFont() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getFont());
        }
        if (value.getFontColor() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFontColor());
        }
        // Font size is kept in a text column, not a number, so it is bound with bindString and
        // read with getString, and its text round-trips unchanged.
        if (value.getFontSize() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFontSize());
        }
        if (value.getAnchorString() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getAnchorString());
        }
        if (value.getAnchorUnits() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAnchorUnits());
        }
        // Anchor offsets are Integers bound as longs. A negative offset such as -10 is stored and
        // read back as -10.
        if (value.getAnchorXOffset() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getAnchorXOffset());
        }
        if (value.getAnchorYOffset() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getAnchorYOffset());
        }
        final Integer _tmp_5;
        if (value.getAnchorIgnoreIfNotPresent() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getAnchorIgnoreIfNotPresent() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.getAnchorCaseSensitive() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getAnchorCaseSensitive() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp_6);
        }
        if (value.getGroupLabel() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getGroupLabel());
        }
        if (value.getMinimumRequired() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getMinimumRequired());
        }
        if (value.getMaximumAllowed() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getMaximumAllowed());
        }
        if (value.getGroupRule() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getGroupRule());
        }
        if (value.getTabGroupLabel() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getTabGroupLabel());
        }
        if (value.getTooltip() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getTooltip());
        }
        if (value.getConditionalParentLabel() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getConditionalParentLabel());
        }
        if (value.getConditionalParentValue() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getConditionalParentValue());
        }
        // This is placeholder 41, the last. Adding a column means extending the column list, the
        // VALUES placeholders, this bind sequence, both read paths and the DbTemplateTab
        // constructor call together.
        final Integer _tmp_7;
        if (value.getConcealValueOnDocument() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getConcealValueOnDocument() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, _tmp_7);
        }
      }
    };
    // acquire and release bracket each use of this statement, so one compiled DELETE can serve
    // repeated calls.
    this.__preparedStmtOfDeleteTemplateRecipientTabs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // recipientId is the first placeholder and templateId the second. The method binds them in
        // this order even though its parameters arrive as templateId, recipientId.
        final String _query = "DELETE from templateTab WHERE recipientId = ? AND templateId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one tab synchronously on the calling thread. The write sits inside a
   * transaction and is committed only if insert returns normally.
   */
  @Override
  public void insertTab(DbTemplateTab tab) {
    // Room's check that this blocking call is not being made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the finally
      // block then rolls the write back.
      __insertionAdapterOfDbTemplateTab.insert(tab);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on both success and failure, so the transaction opened above is never
      // left open.
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose recipientId and templateId both equal the arguments, synchronously and
   * inside a transaction. When no row matches, nothing changes and no error is raised.
   */
  @Override
  public void deleteTemplateRecipientTabs(String templateId, String recipientId) {
    // Same check as in insertTab against running this blocking delete inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTemplateRecipientTabs.acquire();
    int _argIndex = 1;
    // A null recipientId binds NULL. Since recipientId = NULL is never true in SQL, that call
    // deletes no rows, even rows whose stored recipientId is NULL. A null templateId behaves the
    // same way.
    if (recipientId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recipientId);
    }
    // Index 2 receives templateId to match the second placeholder in the DELETE text.
    _argIndex = 2;
    if (templateId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, templateId);
    }
    // The outer finally releases the statement even when beginTransaction or the delete throws, so
    // a failure does not leave it acquired.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of deleted rows, and that count is discarded, so
        // callers get no count back.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release comes after the transaction has ended, so the statement is handed back only once
      // its execution is finished.
      __preparedStmtOfDeleteTemplateRecipientTabs.release(_stmt);
    }
  }

  /**
   * Returns all tabs of one template as a Single. The template id is bound now, but the query runs
   * only when the Single is subscribed, on the subscribing thread unless the caller moves it with
   * subscribeOn.
   */
  @Override
  public Single<List<DbTemplateTab>> getAllTabs(String templateId) {
    // SELECT * returns every column in the table's own order, which is why the loop below looks
    // each column up by name.
    final String _sql = "SELECT * from templateTab WHERE templateId = ?";
    // Takes a pooled RoomSQLiteQuery with room for one argument. Its release back to the pool
    // happens only in the callable's finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null templateId binds NULL, and templateId = NULL matches no row, so the Single then emits
    // an empty list rather than rows whose templateId is NULL.
    if (templateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateId);
    }
    // Each subscription reruns the callable. The returned list is never null, so the Single emits
    // a list, empty when nothing matches, and does not fail on an empty result.
    return RxRoom.createSingle(new Callable<List<DbTemplateTab>>() {
      @Override
      public List<DbTemplateTab> call() throws Exception {
        // Runs the query with no cancellation signal. The false flag tells DBUtil not to copy the
        // cursor into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before the loop. A column missing from the
          // table makes getColumnIndexOrThrow throw before any row is read, so a partial list is
          // never emitted.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfXPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "xPosition");
          final int _cursorIndexOfYPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "yPosition");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTabIdUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tabIdUuid");
          final int _cursorIndexOfTabLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "tabLabel");
          final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "optional");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfValidationPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "validationPattern");
          final int _cursorIndexOfValidationMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "validationMessage");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfDSStampType = CursorUtil.getColumnIndexOrThrow(_cursor, "DSStampType");
          final int _cursorIndexOfMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLength");
          final int _cursorIndexOfScaleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleValue");
          final int _cursorIndexOfDisableAutoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "disableAutoSize");
          final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize");
          final int _cursorIndexOfAnchorString = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorString");
          final int _cursorIndexOfAnchorUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorUnits");
          final int _cursorIndexOfAnchorXOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorXOffset");
          final int _cursorIndexOfAnchorYOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorYOffset");
          final int _cursorIndexOfAnchorIgnoreIfNotPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorIgnoreIfNotPresent");
          final int _cursorIndexOfAnchorCaseSensitive = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorCaseSensitive");
          final int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "groupLabel");
          final int _cursorIndexOfMinimumRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumRequired");
          final int _cursorIndexOfMaximumAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumAllowed");
          final int _cursorIndexOfGroupRule = CursorUtil.getColumnIndexOrThrow(_cursor, "groupRule");
          final int _cursorIndexOfTabGroupLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "tabGroupLabel");
          final int _cursorIndexOfTooltip = CursorUtil.getColumnIndexOrThrow(_cursor, "tooltip");
          final int _cursorIndexOfConditionalParentLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "conditionalParentLabel");
          final int _cursorIndexOfConditionalParentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "conditionalParentValue");
          final int _cursorIndexOfConcealValueOnDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "concealValueOnDocument");
          // Sized to the cursor's row count, so a query returning 30 rows fills the list without
          // growing it.
          final List<DbTemplateTab> _result = new ArrayList<DbTemplateTab>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances and reports
          // whether a row exists. Zero rows leave the list empty.
          while(_cursor.moveToNext()) {
            final DbTemplateTab _item;
            final int _tmpId;
            // The id is read with getInt and no null check, matching the int that the
            // DbTemplateTab constructor receives.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDocumentId;
            // Each text column checks isNull first, so a stored NULL reaches the tab as null
            // instead of going through getString.
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
            }
            final String _tmpRecipientId;
            if (_cursor.isNull(_cursorIndexOfRecipientId)) {
              _tmpRecipientId = null;
            } else {
              _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            // Integer columns are read the same way: NULL gives null, and any other value goes
            // through getInt into the Integer field.
            final Integer _tmpXPosition;
            if (_cursor.isNull(_cursorIndexOfXPosition)) {
              _tmpXPosition = null;
            } else {
              _tmpXPosition = _cursor.getInt(_cursorIndexOfXPosition);
            }
            final Integer _tmpYPosition;
            if (_cursor.isNull(_cursorIndexOfYPosition)) {
              _tmpYPosition = null;
            } else {
              _tmpYPosition = _cursor.getInt(_cursorIndexOfYPosition);
            }
            // Height is read with getFloat into a Float, the reverse of the bindDouble used on
            // insert.
            final Float _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
            }
            final Float _tmpWidth;
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null;
            } else {
              _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
            }
            // The tab type is first read as a nullable Integer and only then converted, so a NULL
            // column reaches toDSTabType as null.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfType);
            }
            // Whatever toDSTabType returns for the stored integer, or for null, is what the tab
            // receives as its type.
            final DSTabType _tmpType;
            _tmpType = __converters.toDSTabType(_tmp);
            final String _tmpTabIdUuid;
            if (_cursor.isNull(_cursorIndexOfTabIdUuid)) {
              _tmpTabIdUuid = null;
            } else {
              _tmpTabIdUuid = _cursor.getString(_cursorIndexOfTabIdUuid);
            }
            final String _tmpTabLabel;
            if (_cursor.isNull(_cursorIndexOfTabLabel)) {
              _tmpTabLabel = null;
            } else {
              _tmpTabLabel = _cursor.getString(_cursorIndexOfTabLabel);
            }
            final Integer _tmpPageNumber;
            if (_cursor.isNull(_cursorIndexOfPageNumber)) {
              _tmpPageNumber = null;
            } else {
              _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // Flags are read as a nullable Integer and then mapped: NULL stays null, 0 becomes
            // false, and any other number, whether 1 or 2, becomes true.
            final Boolean _tmpOptional;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOptional)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOptional);
            }
            if (_tmp_1 == null) {
              _tmpOptional = null;
            } else {
              // Comparing with 0 rather than 1 means any nonzero value written by other means
              // still reads as true.
              _tmpOptional = _tmp_1 != 0;
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            if (_tmp_2 == null) {
              _tmpLocked = null;
            } else {
              _tmpLocked = _tmp_2 != 0;
            }
            final String _tmpValidationPattern;
            if (_cursor.isNull(_cursorIndexOfValidationPattern)) {
              _tmpValidationPattern = null;
            } else {
              _tmpValidationPattern = _cursor.getString(_cursorIndexOfValidationPattern);
            }
            final String _tmpValidationMessage;
            if (_cursor.isNull(_cursorIndexOfValidationMessage)) {
              _tmpValidationMessage = null;
            } else {
              _tmpValidationMessage = _cursor.getString(_cursorIndexOfValidationMessage);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            // The stamp column is read as a nullable Integer first, so NULL is passed on as null
            // instead of becoming 0 through getInt.
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDSStampType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDSStampType);
            }
            final DSStampType _tmpDSStampType;
            // toStampType receives the raw Integer from the DSStampType column, null included, and
            // its result is used as it is.
            _tmpDSStampType = __converters.toStampType(_tmp_3);
            final Integer _tmpMaxLength;
            if (_cursor.isNull(_cursorIndexOfMaxLength)) {
              _tmpMaxLength = null;
            } else {
              _tmpMaxLength = _cursor.getInt(_cursorIndexOfMaxLength);
            }
            // Scale is read back as a Float with the same NULL handling as height and width.
            final Float _tmpScaleValue;
            if (_cursor.isNull(_cursorIndexOfScaleValue)) {
              _tmpScaleValue = null;
            } else {
              _tmpScaleValue = _cursor.getFloat(_cursorIndexOfScaleValue);
            }
            final Boolean _tmpDisableAutoSize;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDisableAutoSize)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDisableAutoSize);
            }
            if (_tmp_4 == null) {
              _tmpDisableAutoSize = null;
            } else {
              _tmpDisableAutoSize = _tmp_4 != 0;
            }
            final String _tmpFont;
            if (_cursor.isNull(_cursorIndexOfFont)) {
              _tmpFont = null;
            } else {
              _tmpFont = _cursor.getString(_cursorIndexOfFont);
            }
            final String _tmpFontColor;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmpFontColor = null;
            } else {
              _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
            }
            final String _tmpFontSize;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmpFontSize = null;
            } else {
              _tmpFontSize = _cursor.getString(_cursorIndexOfFontSize);
            }
            final String _tmpAnchorString;
            if (_cursor.isNull(_cursorIndexOfAnchorString)) {
              _tmpAnchorString = null;
            } else {
              _tmpAnchorString = _cursor.getString(_cursorIndexOfAnchorString);
            }
            final String _tmpAnchorUnits;
            if (_cursor.isNull(_cursorIndexOfAnchorUnits)) {
              _tmpAnchorUnits = null;
            } else {
              _tmpAnchorUnits = _cursor.getString(_cursorIndexOfAnchorUnits);
            }
            final Integer _tmpAnchorXOffset;
            if (_cursor.isNull(_cursorIndexOfAnchorXOffset)) {
              _tmpAnchorXOffset = null;
            } else {
              _tmpAnchorXOffset = _cursor.getInt(_cursorIndexOfAnchorXOffset);
            }
            final Integer _tmpAnchorYOffset;
            if (_cursor.isNull(_cursorIndexOfAnchorYOffset)) {
              _tmpAnchorYOffset = null;
            } else {
              _tmpAnchorYOffset = _cursor.getInt(_cursorIndexOfAnchorYOffset);
            }
            final Boolean _tmpAnchorIgnoreIfNotPresent;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAnchorIgnoreIfNotPresent)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfAnchorIgnoreIfNotPresent);
            }
            if (_tmp_5 == null) {
              _tmpAnchorIgnoreIfNotPresent = null;
            } else {
              _tmpAnchorIgnoreIfNotPresent = _tmp_5 != 0;
            }
            final Boolean _tmpAnchorCaseSensitive;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAnchorCaseSensitive)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfAnchorCaseSensitive);
            }
            if (_tmp_6 == null) {
              _tmpAnchorCaseSensitive = null;
            } else {
              _tmpAnchorCaseSensitive = _tmp_6 != 0;
            }
            final String _tmpGroupLabel;
            if (_cursor.isNull(_cursorIndexOfGroupLabel)) {
              _tmpGroupLabel = null;
            } else {
              _tmpGroupLabel = _cursor.getString(_cursorIndexOfGroupLabel);
            }
            final Integer _tmpMinimumRequired;
            if (_cursor.isNull(_cursorIndexOfMinimumRequired)) {
              _tmpMinimumRequired = null;
            } else {
              _tmpMinimumRequired = _cursor.getInt(_cursorIndexOfMinimumRequired);
            }
            final Integer _tmpMaximumAllowed;
            if (_cursor.isNull(_cursorIndexOfMaximumAllowed)) {
              _tmpMaximumAllowed = null;
            } else {
              _tmpMaximumAllowed = _cursor.getInt(_cursorIndexOfMaximumAllowed);
            }
            final String _tmpGroupRule;
            if (_cursor.isNull(_cursorIndexOfGroupRule)) {
              _tmpGroupRule = null;
            } else {
              _tmpGroupRule = _cursor.getString(_cursorIndexOfGroupRule);
            }
            final String _tmpTabGroupLabel;
            if (_cursor.isNull(_cursorIndexOfTabGroupLabel)) {
              _tmpTabGroupLabel = null;
            } else {
              _tmpTabGroupLabel = _cursor.getString(_cursorIndexOfTabGroupLabel);
            }
            final String _tmpTooltip;
            if (_cursor.isNull(_cursorIndexOfTooltip)) {
              _tmpTooltip = null;
            } else {
              _tmpTooltip = _cursor.getString(_cursorIndexOfTooltip);
            }
            final String _tmpConditionalParentLabel;
            if (_cursor.isNull(_cursorIndexOfConditionalParentLabel)) {
              _tmpConditionalParentLabel = null;
            } else {
              _tmpConditionalParentLabel = _cursor.getString(_cursorIndexOfConditionalParentLabel);
            }
            final String _tmpConditionalParentValue;
            if (_cursor.isNull(_cursorIndexOfConditionalParentValue)) {
              _tmpConditionalParentValue = null;
            } else {
              _tmpConditionalParentValue = _cursor.getString(_cursorIndexOfConditionalParentValue);
            }
            final Boolean _tmpConcealValueOnDocument;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfConcealValueOnDocument)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfConcealValueOnDocument);
            }
            if (_tmp_7 == null) {
              _tmpConcealValueOnDocument = null;
            } else {
              _tmpConcealValueOnDocument = _tmp_7 != 0;
            }
            // Constructor arguments follow the same 41-column order as the insert. Adjacent fields
            // of the same type, such as xPosition and yPosition, would swap without any error if
            // this order and the constructor's drifted apart.
            _item = new DbTemplateTab(_tmpId,_tmpDocumentId,_tmpRecipientId,_tmpTemplateId,_tmpXPosition,_tmpYPosition,_tmpHeight,_tmpWidth,_tmpType,_tmpTabIdUuid,_tmpTabLabel,_tmpPageNumber,_tmpName,_tmpOptional,_tmpGroupName,_tmpLocked,_tmpValidationPattern,_tmpValidationMessage,_tmpValue,_tmpDSStampType,_tmpMaxLength,_tmpScaleValue,_tmpDisableAutoSize,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpAnchorString,_tmpAnchorUnits,_tmpAnchorXOffset,_tmpAnchorYOffset,_tmpAnchorIgnoreIfNotPresent,_tmpAnchorCaseSensitive,_tmpGroupLabel,_tmpMinimumRequired,_tmpMaximumAllowed,_tmpGroupRule,_tmpTabGroupLabel,_tmpTooltip,_tmpConditionalParentLabel,_tmpConditionalParentValue,_tmpConcealValueOnDocument);
            _result.add(_item);
          }
          // A new list is built on every run, so each subscription receives its own list.
          return _result;
        } finally {
          // The cursor is closed in finally, so an exception while mapping a row does not leave it
          // open.
          _cursor.close();
        }
      }

      // The pooled query goes back to the pool only when this callable is garbage-collected, not
      // after each run, which keeps its bound argument in place for repeated subscriptions to the
      // same Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the tabs for one recipient within one template as a Single. Binding, deferral and row
   * mapping follow getAllTabs, with a second argument and a narrower WHERE clause.
   */
  @Override
  public Single<List<DbTemplateTab>> getRecipientTabs(String recipientId,
      String templateId) {
    // Both conditions must hold, so a row for the right template but another recipient is
    // excluded.
    final String _sql = "SELECT * from templateTab WHERE recipientId = ? AND templateId = ?";
    // Pooled query with two argument slots. recipientId fills the first and templateId the second,
    // the order of the placeholders and of this method's parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // If either argument is null, its equality is false for every row, and the emitted list is
    // then empty.
    if (recipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recipientId);
    }
    _argIndex = 2;
    if (templateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, templateId);
    }
    // The same deferred, rerunnable Single as in getAllTabs. Nothing touches the database until
    // subscription, and a read error reaches the subscriber as an error.
    return RxRoom.createSingle(new Callable<List<DbTemplateTab>>() {
      @Override
      public List<DbTemplateTab> call() throws Exception {
        // Runs on the subscribing thread with no cancellation signal and without copying the
        // cursor first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved once per run rather than per row. They are looked up by name, so
          // a change in the table's column order does not shift the mapping.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfXPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "xPosition");
          final int _cursorIndexOfYPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "yPosition");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTabIdUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "tabIdUuid");
          final int _cursorIndexOfTabLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "tabLabel");
          final int _cursorIndexOfPageNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pageNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOptional = CursorUtil.getColumnIndexOrThrow(_cursor, "optional");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfValidationPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "validationPattern");
          final int _cursorIndexOfValidationMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "validationMessage");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfDSStampType = CursorUtil.getColumnIndexOrThrow(_cursor, "DSStampType");
          final int _cursorIndexOfMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLength");
          final int _cursorIndexOfScaleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleValue");
          final int _cursorIndexOfDisableAutoSize = CursorUtil.getColumnIndexOrThrow(_cursor, "disableAutoSize");
          final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize");
          final int _cursorIndexOfAnchorString = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorString");
          final int _cursorIndexOfAnchorUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorUnits");
          final int _cursorIndexOfAnchorXOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorXOffset");
          final int _cursorIndexOfAnchorYOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorYOffset");
          final int _cursorIndexOfAnchorIgnoreIfNotPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorIgnoreIfNotPresent");
          final int _cursorIndexOfAnchorCaseSensitive = CursorUtil.getColumnIndexOrThrow(_cursor, "anchorCaseSensitive");
          final int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "groupLabel");
          final int _cursorIndexOfMinimumRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "minimumRequired");
          final int _cursorIndexOfMaximumAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "maximumAllowed");
          final int _cursorIndexOfGroupRule = CursorUtil.getColumnIndexOrThrow(_cursor, "groupRule");
          final int _cursorIndexOfTabGroupLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "tabGroupLabel");
          final int _cursorIndexOfTooltip = CursorUtil.getColumnIndexOrThrow(_cursor, "tooltip");
          final int _cursorIndexOfConditionalParentLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "conditionalParentLabel");
          final int _cursorIndexOfConditionalParentValue = CursorUtil.getColumnIndexOrThrow(_cursor, "conditionalParentValue");
          final int _cursorIndexOfConcealValueOnDocument = CursorUtil.getColumnIndexOrThrow(_cursor, "concealValueOnDocument");
          // Sized to the number of matching rows, which can be zero.
          final List<DbTemplateTab> _result = new ArrayList<DbTemplateTab>(_cursor.getCount());
          // Each step maps one matching row into one DbTemplateTab, and rows are added in the
          // order the cursor returns them.
          while(_cursor.moveToNext()) {
            final DbTemplateTab _item;
            final int _tmpId;
            // As in getAllTabs, the id needs no null check because it feeds an int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDocumentId;
            if (_cursor.isNull(_cursorIndexOfDocumentId)) {
              _tmpDocumentId = null;
            } else {
              _tmpDocumentId = _cursor.getString(_cursorIndexOfDocumentId);
            }
            final String _tmpRecipientId;
            if (_cursor.isNull(_cursorIndexOfRecipientId)) {
              _tmpRecipientId = null;
            } else {
              _tmpRecipientId = _cursor.getString(_cursorIndexOfRecipientId);
            }
            final String _tmpTemplateId;
            if (_cursor.isNull(_cursorIndexOfTemplateId)) {
              _tmpTemplateId = null;
            } else {
              _tmpTemplateId = _cursor.getString(_cursorIndexOfTemplateId);
            }
            final Integer _tmpXPosition;
            if (_cursor.isNull(_cursorIndexOfXPosition)) {
              _tmpXPosition = null;
            } else {
              _tmpXPosition = _cursor.getInt(_cursorIndexOfXPosition);
            }
            final Integer _tmpYPosition;
            if (_cursor.isNull(_cursorIndexOfYPosition)) {
              _tmpYPosition = null;
            } else {
              _tmpYPosition = _cursor.getInt(_cursorIndexOfYPosition);
            }
            final Float _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getFloat(_cursorIndexOfHeight);
            }
            final Float _tmpWidth;
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null;
            } else {
              _tmpWidth = _cursor.getFloat(_cursorIndexOfWidth);
            }
            // The raw type integer is kept nullable so that a NULL column reaches the converter as
            // null.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfType);
            }
            final DSTabType _tmpType;
            // Same conversion as in getAllTabs, through the shared Converters instance.
            _tmpType = __converters.toDSTabType(_tmp);
            final String _tmpTabIdUuid;
            if (_cursor.isNull(_cursorIndexOfTabIdUuid)) {
              _tmpTabIdUuid = null;
            } else {
              _tmpTabIdUuid = _cursor.getString(_cursorIndexOfTabIdUuid);
            }
            final String _tmpTabLabel;
            if (_cursor.isNull(_cursorIndexOfTabLabel)) {
              _tmpTabLabel = null;
            } else {
              _tmpTabLabel = _cursor.getString(_cursorIndexOfTabLabel);
            }
            final Integer _tmpPageNumber;
            if (_cursor.isNull(_cursorIndexOfPageNumber)) {
              _tmpPageNumber = null;
            } else {
              _tmpPageNumber = _cursor.getInt(_cursorIndexOfPageNumber);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Boolean _tmpOptional;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOptional)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfOptional);
            }
            if (_tmp_1 == null) {
              _tmpOptional = null;
            } else {
              // A stored 1 gives true, a stored 0 gives false, and NULL was already handled above
              // as null.
              _tmpOptional = _tmp_1 != 0;
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            if (_tmp_2 == null) {
              _tmpLocked = null;
            } else {
              _tmpLocked = _tmp_2 != 0;
            }
            final String _tmpValidationPattern;
            if (_cursor.isNull(_cursorIndexOfValidationPattern)) {
              _tmpValidationPattern = null;
            } else {
              _tmpValidationPattern = _cursor.getString(_cursorIndexOfValidationPattern);
            }
            final String _tmpValidationMessage;
            if (_cursor.isNull(_cursorIndexOfValidationMessage)) {
              _tmpValidationMessage = null;
            } else {
              _tmpValidationMessage = _cursor.getString(_cursorIndexOfValidationMessage);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDSStampType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDSStampType);
            }
            final DSStampType _tmpDSStampType;
            // The stamp type is rebuilt from its stored integer or from null, as on the other read
            // path.
            _tmpDSStampType = __converters.toStampType(_tmp_3);
            final Integer _tmpMaxLength;
            if (_cursor.isNull(_cursorIndexOfMaxLength)) {
              _tmpMaxLength = null;
            } else {
              _tmpMaxLength = _cursor.getInt(_cursorIndexOfMaxLength);
            }
            final Float _tmpScaleValue;
            if (_cursor.isNull(_cursorIndexOfScaleValue)) {
              _tmpScaleValue = null;
            } else {
              _tmpScaleValue = _cursor.getFloat(_cursorIndexOfScaleValue);
            }
            final Boolean _tmpDisableAutoSize;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDisableAutoSize)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDisableAutoSize);
            }
            if (_tmp_4 == null) {
              _tmpDisableAutoSize = null;
            } else {
              _tmpDisableAutoSize = _tmp_4 != 0;
            }
            final String _tmpFont;
            if (_cursor.isNull(_cursorIndexOfFont)) {
              _tmpFont = null;
            } else {
              _tmpFont = _cursor.getString(_cursorIndexOfFont);
            }
            final String _tmpFontColor;
            if (_cursor.isNull(_cursorIndexOfFontColor)) {
              _tmpFontColor = null;
            } else {
              _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
            }
            final String _tmpFontSize;
            if (_cursor.isNull(_cursorIndexOfFontSize)) {
              _tmpFontSize = null;
            } else {
              _tmpFontSize = _cursor.getString(_cursorIndexOfFontSize);
            }
            final String _tmpAnchorString;
            if (_cursor.isNull(_cursorIndexOfAnchorString)) {
              _tmpAnchorString = null;
            } else {
              _tmpAnchorString = _cursor.getString(_cursorIndexOfAnchorString);
            }
            final String _tmpAnchorUnits;
            if (_cursor.isNull(_cursorIndexOfAnchorUnits)) {
              _tmpAnchorUnits = null;
            } else {
              _tmpAnchorUnits = _cursor.getString(_cursorIndexOfAnchorUnits);
            }
            final Integer _tmpAnchorXOffset;
            if (_cursor.isNull(_cursorIndexOfAnchorXOffset)) {
              _tmpAnchorXOffset = null;
            } else {
              _tmpAnchorXOffset = _cursor.getInt(_cursorIndexOfAnchorXOffset);
            }
            final Integer _tmpAnchorYOffset;
            if (_cursor.isNull(_cursorIndexOfAnchorYOffset)) {
              _tmpAnchorYOffset = null;
            } else {
              _tmpAnchorYOffset = _cursor.getInt(_cursorIndexOfAnchorYOffset);
            }
            final Boolean _tmpAnchorIgnoreIfNotPresent;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAnchorIgnoreIfNotPresent)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfAnchorIgnoreIfNotPresent);
            }
            if (_tmp_5 == null) {
              _tmpAnchorIgnoreIfNotPresent = null;
            } else {
              _tmpAnchorIgnoreIfNotPresent = _tmp_5 != 0;
            }
            final Boolean _tmpAnchorCaseSensitive;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAnchorCaseSensitive)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfAnchorCaseSensitive);
            }
            if (_tmp_6 == null) {
              _tmpAnchorCaseSensitive = null;
            } else {
              _tmpAnchorCaseSensitive = _tmp_6 != 0;
            }
            final String _tmpGroupLabel;
            if (_cursor.isNull(_cursorIndexOfGroupLabel)) {
              _tmpGroupLabel = null;
            } else {
              _tmpGroupLabel = _cursor.getString(_cursorIndexOfGroupLabel);
            }
            final Integer _tmpMinimumRequired;
            if (_cursor.isNull(_cursorIndexOfMinimumRequired)) {
              _tmpMinimumRequired = null;
            } else {
              _tmpMinimumRequired = _cursor.getInt(_cursorIndexOfMinimumRequired);
            }
            final Integer _tmpMaximumAllowed;
            if (_cursor.isNull(_cursorIndexOfMaximumAllowed)) {
              _tmpMaximumAllowed = null;
            } else {
              _tmpMaximumAllowed = _cursor.getInt(_cursorIndexOfMaximumAllowed);
            }
            final String _tmpGroupRule;
            if (_cursor.isNull(_cursorIndexOfGroupRule)) {
              _tmpGroupRule = null;
            } else {
              _tmpGroupRule = _cursor.getString(_cursorIndexOfGroupRule);
            }
            final String _tmpTabGroupLabel;
            if (_cursor.isNull(_cursorIndexOfTabGroupLabel)) {
              _tmpTabGroupLabel = null;
            } else {
              _tmpTabGroupLabel = _cursor.getString(_cursorIndexOfTabGroupLabel);
            }
            final String _tmpTooltip;
            if (_cursor.isNull(_cursorIndexOfTooltip)) {
              _tmpTooltip = null;
            } else {
              _tmpTooltip = _cursor.getString(_cursorIndexOfTooltip);
            }
            final String _tmpConditionalParentLabel;
            if (_cursor.isNull(_cursorIndexOfConditionalParentLabel)) {
              _tmpConditionalParentLabel = null;
            } else {
              _tmpConditionalParentLabel = _cursor.getString(_cursorIndexOfConditionalParentLabel);
            }
            final String _tmpConditionalParentValue;
            if (_cursor.isNull(_cursorIndexOfConditionalParentValue)) {
              _tmpConditionalParentValue = null;
            } else {
              _tmpConditionalParentValue = _cursor.getString(_cursorIndexOfConditionalParentValue);
            }
            final Boolean _tmpConcealValueOnDocument;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfConcealValueOnDocument)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfConcealValueOnDocument);
            }
            if (_tmp_7 == null) {
              _tmpConcealValueOnDocument = null;
            } else {
              _tmpConcealValueOnDocument = _tmp_7 != 0;
            }
            // Argument order must match the insert's column order and the constructor's parameter
            // order, exactly as in getAllTabs.
            _item = new DbTemplateTab(_tmpId,_tmpDocumentId,_tmpRecipientId,_tmpTemplateId,_tmpXPosition,_tmpYPosition,_tmpHeight,_tmpWidth,_tmpType,_tmpTabIdUuid,_tmpTabLabel,_tmpPageNumber,_tmpName,_tmpOptional,_tmpGroupName,_tmpLocked,_tmpValidationPattern,_tmpValidationMessage,_tmpValue,_tmpDSStampType,_tmpMaxLength,_tmpScaleValue,_tmpDisableAutoSize,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpAnchorString,_tmpAnchorUnits,_tmpAnchorXOffset,_tmpAnchorYOffset,_tmpAnchorIgnoreIfNotPresent,_tmpAnchorCaseSensitive,_tmpGroupLabel,_tmpMinimumRequired,_tmpMaximumAllowed,_tmpGroupRule,_tmpTabGroupLabel,_tmpTooltip,_tmpConditionalParentLabel,_tmpConditionalParentValue,_tmpConcealValueOnDocument);
            _result.add(_item);
          }
          // The list is returned to the Single, which emits it even when it is empty.
          return _result;
        } finally {
          // Closing in finally also covers a failure from getColumnIndexOrThrow before the loop
          // starts.
          _cursor.close();
        }
      }

      // As in getAllTabs, the two-argument pooled query is released only when this callable is
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Tells Room this DAO needs no converter instances supplied from outside, since it creates its
   * own Converters in the __converters field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
