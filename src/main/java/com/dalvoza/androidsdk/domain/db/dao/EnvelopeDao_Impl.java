/*
 * Stores, reads and removes envelope rows in a local SQLite table through the Room library,
 * converting each field of a DbEnvelope object to and from one of 48 table columns. Writes go
 * through three prepared statements built once in the constructor: an insert-or-replace, an update
 * keyed on envelopeId, and a delete by id. Each write runs inside its own database transaction.
 * Reads are returned as RxJava Single values that run their query only when subscribed. All date,
 * enum and status columns pass through one shared Converters instance, so stored values and
 * read-back values use the same mapping.
 */
package com.dalvoza.androidsdk.domain.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalvoza.androidsdk.domain.db.Converters;
import com.dalvoza.androidsdk.domain.db.models.DbEnvelope;
import com.dalvoza.androidsdk.util.DownloadStatus;
import com.dalvoza.androidsdk.util.EnvelopeStatus;
import com.dalvoza.androidsdk.util.SyncStatus;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements EnvelopeDao. Every method expects the RoomDatabase passed to the constructor, and the
 * column names and bind positions below must stay in step with the envelope table and with the
 * DbEnvelope constructor's parameter order.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EnvelopeDao_Impl implements EnvelopeDao {
  // Database handle that every statement, transaction and query in this class runs against. The
  // adapters and the shared delete statement are also bound to it when they are created.
  private final RoomDatabase __db;

  // Prepared insert for one DbEnvelope. The adapter reuses a single compiled statement and rebinds
  // all 48 parameters on each insert call.
  private final EntityInsertionAdapter<DbEnvelope> __insertionAdapterOfDbEnvelope;

  // Prepared update whose WHERE clause matches on envelopeId, so an object's id decides which row
  // its other 47 values overwrite.
  private final EntityDeletionOrUpdateAdapter<DbEnvelope> __updateAdapterOfDbEnvelope;

  // Delete-by-id statement shared across calls. It is acquired and released around each use so
  // concurrent callers do not overwrite each other's bound id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEnvelope;

  // One converter instance used by the insert, the update and both queries. Because it is shared,
  // a Date or status written here is decoded by the same methods when it is read back.
  private final Converters __converters = new Converters();

  // Builds the three write statements up front. None of them touches the database until a DAO
  // method acquires and executes it.
  public EnvelopeDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery supplies the SQL and bind fills its 48 placeholders from one
    // DbEnvelope, in the same order as the column list.
    this.__insertionAdapterOfDbEnvelope = new EntityInsertionAdapter<DbEnvelope>(__db) {
      @Override
      protected String createQuery() {
        // On a conflict SQLite replaces the existing row, so inserting an envelope whose id
        // already exists overwrites every column rather than failing. The column order fixes the
        // bind index of each field, for example emailSubject is the 18th column and is bound at
        // index 18.
        return "INSERT OR REPLACE INTO `envelope` (`envelopeId`,`allowMarkup`,`allowReassign`,`allowViewHistory`,`attachmentsUri`,`autoNavigation`,`certificateUri`,`completedDateTime`,`createdDateTime`,`customFieldsUri`,`declinedDateTime`,`deletedDateTime`,`deliveredDateTime`,`documentsCombinedUri`,`documentsUri`,`downloadStatus`,`emailBlurb`,`emailSubject`,`enableWetSign`,`enforceSignerVisibility`,`envelopeIdStamping`,`envelopeUri`,`initialSentDateTime`,`is21CFRPart11`,`isSignatureProviderEnvelope`,`lastModifiedDateTime`,`notificationUri`,`ownerName`,`purgeState`,`recipientsUri`,`senderEmail`,`senderName`,`senderUserId`,`sentDateTime`,`signerCanSignOnMobile`,`status`,`statusChangedDateTime`,`syncRetryCount`,`syncStatus`,`templatesUri`,`voidedDateTime`,`voidedReason`,`hasServerAssignedId`,`transactionId`,`envelopeName`,`brandId`,`combinedDocumentId`,`combinedDocumentUri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies each DbEnvelope getter into its numbered placeholder. Nullable values become SQL
      // NULL, Boolean flags become 1 or 0, dates and statuses go through the converters, and
      // strings are bound as text.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DbEnvelope value) {
        // Placeholder 1 is the envelope id. A null id is bound as NULL rather than skipped, so the
        // remaining indexes keep their positions.
        if (value.getEnvelopeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEnvelopeId());
        }
        // Nullable Boolean flags are stored as three states: true becomes 1, false becomes 0, and
        // null stays NULL. The read path maps any non-zero integer back to true, so the three
        // states survive a round trip.
        final Integer _tmp;
        if (value.getAllowMarkup() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAllowMarkup() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (value.getAllowReassign() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getAllowReassign() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getAllowViewHistory() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getAllowViewHistory() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        // Plain string fields are bound as text, or as NULL when the getter returns null. No
        // trimming or length check is done here.
        if (value.getAttachmentsUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAttachmentsUri());
        }
        final Integer _tmp_3;
        if (value.getAutoNavigation() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getAutoNavigation() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        if (value.getCertificateUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCertificateUri());
        }
        // Date fields are turned into a nullable Long by the shared converter, and a null result
        // is stored as NULL. The read path passes the stored long back through fromLong.
        final Long _tmp_4 = __converters.fromDate(value.getCompletedDateTime());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        final Long _tmp_5 = __converters.fromDate(value.getCreatedDateTime());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_5);
        }
        if (value.getCustomFieldsUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCustomFieldsUri());
        }
        final Long _tmp_6 = __converters.fromDate(value.getDeclinedDateTime());
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_6);
        }
        final Long _tmp_7 = __converters.fromDate(value.getDeletedDateTime());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_7);
        }
        final Long _tmp_8 = __converters.fromDate(value.getDeliveredDateTime());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_8);
        }
        if (value.getDocumentsCombinedUri() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDocumentsCombinedUri());
        }
        if (value.getDocumentsUri() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDocumentsUri());
        }
        final Integer _tmp_9 = __converters.fromDownloadStatus(value.getDownloadStatus());
        if (_tmp_9 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_9);
        }
        if (value.getEmailBlurb() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getEmailBlurb());
        }
        if (value.getEmailSubject() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEmailSubject());
        }
        final Integer _tmp_10;
        if (value.getEnableWetSign() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getEnableWetSign() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_10);
        }
        final Integer _tmp_11;
        if (value.getEnforceSignerVisibility() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.getEnforceSignerVisibility() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_11);
        }
        final Integer _tmp_12;
        if (value.getEnvelopeIdStamping() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.getEnvelopeIdStamping() ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_12);
        }
        if (value.getEnvelopeUri() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEnvelopeUri());
        }
        final Long _tmp_13 = __converters.fromDate(value.getInitialSentDateTime());
        if (_tmp_13 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_13);
        }
        final Integer _tmp_14;
        if (value.is21CFRPart11() == null) {
          _tmp_14 = null;
        } else {
          _tmp_14 = value.is21CFRPart11() ? 1 : 0;
        }
        if (_tmp_14 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_14);
        }
        final Integer _tmp_15;
        if (value.isSignatureProviderEnvelope() == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = value.isSignatureProviderEnvelope() ? 1 : 0;
        }
        if (_tmp_15 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_15);
        }
        // Unlike the other timestamp fields, lastModifiedDateTime is a String in DbEnvelope and is
        // stored as text without any converter.
        if (value.getLastModifiedDateTime() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLastModifiedDateTime());
        }
        if (value.getNotificationUri() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getNotificationUri());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getOwnerName());
        }
        if (value.getPurgeState() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getPurgeState());
        }
        if (value.getRecipientsUri() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getRecipientsUri());
        }
        if (value.getSenderEmail() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSenderEmail());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSenderName());
        }
        if (value.getSenderUserId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSenderUserId());
        }
        final Long _tmp_16 = __converters.fromDate(value.getSentDateTime());
        if (_tmp_16 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_16);
        }
        final Integer _tmp_17;
        if (value.getSignerCanSignOnMobile() == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = value.getSignerCanSignOnMobile() ? 1 : 0;
        }
        if (_tmp_17 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_17);
        }
        // fromEnvelopeStatus returns a primitive int, so this column is always bound to a number
        // and the NULL branch used for the other columns does not apply here.
        final int _tmp_18 = __converters.fromEnvelopeStatus(value.getStatus());
        stmt.bindLong(36, _tmp_18);
        final Long _tmp_19 = __converters.fromDate(value.getStatusChangedDateTime());
        if (_tmp_19 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, _tmp_19);
        }
        // The nullable retry count is bound as a long, which the Integer unboxes and widens into.
        // A null count is stored as NULL.
        if (value.getSyncRetryCount() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getSyncRetryCount());
        }
        // The sync status goes through the converter as a nullable Integer. Stored numbers are
        // what getEnvelopesBySyncStatus later compares against with its IN list.
        final Integer _tmp_20 = __converters.fromSyncStatus(value.getSyncStatus());
        if (_tmp_20 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_20);
        }
        if (value.getTemplatesUri() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getTemplatesUri());
        }
        final Long _tmp_21 = __converters.fromDate(value.getVoidedDateTime());
        if (_tmp_21 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, _tmp_21);
        }
        if (value.getVoidedReason() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getVoidedReason());
        }
        // hasServerAssignedId is always written as 0 or 1, never NULL, matching the primitive
        // boolean that the read path rebuilds from it.
        final int _tmp_22 = value.getHasServerAssignedId() ? 1 : 0;
        stmt.bindLong(43, _tmp_22);
        if (value.getTransactionId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getTransactionId());
        }
        if (value.getEnvelopeName() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getEnvelopeName());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getBrandId());
        }
        if (value.getCombinedDocumentId() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getCombinedDocumentId());
        }
        // Placeholder 48 is the last column in the INSERT list. Adding a field to DbEnvelope means
        // adding a column name, a question mark and a bind call at matching positions.
        if (value.getCombinedDocumentUri() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getCombinedDocumentUri());
        }
      }
    };
    // Update adapter: the SET list covers all 48 columns in the same order as the insert, and a
    // 49th placeholder carries the id for the WHERE clause.
    this.__updateAdapterOfDbEnvelope = new EntityDeletionOrUpdateAdapter<DbEnvelope>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement. If no row has the given
        // envelopeId the update simply changes nothing, and no row is inserted.
        return "UPDATE OR ABORT `envelope` SET `envelopeId` = ?,`allowMarkup` = ?,`allowReassign` = ?,`allowViewHistory` = ?,`attachmentsUri` = ?,`autoNavigation` = ?,`certificateUri` = ?,`completedDateTime` = ?,`createdDateTime` = ?,`customFieldsUri` = ?,`declinedDateTime` = ?,`deletedDateTime` = ?,`deliveredDateTime` = ?,`documentsCombinedUri` = ?,`documentsUri` = ?,`downloadStatus` = ?,`emailBlurb` = ?,`emailSubject` = ?,`enableWetSign` = ?,`enforceSignerVisibility` = ?,`envelopeIdStamping` = ?,`envelopeUri` = ?,`initialSentDateTime` = ?,`is21CFRPart11` = ?,`isSignatureProviderEnvelope` = ?,`lastModifiedDateTime` = ?,`notificationUri` = ?,`ownerName` = ?,`purgeState` = ?,`recipientsUri` = ?,`senderEmail` = ?,`senderName` = ?,`senderUserId` = ?,`sentDateTime` = ?,`signerCanSignOnMobile` = ?,`status` = ?,`statusChangedDateTime` = ?,`syncRetryCount` = ?,`syncStatus` = ?,`templatesUri` = ?,`voidedDateTime` = ?,`voidedReason` = ?,`hasServerAssignedId` = ?,`transactionId` = ?,`envelopeName` = ?,`brandId` = ?,`combinedDocumentId` = ?,`combinedDocumentUri` = ? WHERE `envelopeId` = ?";
      }

      // Binds positions 1 to 48 exactly as the insert adapter does, then binds the id again for
      // the WHERE clause.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final DbEnvelope value) {
        if (value.getEnvelopeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEnvelopeId());
        }
        final Integer _tmp;
        if (value.getAllowMarkup() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAllowMarkup() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        if (value.getAllowReassign() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getAllowReassign() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getAllowViewHistory() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getAllowViewHistory() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        if (value.getAttachmentsUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAttachmentsUri());
        }
        final Integer _tmp_3;
        if (value.getAutoNavigation() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getAutoNavigation() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_3);
        }
        if (value.getCertificateUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCertificateUri());
        }
        final Long _tmp_4 = __converters.fromDate(value.getCompletedDateTime());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        final Long _tmp_5 = __converters.fromDate(value.getCreatedDateTime());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_5);
        }
        if (value.getCustomFieldsUri() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCustomFieldsUri());
        }
        final Long _tmp_6 = __converters.fromDate(value.getDeclinedDateTime());
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_6);
        }
        final Long _tmp_7 = __converters.fromDate(value.getDeletedDateTime());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_7);
        }
        final Long _tmp_8 = __converters.fromDate(value.getDeliveredDateTime());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_8);
        }
        if (value.getDocumentsCombinedUri() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDocumentsCombinedUri());
        }
        if (value.getDocumentsUri() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDocumentsUri());
        }
        final Integer _tmp_9 = __converters.fromDownloadStatus(value.getDownloadStatus());
        if (_tmp_9 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_9);
        }
        if (value.getEmailBlurb() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getEmailBlurb());
        }
        if (value.getEmailSubject() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getEmailSubject());
        }
        final Integer _tmp_10;
        if (value.getEnableWetSign() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = value.getEnableWetSign() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_10);
        }
        final Integer _tmp_11;
        if (value.getEnforceSignerVisibility() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = value.getEnforceSignerVisibility() ? 1 : 0;
        }
        if (_tmp_11 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_11);
        }
        final Integer _tmp_12;
        if (value.getEnvelopeIdStamping() == null) {
          _tmp_12 = null;
        } else {
          _tmp_12 = value.getEnvelopeIdStamping() ? 1 : 0;
        }
        if (_tmp_12 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_12);
        }
        if (value.getEnvelopeUri() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getEnvelopeUri());
        }
        final Long _tmp_13 = __converters.fromDate(value.getInitialSentDateTime());
        if (_tmp_13 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, _tmp_13);
        }
        final Integer _tmp_14;
        if (value.is21CFRPart11() == null) {
          _tmp_14 = null;
        } else {
          _tmp_14 = value.is21CFRPart11() ? 1 : 0;
        }
        if (_tmp_14 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, _tmp_14);
        }
        final Integer _tmp_15;
        if (value.isSignatureProviderEnvelope() == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = value.isSignatureProviderEnvelope() ? 1 : 0;
        }
        if (_tmp_15 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_15);
        }
        if (value.getLastModifiedDateTime() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getLastModifiedDateTime());
        }
        if (value.getNotificationUri() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getNotificationUri());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getOwnerName());
        }
        if (value.getPurgeState() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getPurgeState());
        }
        if (value.getRecipientsUri() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getRecipientsUri());
        }
        if (value.getSenderEmail() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSenderEmail());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getSenderName());
        }
        if (value.getSenderUserId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getSenderUserId());
        }
        final Long _tmp_16 = __converters.fromDate(value.getSentDateTime());
        if (_tmp_16 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_16);
        }
        final Integer _tmp_17;
        if (value.getSignerCanSignOnMobile() == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = value.getSignerCanSignOnMobile() ? 1 : 0;
        }
        if (_tmp_17 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_17);
        }
        // Status is written as a primitive int here as well, so the update cannot set the status
        // column to NULL.
        final int _tmp_18 = __converters.fromEnvelopeStatus(value.getStatus());
        stmt.bindLong(36, _tmp_18);
        final Long _tmp_19 = __converters.fromDate(value.getStatusChangedDateTime());
        if (_tmp_19 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindLong(37, _tmp_19);
        }
        if (value.getSyncRetryCount() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getSyncRetryCount());
        }
        final Integer _tmp_20 = __converters.fromSyncStatus(value.getSyncStatus());
        if (_tmp_20 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_20);
        }
        if (value.getTemplatesUri() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getTemplatesUri());
        }
        final Long _tmp_21 = __converters.fromDate(value.getVoidedDateTime());
        if (_tmp_21 == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, _tmp_21);
        }
        if (value.getVoidedReason() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getVoidedReason());
        }
        // Written as 0 or 1, the same way as in the insert, so rows written by either path decode
        // identically.
        final int _tmp_22 = value.getHasServerAssignedId() ? 1 : 0;
        stmt.bindLong(43, _tmp_22);
        if (value.getTransactionId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getTransactionId());
        }
        if (value.getEnvelopeName() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getEnvelopeName());
        }
        if (value.getBrandId() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getBrandId());
        }
        if (value.getCombinedDocumentId() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getCombinedDocumentId());
        }
        if (value.getCombinedDocumentUri() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getCombinedDocumentUri());
        }
        // The same id fills both SET position 1 and WHERE position 49. The matched row therefore
        // keeps its id, and an update can never move a row to a different id.
        if (value.getEnvelopeId() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindString(49, value.getEnvelopeId());
        }
      }
    };
    // Single-parameter delete that is compiled once and shared. acquire hands out the cached
    // statement when it is free.
    this.__preparedStmtOfDeleteEnvelope = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on envelopeId alone, so every row with that id is removed and a missing id
        // removes nothing without error.
        final String _query = "DELETE FROM envelope WHERE envelopeId = ?";
        return _query;
      }
    };
  }

  // Writes one envelope with insert-or-replace semantics inside its own transaction, so the row is
  // either fully written or left unchanged.
  @Override
  public void insertEnvelope(final DbEnvelope envelope) {
    // Throws if called from a suspending transaction context. This blocking call would otherwise
    // run outside that transaction's connection.
    __db.assertNotSuspendingTransaction();
    // Starting the transaction before the insert lets endTransaction roll the write back if the
    // insert throws.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDbEnvelope.insert(envelope);
      // Marks the work for commit. If the insert throws first, this is skipped and the finally
      // block's endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, whether or not the insert succeeded. This keeps the begin/end
      // calls paired for any enclosing transaction on the same thread.
      __db.endTransaction();
    }
  }

  // Overwrites every column of the row whose envelopeId matches the given object, inside its own
  // transaction.
  @Override
  public void updateEnvelope(final DbEnvelope envelope) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object and executes the update. The affected-row count it returns is
      // discarded here, so callers cannot tell whether a row matched.
      __updateAdapterOfDbEnvelope.handle(envelope);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with the given id, running the shared prepared statement inside a transaction.
  @Override
  public void deleteEnvelope(final String envelopeId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement, or a fresh one if it is already in use, before binding the id.
    // It must be handed back with release once the delete is done.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEnvelope.acquire();
    // A null id is bound as NULL. Since envelopeId = NULL is never true in SQL, no row is deleted
    // in that case.
    if (envelopeId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, envelopeId);
    }
    try {
      // The transaction is opened after the bind and inside the outer try, so the statement is
      // released even if beginTransaction fails.
      __db.beginTransaction();
      try {
        // Executes the delete. The number of rows removed is not returned to the caller.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to the shared slot in every case so the next deleteEnvelope call can
      // reuse it.
      __preparedStmtOfDeleteEnvelope.release(_stmt);
    }
  }

  // Returns a Single that loads the envelope with the given id and rebuilds a DbEnvelope from its
  // columns. If no row matches, the Single fails with EmptyResultSetException.
  @Override
  public Single<DbEnvelope> getEnvelopeById(final String id) {
    final String _sql = "SELECT * from envelope WHERE envelopeId = ?";
    // Takes a pooled query object sized for one argument. The id is bound now, at call time, not
    // when the Single is subscribed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the Single then fails with
    // EmptyResultSetException instead of returning an object.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The query runs only when the Single is subscribed, and runs again on each new subscription.
    // No scheduler is applied here, so it runs on whatever thread subscribes.
    return RxRoom.createSingle(new Callable<DbEnvelope>() {
      @Override
      public DbEnvelope call() throws Exception {
        // Runs the bound query without copying the cursor and without a cancellation signal. The
        // cursor is closed in the finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name because SELECT * takes its order from the
          // table. A missing column makes getColumnIndexOrThrow throw, and that error fails the
          // Single.
          final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
          final int _cursorIndexOfAllowMarkup = CursorUtil.getColumnIndexOrThrow(_cursor, "allowMarkup");
          final int _cursorIndexOfAllowReassign = CursorUtil.getColumnIndexOrThrow(_cursor, "allowReassign");
          final int _cursorIndexOfAllowViewHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "allowViewHistory");
          final int _cursorIndexOfAttachmentsUri = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentsUri");
          final int _cursorIndexOfAutoNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "autoNavigation");
          final int _cursorIndexOfCertificateUri = CursorUtil.getColumnIndexOrThrow(_cursor, "certificateUri");
          final int _cursorIndexOfCompletedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completedDateTime");
          final int _cursorIndexOfCreatedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDateTime");
          final int _cursorIndexOfCustomFieldsUri = CursorUtil.getColumnIndexOrThrow(_cursor, "customFieldsUri");
          final int _cursorIndexOfDeclinedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "declinedDateTime");
          final int _cursorIndexOfDeletedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedDateTime");
          final int _cursorIndexOfDeliveredDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveredDateTime");
          final int _cursorIndexOfDocumentsCombinedUri = CursorUtil.getColumnIndexOrThrow(_cursor, "documentsCombinedUri");
          final int _cursorIndexOfDocumentsUri = CursorUtil.getColumnIndexOrThrow(_cursor, "documentsUri");
          final int _cursorIndexOfDownloadStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStatus");
          final int _cursorIndexOfEmailBlurb = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBlurb");
          final int _cursorIndexOfEmailSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSubject");
          final int _cursorIndexOfEnableWetSign = CursorUtil.getColumnIndexOrThrow(_cursor, "enableWetSign");
          final int _cursorIndexOfEnforceSignerVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "enforceSignerVisibility");
          final int _cursorIndexOfEnvelopeIdStamping = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeIdStamping");
          final int _cursorIndexOfEnvelopeUri = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeUri");
          final int _cursorIndexOfInitialSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initialSentDateTime");
          final int _cursorIndexOfIs21CFRPart11 = CursorUtil.getColumnIndexOrThrow(_cursor, "is21CFRPart11");
          final int _cursorIndexOfIsSignatureProviderEnvelope = CursorUtil.getColumnIndexOrThrow(_cursor, "isSignatureProviderEnvelope");
          final int _cursorIndexOfLastModifiedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedDateTime");
          final int _cursorIndexOfNotificationUri = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationUri");
          final int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerName");
          final int _cursorIndexOfPurgeState = CursorUtil.getColumnIndexOrThrow(_cursor, "purgeState");
          final int _cursorIndexOfRecipientsUri = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientsUri");
          final int _cursorIndexOfSenderEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "senderEmail");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserId");
          final int _cursorIndexOfSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDateTime");
          final int _cursorIndexOfSignerCanSignOnMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "signerCanSignOnMobile");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfStatusChangedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "statusChangedDateTime");
          final int _cursorIndexOfSyncRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "syncRetryCount");
          final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
          final int _cursorIndexOfTemplatesUri = CursorUtil.getColumnIndexOrThrow(_cursor, "templatesUri");
          final int _cursorIndexOfVoidedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "voidedDateTime");
          final int _cursorIndexOfVoidedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "voidedReason");
          final int _cursorIndexOfHasServerAssignedId = CursorUtil.getColumnIndexOrThrow(_cursor, "hasServerAssignedId");
          final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionId");
          final int _cursorIndexOfEnvelopeName = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeName");
          final int _cursorIndexOfBrandId = CursorUtil.getColumnIndexOrThrow(_cursor, "brandId");
          final int _cursorIndexOfCombinedDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedDocumentId");
          final int _cursorIndexOfCombinedDocumentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "combinedDocumentUri");
          // Only the first row is read. If several rows shared an id, the rest would be ignored.
          final DbEnvelope _result;
          // moveToFirst returns false for an empty result, which leaves _result null and leads to
          // the exception thrown below.
          if(_cursor.moveToFirst()) {
            final String _tmpEnvelopeId;
            // Each nullable column is checked with isNull before it is read, so SQL NULL becomes a
            // Java null instead of a default such as 0 or an empty string.
            if (_cursor.isNull(_cursorIndexOfEnvelopeId)) {
              _tmpEnvelopeId = null;
            } else {
              _tmpEnvelopeId = _cursor.getString(_cursorIndexOfEnvelopeId);
            }
            final Boolean _tmpAllowMarkup;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfAllowMarkup)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfAllowMarkup);
            }
            // Decodes the three-state flag: NULL gives null, 0 gives false, and any other integer,
            // for example 1 or 5, gives true.
            _tmpAllowMarkup = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpAllowReassign;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAllowReassign)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAllowReassign);
            }
            _tmpAllowReassign = _tmp_1 == null ? null : _tmp_1 != 0;
            final Boolean _tmpAllowViewHistory;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAllowViewHistory)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAllowViewHistory);
            }
            _tmpAllowViewHistory = _tmp_2 == null ? null : _tmp_2 != 0;
            final String _tmpAttachmentsUri;
            if (_cursor.isNull(_cursorIndexOfAttachmentsUri)) {
              _tmpAttachmentsUri = null;
            } else {
              _tmpAttachmentsUri = _cursor.getString(_cursorIndexOfAttachmentsUri);
            }
            final Boolean _tmpAutoNavigation;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAutoNavigation)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfAutoNavigation);
            }
            _tmpAutoNavigation = _tmp_3 == null ? null : _tmp_3 != 0;
            final String _tmpCertificateUri;
            if (_cursor.isNull(_cursorIndexOfCertificateUri)) {
              _tmpCertificateUri = null;
            } else {
              _tmpCertificateUri = _cursor.getString(_cursorIndexOfCertificateUri);
            }
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCompletedDateTime)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfCompletedDateTime);
            }
            final Date _tmpCompletedDateTime;
            // The raw long, or null, goes through the converter that mirrors fromDate on the write
            // path, so NULL is handed to fromLong as null.
            _tmpCompletedDateTime = __converters.fromLong(_tmp_4);
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCreatedDateTime)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfCreatedDateTime);
            }
            final Date _tmpCreatedDateTime;
            _tmpCreatedDateTime = __converters.fromLong(_tmp_5);
            final String _tmpCustomFieldsUri;
            if (_cursor.isNull(_cursorIndexOfCustomFieldsUri)) {
              _tmpCustomFieldsUri = null;
            } else {
              _tmpCustomFieldsUri = _cursor.getString(_cursorIndexOfCustomFieldsUri);
            }
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDeclinedDateTime)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfDeclinedDateTime);
            }
            final Date _tmpDeclinedDateTime;
            _tmpDeclinedDateTime = __converters.fromLong(_tmp_6);
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDeletedDateTime)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfDeletedDateTime);
            }
            final Date _tmpDeletedDateTime;
            _tmpDeletedDateTime = __converters.fromLong(_tmp_7);
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDeliveredDateTime)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfDeliveredDateTime);
            }
            final Date _tmpDeliveredDateTime;
            _tmpDeliveredDateTime = __converters.fromLong(_tmp_8);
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
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfDownloadStatus)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfDownloadStatus);
            }
            // The stored integer, or null when the column is NULL, is mapped back to a
            // DownloadStatus by the converter. What an unknown number yields depends on that
            // converter.
            _tmpDownloadStatus = __converters.toDownloadStatus(_tmp_9);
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
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfEnableWetSign)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfEnableWetSign);
            }
            _tmpEnableWetSign = _tmp_10 == null ? null : _tmp_10 != 0;
            final Boolean _tmpEnforceSignerVisibility;
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfEnforceSignerVisibility)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfEnforceSignerVisibility);
            }
            _tmpEnforceSignerVisibility = _tmp_11 == null ? null : _tmp_11 != 0;
            final Boolean _tmpEnvelopeIdStamping;
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfEnvelopeIdStamping)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfEnvelopeIdStamping);
            }
            _tmpEnvelopeIdStamping = _tmp_12 == null ? null : _tmp_12 != 0;
            final String _tmpEnvelopeUri;
            if (_cursor.isNull(_cursorIndexOfEnvelopeUri)) {
              _tmpEnvelopeUri = null;
            } else {
              _tmpEnvelopeUri = _cursor.getString(_cursorIndexOfEnvelopeUri);
            }
            final Long _tmp_13;
            if (_cursor.isNull(_cursorIndexOfInitialSentDateTime)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getLong(_cursorIndexOfInitialSentDateTime);
            }
            final Date _tmpInitialSentDateTime;
            _tmpInitialSentDateTime = __converters.fromLong(_tmp_13);
            final Boolean _tmpIs21CFRPart11;
            final Integer _tmp_14;
            if (_cursor.isNull(_cursorIndexOfIs21CFRPart11)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getInt(_cursorIndexOfIs21CFRPart11);
            }
            _tmpIs21CFRPart11 = _tmp_14 == null ? null : _tmp_14 != 0;
            final Boolean _tmpIsSignatureProviderEnvelope;
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfIsSignatureProviderEnvelope)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsSignatureProviderEnvelope);
            }
            _tmpIsSignatureProviderEnvelope = _tmp_15 == null ? null : _tmp_15 != 0;
            // Read back as plain text, matching how the insert and update store
            // lastModifiedDateTime without conversion.
            final String _tmpLastModifiedDateTime;
            if (_cursor.isNull(_cursorIndexOfLastModifiedDateTime)) {
              _tmpLastModifiedDateTime = null;
            } else {
              _tmpLastModifiedDateTime = _cursor.getString(_cursorIndexOfLastModifiedDateTime);
            }
            final String _tmpNotificationUri;
            if (_cursor.isNull(_cursorIndexOfNotificationUri)) {
              _tmpNotificationUri = null;
            } else {
              _tmpNotificationUri = _cursor.getString(_cursorIndexOfNotificationUri);
            }
            final String _tmpOwnerName;
            if (_cursor.isNull(_cursorIndexOfOwnerName)) {
              _tmpOwnerName = null;
            } else {
              _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
            }
            final String _tmpPurgeState;
            if (_cursor.isNull(_cursorIndexOfPurgeState)) {
              _tmpPurgeState = null;
            } else {
              _tmpPurgeState = _cursor.getString(_cursorIndexOfPurgeState);
            }
            final String _tmpRecipientsUri;
            if (_cursor.isNull(_cursorIndexOfRecipientsUri)) {
              _tmpRecipientsUri = null;
            } else {
              _tmpRecipientsUri = _cursor.getString(_cursorIndexOfRecipientsUri);
            }
            final String _tmpSenderEmail;
            if (_cursor.isNull(_cursorIndexOfSenderEmail)) {
              _tmpSenderEmail = null;
            } else {
              _tmpSenderEmail = _cursor.getString(_cursorIndexOfSenderEmail);
            }
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            final String _tmpSenderUserId;
            if (_cursor.isNull(_cursorIndexOfSenderUserId)) {
              _tmpSenderUserId = null;
            } else {
              _tmpSenderUserId = _cursor.getString(_cursorIndexOfSenderUserId);
            }
            final Long _tmp_16;
            if (_cursor.isNull(_cursorIndexOfSentDateTime)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getLong(_cursorIndexOfSentDateTime);
            }
            final Date _tmpSentDateTime;
            _tmpSentDateTime = __converters.fromLong(_tmp_16);
            final Boolean _tmpSignerCanSignOnMobile;
            final Integer _tmp_17;
            if (_cursor.isNull(_cursorIndexOfSignerCanSignOnMobile)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfSignerCanSignOnMobile);
            }
            _tmpSignerCanSignOnMobile = _tmp_17 == null ? null : _tmp_17 != 0;
            final EnvelopeStatus _tmpStatus;
            final int _tmp_18;
            // Status has no isNull check because it is always written as a primitive int. The
            // value read is passed straight to toEnvelopeStatus.
            _tmp_18 = _cursor.getInt(_cursorIndexOfStatus);
            _tmpStatus = __converters.toEnvelopeStatus(_tmp_18);
            final Long _tmp_19;
            if (_cursor.isNull(_cursorIndexOfStatusChangedDateTime)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getLong(_cursorIndexOfStatusChangedDateTime);
            }
            final Date _tmpStatusChangedDateTime;
            _tmpStatusChangedDateTime = __converters.fromLong(_tmp_19);
            // Unboxed from getInt only when the column is not NULL, so a stored NULL retry count
            // comes back as null rather than 0.
            final Integer _tmpSyncRetryCount;
            if (_cursor.isNull(_cursorIndexOfSyncRetryCount)) {
              _tmpSyncRetryCount = null;
            } else {
              _tmpSyncRetryCount = _cursor.getInt(_cursorIndexOfSyncRetryCount);
            }
            final SyncStatus _tmpSyncStatus;
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfSyncStatus)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfSyncStatus);
            }
            // The nullable sync status integer is decoded by the same converter whose
            // fromSyncStatus produced it.
            _tmpSyncStatus = __converters.toSyncStatus(_tmp_20);
            final String _tmpTemplatesUri;
            if (_cursor.isNull(_cursorIndexOfTemplatesUri)) {
              _tmpTemplatesUri = null;
            } else {
              _tmpTemplatesUri = _cursor.getString(_cursorIndexOfTemplatesUri);
            }
            final Long _tmp_21;
            if (_cursor.isNull(_cursorIndexOfVoidedDateTime)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getLong(_cursorIndexOfVoidedDateTime);
            }
            final Date _tmpVoidedDateTime;
            _tmpVoidedDateTime = __converters.fromLong(_tmp_21);
            final String _tmpVoidedReason;
            if (_cursor.isNull(_cursorIndexOfVoidedReason)) {
              _tmpVoidedReason = null;
            } else {
              _tmpVoidedReason = _cursor.getString(_cursorIndexOfVoidedReason);
            }
            final boolean _tmpHasServerAssignedId;
            final int _tmp_22;
            // Read as a primitive with no NULL branch, matching the write side that always stores
            // 0 or 1. Any non-zero value decodes to true.
            _tmp_22 = _cursor.getInt(_cursorIndexOfHasServerAssignedId);
            _tmpHasServerAssignedId = _tmp_22 != 0;
            final String _tmpTransactionId;
            if (_cursor.isNull(_cursorIndexOfTransactionId)) {
              _tmpTransactionId = null;
            } else {
              _tmpTransactionId = _cursor.getString(_cursorIndexOfTransactionId);
            }
            final String _tmpEnvelopeName;
            if (_cursor.isNull(_cursorIndexOfEnvelopeName)) {
              _tmpEnvelopeName = null;
            } else {
              _tmpEnvelopeName = _cursor.getString(_cursorIndexOfEnvelopeName);
            }
            final String _tmpBrandId;
            if (_cursor.isNull(_cursorIndexOfBrandId)) {
              _tmpBrandId = null;
            } else {
              _tmpBrandId = _cursor.getString(_cursorIndexOfBrandId);
            }
            final String _tmpCombinedDocumentId;
            if (_cursor.isNull(_cursorIndexOfCombinedDocumentId)) {
              _tmpCombinedDocumentId = null;
            } else {
              _tmpCombinedDocumentId = _cursor.getString(_cursorIndexOfCombinedDocumentId);
            }
            final String _tmpCombinedDocumentUri;
            if (_cursor.isNull(_cursorIndexOfCombinedDocumentUri)) {
              _tmpCombinedDocumentUri = null;
            } else {
              _tmpCombinedDocumentUri = _cursor.getString(_cursorIndexOfCombinedDocumentUri);
            }
            // Arguments are passed positionally in table column order. This line must be changed
            // together with the column list whenever DbEnvelope's constructor changes.
            _result = new DbEnvelope(_tmpEnvelopeId,_tmpAllowMarkup,_tmpAllowReassign,_tmpAllowViewHistory,_tmpAttachmentsUri,_tmpAutoNavigation,_tmpCertificateUri,_tmpCompletedDateTime,_tmpCreatedDateTime,_tmpCustomFieldsUri,_tmpDeclinedDateTime,_tmpDeletedDateTime,_tmpDeliveredDateTime,_tmpDocumentsCombinedUri,_tmpDocumentsUri,_tmpDownloadStatus,_tmpEmailBlurb,_tmpEmailSubject,_tmpEnableWetSign,_tmpEnforceSignerVisibility,_tmpEnvelopeIdStamping,_tmpEnvelopeUri,_tmpInitialSentDateTime,_tmpIs21CFRPart11,_tmpIsSignatureProviderEnvelope,_tmpLastModifiedDateTime,_tmpNotificationUri,_tmpOwnerName,_tmpPurgeState,_tmpRecipientsUri,_tmpSenderEmail,_tmpSenderName,_tmpSenderUserId,_tmpSentDateTime,_tmpSignerCanSignOnMobile,_tmpStatus,_tmpStatusChangedDateTime,_tmpSyncRetryCount,_tmpSyncStatus,_tmpTemplatesUri,_tmpVoidedDateTime,_tmpVoidedReason,_tmpHasServerAssignedId,_tmpTransactionId,_tmpEnvelopeName,_tmpBrandId,_tmpCombinedDocumentId,_tmpCombinedDocumentUri);
          } else {
            _result = null;
          }
          // An empty result set is reported as EmptyResultSetException carrying the SQL text.
          // RxRoom turns that into an error on the Single rather than emitting null, which a
          // Single cannot carry.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed whether the row was built or an exception was thrown.
          _cursor.close();
        }
      }

      // The pooled query is only returned when the callable object is finalized. The statement
      // therefore stays usable for every later subscription to the same Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the ids of all envelopes whose stored sync status matches any status in the given
  // list. The SQL is built per call with one placeholder per list element.
  @Override
  public Single<List<String>> getEnvelopesBySyncStatus(final List<? extends SyncStatus> syncStatus) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT envelopeId from envelope WHERE syncStatus IN (");
    // Calling size on a null list throws NullPointerException before any SQL is built. For an
    // empty list, zero placeholders are appended.
    final int _inputSize = syncStatus.size();
    // Appends comma-separated question marks, for example three statuses give "IN (?,?,?)". SQLite
    // treats an empty IN list as matching no rows, so zero statuses yield an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pooled query is sized by the number of statuses, so each distinct list length produces
    // its own SQL string.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Binds each status through the same converter the writes use, so the compared numbers match
    // the stored ones. Duplicate statuses add redundant placeholders but return no duplicate rows.
    for (SyncStatus _item : syncStatus) {
      final Integer _tmp = __converters.fromSyncStatus(_item);
      // A status the converter maps to null is bound as NULL. Because syncStatus IN (NULL) is
      // never true in SQL, that element matches no row, including rows whose syncStatus is NULL.
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _tmp);
      }
      _argIndex ++;
    }
    // Like getEnvelopeById, this query runs on subscription and reruns for each subscriber. An
    // empty match produces an empty list rather than an error.
    return RxRoom.createSingle(new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the cursor's row count, so it grows no further while rows are
          // added.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          // moveToNext walks every row from before the first, so all matching ids are collected in
          // the order SQLite returns them, which is unspecified without ORDER BY.
          while(_cursor.moveToNext()) {
            final String _item;
            // Column 0 is the only selected column, envelopeId. A NULL id is added to the list as
            // null rather than skipped.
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

      // Returns the pooled query only at finalization, for the same reason as in getEnvelopeById.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports no converter classes that the database must supply. The Converters used throughout
  // this class is created directly by the field initializer above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
