/*
 * Stores and loads envelope tab rows in the envelopeTab table of a RoomDatabase, one DbEnvelopeTab
 * per row with 42 columns. The constructor builds three reusable write statements: an
 * insert-or-replace and an id-keyed update, which bind every column in the same fixed order, and a
 * delete that matches both recipient and envelope. Each write method runs its statement inside its
 * own transaction. The two queries return RxJava Singles whose callables run a SELECT *, resolve
 * column indexes by name and rebuild each row field by field. One shared Converters instance maps
 * tab and stamp types to integers when writing and back when reading, and nullable Booleans are
 * stored as 1, 0 or NULL.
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

import com.dalvoza.androidsdk.domain.db.Converters;
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeTab;
import com.dalvoza.androidsdk.dsmodels.DSStampType;
import com.dalvoza.androidsdk.dsmodels.DSTabType;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements EnvelopeTabDao over a single database handle. Every method first asserts that no
 * suspending transaction is active before it touches the database.
 */
public final class EnvelopeTabDao_Impl implements EnvelopeTabDao {
  /**
   * Database that every statement and query in this class is built against and executed on; it is
   * fixed for the object's lifetime.
   */
  private final RoomDatabase __db;

  /**
   * The single converter shared by both bind methods and both read loops. Writes use fromDSTabType
   * and fromStampType, while reads use toDSTabType and toStampType, so a type value survives a
   * save-and-load round trip only if each pair maps back to the value it started from.
   */
  private final Converters __converters = new Converters();

  /**
   * Insert helper that binds a DbEnvelopeTab into the INSERT OR REPLACE statement defined below.
   * insertTab is its only caller here.
   */
  private final EntityInsertionAdapter<DbEnvelopeTab> __insertionAdapterOfDbEnvelopeTab;

  /**
   * Update helper that binds a DbEnvelopeTab into the id-keyed UPDATE statement defined below.
   * updateTab is its only caller here.
   */
  private final EntityDeletionOrUpdateAdapter<DbEnvelopeTab> __updateAdapterOfDbEnvelopeTab;

  /**
   * Shared holder for the recipient-and-envelope DELETE. deleteEnvelopeRecipientTabs borrows its
   * statement with acquire and hands it back with release on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEnvelopeRecipientTabs;

  /**
   * Builds the three statement holders once against the given database. Their SQL is fixed text,
   * so adding or renaming a column in envelopeTab means changing the column lists, the placeholder
   * counts, the bind indexes and the read loops together.
   */
  public EnvelopeTabDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbEnvelopeTab = new EntityInsertionAdapter<DbEnvelopeTab>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means that a row clashing on a key or unique constraint is deleted and this
        // row is written in its place. nullif(?, 0) turns an id of 0 into SQL NULL, so a tab whose
        // id is still 0 is written without an explicit key, while a tab with id 17 overwrites the
        // existing row 17.
        return "INSERT OR REPLACE INTO `envelopeTab` (`id`,`documentId`,`recipientId`,`envelopeId`,`xPosition`,`yPosition`,`height`,`width`,`type`,`tabIdUuid`,`tabLabel`,`pageNumber`,`name`,`optional`,`groupName`,`value`,`locked`,`validationPattern`,`validationMessage`,`DSStampType`,`maxLength`,`scaleValue`,`paymentsAvailable`,`disableAutoSize`,`font`,`fontColor`,`fontSize`,`anchorString`,`anchorUnits`,`anchorXOffset`,`anchorYOffset`,`anchorIgnoreIfNotPresent`,`anchorCaseSensitive`,`groupLabel`,`minimumRequired`,`maximumAllowed`,`groupRule`,`tabGroupLabel`,`tooltip`,`conditionalParentLabel`,`conditionalParentValue`,`concealValueOnDocument`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills parameters 1 to 42 in the exact order of the column list above; a shifted index
      // would silently store a value in the wrong column.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DbEnvelopeTab value) {
        // The id is a primitive and always bound, and it feeds the nullif in the VALUES list.
        stmt.bindLong(1, value.getId());
        // Every nullable string field follows this pattern: a Java null becomes SQL NULL, never
        // the text "null", which the readers below turn back into null.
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
        if (value.getEnvelopeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEnvelopeId());
        }
        // Positions are bound as integers with bindLong. Height and width just below are widened
        // from Float to double for bindDouble.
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
        final Integer _tmp;
        // The tab type is stored as the integer the converter returns; if it returns null, column
        // 9 gets NULL.
        _tmp = __converters.fromDSTabType(value.getType());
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
        // Nullable Booleans use three states: null is stored as NULL, true as 1 and false as 0.
        // The same mapping is used for locked, paymentsAvailable, disableAutoSize, the two anchor
        // flags and concealValueOnDocument further down.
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
        if (value.getValue() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getValue());
        }
        final Integer _tmp_2;
        if (value.getLocked() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getLocked() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_2);
        }
        if (value.getValidationPattern() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getValidationPattern());
        }
        if (value.getValidationMessage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getValidationMessage());
        }
        final Integer _tmp_3;
        // The stamp type goes through the converter in the same way as the tab type, into column
        // 20.
        _tmp_3 = __converters.fromStampType(value.getDSStampType());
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
        // scaleValue is a Float like height and width and is widened to double for binding.
        if (value.getScaleValue() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getScaleValue());
        }
        final Integer _tmp_4;
        if (value.getPaymentsAvailable() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getPaymentsAvailable() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getDisableAutoSize() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getDisableAutoSize() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_5);
        }
        if (value.getFont() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFont());
        }
        if (value.getFontColor() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFontColor());
        }
        // fontSize is bound as a string, not a number, and the readers read it back with
        // getString.
        if (value.getFontSize() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFontSize());
        }
        if (value.getAnchorString() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAnchorString());
        }
        if (value.getAnchorUnits() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAnchorUnits());
        }
        // Anchor offsets are integers bound with bindLong, unlike the float-valued size fields.
        if (value.getAnchorXOffset() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getAnchorXOffset());
        }
        if (value.getAnchorYOffset() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getAnchorYOffset());
        }
        final Integer _tmp_6;
        if (value.getAnchorIgnoreIfNotPresent() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getAnchorIgnoreIfNotPresent() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getAnchorCaseSensitive() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getAnchorCaseSensitive() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_7);
        }
        if (value.getGroupLabel() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getGroupLabel());
        }
        // The minimum and maximum counts are plain nullable integers with no range check here; any
        // value, including a minimum greater than the maximum, is stored as given.
        if (value.getMinimumRequired() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getMinimumRequired());
        }
        if (value.getMaximumAllowed() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getMaximumAllowed());
        }
        if (value.getGroupRule() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getGroupRule());
        }
        if (value.getTabGroupLabel() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getTabGroupLabel());
        }
        if (value.getTooltip() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getTooltip());
        }
        if (value.getConditionalParentLabel() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getConditionalParentLabel());
        }
        if (value.getConditionalParentValue() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getConditionalParentValue());
        }
        // The last Boolean field fills parameter 42, which is the last placeholder of the insert.
        final Integer _tmp_8;
        if (value.getConcealValueOnDocument() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getConcealValueOnDocument() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, _tmp_8);
        }
      }
    };
    // Update helper for existing rows. OR ABORT makes a constraint violation cancel this statement
    // with an error instead of replacing anything. A tab whose id matches no row changes nothing
    // and raises no error.
    this.__updateAdapterOfDbEnvelopeTab = new EntityDeletionOrUpdateAdapter<DbEnvelopeTab>(__db) {
      @Override
      protected String createQuery() {
        // Has 43 placeholders: 42 for the SET list in the same column order as the insert, and one
        // more for the WHERE id.
        return "UPDATE OR ABORT `envelopeTab` SET `id` = ?,`documentId` = ?,`recipientId` = ?,`envelopeId` = ?,`xPosition` = ?,`yPosition` = ?,`height` = ?,`width` = ?,`type` = ?,`tabIdUuid` = ?,`tabLabel` = ?,`pageNumber` = ?,`name` = ?,`optional` = ?,`groupName` = ?,`value` = ?,`locked` = ?,`validationPattern` = ?,`validationMessage` = ?,`DSStampType` = ?,`maxLength` = ?,`scaleValue` = ?,`paymentsAvailable` = ?,`disableAutoSize` = ?,`font` = ?,`fontColor` = ?,`fontSize` = ?,`anchorString` = ?,`anchorUnits` = ?,`anchorXOffset` = ?,`anchorYOffset` = ?,`anchorIgnoreIfNotPresent` = ?,`anchorCaseSensitive` = ?,`groupLabel` = ?,`minimumRequired` = ?,`maximumAllowed` = ?,`groupRule` = ?,`tabGroupLabel` = ?,`tooltip` = ?,`conditionalParentLabel` = ?,`conditionalParentValue` = ?,`concealValueOnDocument` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DbEnvelopeTab value) {
        // Parameters 1 to 42 mirror the insert binding exactly, null handling included, so a
        // change to one bind method has to be repeated in the other.
        stmt.bindLong(1, value.getId());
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
        if (value.getEnvelopeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEnvelopeId());
        }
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
        // Same converter call as on insert, so stored type integers stay consistent between
        // inserted and updated rows.
        final Integer _tmp;
        _tmp = __converters.fromDSTabType(value.getType());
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
        // Same three-state Boolean mapping as the insert: null to NULL, true to 1, false to 0.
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
        if (value.getValue() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getValue());
        }
        final Integer _tmp_2;
        if (value.getLocked() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getLocked() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_2);
        }
        if (value.getValidationPattern() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getValidationPattern());
        }
        if (value.getValidationMessage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getValidationMessage());
        }
        final Integer _tmp_3;
        // The stamp type is converted exactly as on insert, into column 20.
        _tmp_3 = __converters.fromStampType(value.getDSStampType());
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
        if (value.getPaymentsAvailable() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.getPaymentsAvailable() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.getDisableAutoSize() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.getDisableAutoSize() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_5);
        }
        if (value.getFont() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getFont());
        }
        if (value.getFontColor() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getFontColor());
        }
        if (value.getFontSize() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getFontSize());
        }
        if (value.getAnchorString() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAnchorString());
        }
        if (value.getAnchorUnits() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getAnchorUnits());
        }
        if (value.getAnchorXOffset() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getAnchorXOffset());
        }
        if (value.getAnchorYOffset() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getAnchorYOffset());
        }
        final Integer _tmp_6;
        if (value.getAnchorIgnoreIfNotPresent() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.getAnchorIgnoreIfNotPresent() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.getAnchorCaseSensitive() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getAnchorCaseSensitive() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_7);
        }
        if (value.getGroupLabel() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getGroupLabel());
        }
        if (value.getMinimumRequired() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getMinimumRequired());
        }
        if (value.getMaximumAllowed() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getMaximumAllowed());
        }
        if (value.getGroupRule() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getGroupRule());
        }
        if (value.getTabGroupLabel() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getTabGroupLabel());
        }
        if (value.getTooltip() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getTooltip());
        }
        if (value.getConditionalParentLabel() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getConditionalParentLabel());
        }
        if (value.getConditionalParentValue() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getConditionalParentValue());
        }
        // The final field fills parameter 42, the last one in the SET list.
        final Integer _tmp_8;
        if (value.getConcealValueOnDocument() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getConcealValueOnDocument() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, _tmp_8);
        }
        // Parameter 43 feeds the WHERE clause. It carries the same id as parameter 1, so the key
        // column is rewritten to its own value and the row keeps its identity.
        stmt.bindLong(43, value.getId());
      }
    };
    // Builds the shared DELETE holder; its SQL is produced by createQuery below.
    this.__preparedStmtOfDeleteEnvelopeRecipientTabs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must match. Because recipientId = NULL is never true in SQL, passing a
        // null recipient or envelope deletes no rows.
        final String _query = "DELETE FROM envelopeTab WHERE recipientId = ?  AND envelopeId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces a single tab inside its own transaction.
   */
  @Override
  public void insertTab(final DbEnvelopeTab tab) {
    __db.assertNotSuspendingTransaction();
    // The transaction wraps the single insert so that a failure during binding or execution leaves
    // the table unchanged.
    __db.beginTransaction();
    try {
      // Any exception thrown here skips setTransactionSuccessful, so the finally block ends the
      // transaction without committing and the insert is rolled back.
      __insertionAdapterOfDbEnvelopeTab.insert(tab);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful ran before it; otherwise it
      // rolls back.
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the row whose id equals tab's id, in its own transaction. The
   * number of affected rows from handle is not returned, so callers cannot tell whether a row
   * matched.
   */
  @Override
  public void updateTab(final DbEnvelopeTab tab) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all 43 parameters through the update adapter and executes the statement once.
      __updateAdapterOfDbEnvelopeTab.handle(tab);
      __db.setTransactionSuccessful();
    } finally {
      // Closing in finally ends the transaction even when the update throws, rolling it back in
      // that case.
      __db.endTransaction();
    }
  }

  /**
   * Removes every tab that belongs to one recipient within one envelope. The count of deleted rows
   * is discarded.
   */
  @Override
  public void deleteEnvelopeRecipientTabs(final String recipientId, final String envelopeId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement. The parameters are bound before the transaction opens, and the
    // borrowed statement must be handed back with release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEnvelopeRecipientTabs.acquire();
    int _argIndex = 1;
    // Null arguments are bound as SQL NULL, which per the WHERE clause above makes the delete
    // match nothing.
    if (recipientId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, recipientId);
    }
    _argIndex = 2;
    if (envelopeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, envelopeId);
    }
    // The outer try exists only so that release runs even if opening the transaction or the delete
    // itself throws.
    try {
      __db.beginTransaction();
      try {
        // Runs the delete; its returned row count is dropped.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Hands the statement back to the holder so later calls can reuse it instead of compiling
      // the SQL again.
      __preparedStmtOfDeleteEnvelopeRecipientTabs.release(_stmt);
    }
  }

  /**
   * Returns every tab stored for one envelope, across all recipients, as a Single that emits one
   * list. Nothing is read when this method is called; the query runs when the Single is
   * subscribed.
   */
  @Override
  public Single<List<DbEnvelopeTab>> getAllTabs(final String envelopeId) {
    final String _sql = "SELECT * from envelopeTab WHERE envelopeId = ?";
    // Takes a query object with one argument slot. It is bound here once and reused by every run
    // of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null envelopeId is bound as NULL, and envelopeId = NULL matches no row, so the Single then
    // emits an empty list.
    if (envelopeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, envelopeId);
    }
    // createSingle defers the callable until subscription. Each subscription runs the query again
    // against current data, and an exception thrown inside call reaches the subscriber as an
    // error.
    return RxRoom.createSingle(new Callable<List<DbEnvelopeTab>>() {
      @Override
      public List<DbEnvelopeTab> call() throws Exception {
        // Runs the bound SELECT on the database and returns a cursor over the matching rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop rather than assumed from
          // table order. getColumnIndexOrThrow throws when a column is missing, so the table
          // schema must contain all 42 names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
          final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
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
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfValidationPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "validationPattern");
          final int _cursorIndexOfValidationMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "validationMessage");
          final int _cursorIndexOfDSStampType = CursorUtil.getColumnIndexOrThrow(_cursor, "DSStampType");
          final int _cursorIndexOfMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLength");
          final int _cursorIndexOfScaleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleValue");
          final int _cursorIndexOfPaymentsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentsAvailable");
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
          // The list is presized to the cursor's row count, so no resizing happens while rows are
          // added.
          final List<DbEnvelopeTab> _result = new ArrayList<DbEnvelopeTab>(_cursor.getCount());
          // The cursor starts before the first row. With no matching rows the loop never runs and
          // an empty list is returned, not an error.
          while(_cursor.moveToNext()) {
            final DbEnvelopeTab _item;
            final int _tmpId;
            // The id is read into a primitive int, matching the primitive id bound on write.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpDocumentId;
            // Every nullable column is tested with isNull first, so SQL NULL becomes a Java null
            // instead of a default value from the cursor getter.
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
            final String _tmpEnvelopeId;
            if (_cursor.isNull(_cursorIndexOfEnvelopeId)) {
              _tmpEnvelopeId = null;
            } else {
              _tmpEnvelopeId = _cursor.getString(_cursorIndexOfEnvelopeId);
            }
            // Positions come back through getInt into Integer, mirroring the bindLong writes.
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
            // Height and width are written as doubles and read back with getFloat, restoring the
            // Float fields.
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
            final DSTabType _tmpType;
            final Integer _tmp;
            // NULL in the type column is passed to the converter as null, and whatever the
            // converter returns for null becomes the tab's type.
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfType);
            }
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
            // Any non-zero integer reads as true, so a stored 1 gives true, 0 gives false and NULL
            // gives null. A stray 2 would also read as true.
            _tmpOptional = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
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
            final DSStampType _tmpDSStampType;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDSStampType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDSStampType);
            }
            // The stamp type integer, or null, is mapped back through the same converter used when
            // writing.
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
            final Boolean _tmpPaymentsAvailable;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPaymentsAvailable)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfPaymentsAvailable);
            }
            _tmpPaymentsAvailable = _tmp_4 == null ? null : _tmp_4 != 0;
            final Boolean _tmpDisableAutoSize;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDisableAutoSize)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfDisableAutoSize);
            }
            _tmpDisableAutoSize = _tmp_5 == null ? null : _tmp_5 != 0;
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
            // fontSize is read as a string, matching how it is bound on write.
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
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAnchorIgnoreIfNotPresent)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfAnchorIgnoreIfNotPresent);
            }
            _tmpAnchorIgnoreIfNotPresent = _tmp_6 == null ? null : _tmp_6 != 0;
            final Boolean _tmpAnchorCaseSensitive;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAnchorCaseSensitive)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfAnchorCaseSensitive);
            }
            _tmpAnchorCaseSensitive = _tmp_7 == null ? null : _tmp_7 != 0;
            final String _tmpGroupLabel;
            if (_cursor.isNull(_cursorIndexOfGroupLabel)) {
              _tmpGroupLabel = null;
            } else {
              _tmpGroupLabel = _cursor.getString(_cursorIndexOfGroupLabel);
            }
            // Minimum and maximum counts come back as stored, with no validation of their values.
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
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConcealValueOnDocument)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfConcealValueOnDocument);
            }
            // The last Boolean uses the same non-zero rule; this is the last of the 42 columns
            // read.
            _tmpConcealValueOnDocument = _tmp_8 == null ? null : _tmp_8 != 0;
            // The constructor is called positionally with all 42 values, so their order here must
            // match DbEnvelopeTab's constructor parameters exactly; two swapped arguments of the
            // same type would compile and silently misplace data.
            _item = new DbEnvelopeTab(_tmpId,_tmpDocumentId,_tmpRecipientId,_tmpEnvelopeId,_tmpXPosition,_tmpYPosition,_tmpHeight,_tmpWidth,_tmpType,_tmpTabIdUuid,_tmpTabLabel,_tmpPageNumber,_tmpName,_tmpOptional,_tmpGroupName,_tmpValue,_tmpLocked,_tmpValidationPattern,_tmpValidationMessage,_tmpDSStampType,_tmpMaxLength,_tmpScaleValue,_tmpPaymentsAvailable,_tmpDisableAutoSize,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpAnchorString,_tmpAnchorUnits,_tmpAnchorXOffset,_tmpAnchorYOffset,_tmpAnchorIgnoreIfNotPresent,_tmpAnchorCaseSensitive,_tmpGroupLabel,_tmpMinimumRequired,_tmpMaximumAllowed,_tmpGroupRule,_tmpTabGroupLabel,_tmpTooltip,_tmpConditionalParentLabel,_tmpConditionalParentValue,_tmpConcealValueOnDocument);
            _result.add(_item);
          }
          // The list is built fresh on each run of call, so each subscriber receives its own list.
          return _result;
        } finally {
          // The cursor is closed in finally, including when a column lookup or conversion throws
          // partway through.
          _cursor.close();
        }
      }

      // The query object is released only when this callable is finalized, not after each run.
      // This keeps the bound statement usable for every resubscription of the same Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the tabs of one recipient within one envelope as a Single list. It follows the same
   * deferred, per-subscription pattern as getAllTabs, with one more bound argument.
   */
  @Override
  public Single<List<DbEnvelopeTab>> getRecipientTabs(final String recipientId,
      final String envelopeId) {
    final String _sql = "SELECT * from envelopeTab WHERE recipientId = ? AND envelopeId = ?";
    // Takes a query object with two argument slots, for recipientId and then envelopeId in the
    // order they appear in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Either argument being null binds NULL, which matches no row, so the emitted list is then
    // empty.
    if (recipientId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recipientId);
    }
    _argIndex = 2;
    if (envelopeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, envelopeId);
    }
    // Work starts only on subscription; each subscriber triggers a new read of the current rows.
    return RxRoom.createSingle(new Callable<List<DbEnvelopeTab>>() {
      @Override
      public List<DbEnvelopeTab> call() throws Exception {
        // Runs the two-argument SELECT on the database and returns a cursor over the matching
        // rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Resolves the same 42 column names as getAllTabs; both methods select * from the same
          // table and depend on the same schema.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
          final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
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
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
          final int _cursorIndexOfValidationPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "validationPattern");
          final int _cursorIndexOfValidationMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "validationMessage");
          final int _cursorIndexOfDSStampType = CursorUtil.getColumnIndexOrThrow(_cursor, "DSStampType");
          final int _cursorIndexOfMaxLength = CursorUtil.getColumnIndexOrThrow(_cursor, "maxLength");
          final int _cursorIndexOfScaleValue = CursorUtil.getColumnIndexOrThrow(_cursor, "scaleValue");
          final int _cursorIndexOfPaymentsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentsAvailable");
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
          // Presized to the number of matching rows.
          final List<DbEnvelopeTab> _result = new ArrayList<DbEnvelopeTab>(_cursor.getCount());
          // Walks each matching row once. An empty result leaves the list empty.
          while(_cursor.moveToNext()) {
            final DbEnvelopeTab _item;
            final int _tmpId;
            // The id is read as a primitive int, as in getAllTabs.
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
            final String _tmpEnvelopeId;
            if (_cursor.isNull(_cursorIndexOfEnvelopeId)) {
              _tmpEnvelopeId = null;
            } else {
              _tmpEnvelopeId = _cursor.getString(_cursorIndexOfEnvelopeId);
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
            final DSTabType _tmpType;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfType);
            }
            // The tab type is restored through the converter from its stored integer or null.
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
            // Stored Booleans follow the same rule as getAllTabs: non-zero is true, 0 is false and
            // NULL is null.
            _tmpOptional = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final Boolean _tmpLocked;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfLocked)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfLocked);
            }
            _tmpLocked = _tmp_2 == null ? null : _tmp_2 != 0;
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
            final DSStampType _tmpDSStampType;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDSStampType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDSStampType);
            }
            // The stamp type is restored through the converter in the same way as in getAllTabs.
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
            final Boolean _tmpPaymentsAvailable;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPaymentsAvailable)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfPaymentsAvailable);
            }
            _tmpPaymentsAvailable = _tmp_4 == null ? null : _tmp_4 != 0;
            final Boolean _tmpDisableAutoSize;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDisableAutoSize)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfDisableAutoSize);
            }
            _tmpDisableAutoSize = _tmp_5 == null ? null : _tmp_5 != 0;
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
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAnchorIgnoreIfNotPresent)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfAnchorIgnoreIfNotPresent);
            }
            _tmpAnchorIgnoreIfNotPresent = _tmp_6 == null ? null : _tmp_6 != 0;
            final Boolean _tmpAnchorCaseSensitive;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfAnchorCaseSensitive)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfAnchorCaseSensitive);
            }
            _tmpAnchorCaseSensitive = _tmp_7 == null ? null : _tmp_7 != 0;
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
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfConcealValueOnDocument)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfConcealValueOnDocument);
            }
            _tmpConcealValueOnDocument = _tmp_8 == null ? null : _tmp_8 != 0;
            // Builds the tab with the same positional argument order as getAllTabs; both loops
            // must change together if DbEnvelopeTab's constructor changes.
            _item = new DbEnvelopeTab(_tmpId,_tmpDocumentId,_tmpRecipientId,_tmpEnvelopeId,_tmpXPosition,_tmpYPosition,_tmpHeight,_tmpWidth,_tmpType,_tmpTabIdUuid,_tmpTabLabel,_tmpPageNumber,_tmpName,_tmpOptional,_tmpGroupName,_tmpValue,_tmpLocked,_tmpValidationPattern,_tmpValidationMessage,_tmpDSStampType,_tmpMaxLength,_tmpScaleValue,_tmpPaymentsAvailable,_tmpDisableAutoSize,_tmpFont,_tmpFontColor,_tmpFontSize,_tmpAnchorString,_tmpAnchorUnits,_tmpAnchorXOffset,_tmpAnchorYOffset,_tmpAnchorIgnoreIfNotPresent,_tmpAnchorCaseSensitive,_tmpGroupLabel,_tmpMinimumRequired,_tmpMaximumAllowed,_tmpGroupRule,_tmpTabGroupLabel,_tmpTooltip,_tmpConditionalParentLabel,_tmpConditionalParentValue,_tmpConcealValueOnDocument);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even if building a row throws.
          _cursor.close();
        }
      }

      // Returns the query object to its pool only once this callable is finalized, so every
      // resubscription can run the query again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list, so no converter instances have to be supplied from outside; the only
   * converter used is the one this class creates for itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
