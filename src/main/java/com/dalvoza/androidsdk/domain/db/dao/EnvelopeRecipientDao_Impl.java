/*
 * Stores envelope recipients in the envelopeRecipient table through Room and reads them back. Each
 * DbEnvelopeRecipient is flattened into 54 bound SQL parameters on the way in, and each cursor row
 * is rebuilt into a DbEnvelopeRecipient on the way out. The constructor prepares three reusable
 * statement holders: an insert-or-replace adapter, an update-by-id adapter and a shared
 * delete-by-envelope statement. The write methods wrap these in a transaction on the same
 * RoomDatabase. Reads return an RxJava Single that runs the query when subscribed. One Converters
 * instance handles dates, enums, bitmaps and statuses in both directions, and the nullable
 * NotaryHost is spread over seven notaryHost columns.
 */
package com.dalvoza.androidsdk.domain.db.dao;

import android.database.Cursor;
import android.graphics.Bitmap;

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
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeRecipient;
import com.dalvoza.androidsdk.domain.db.models.NotaryHost;
import com.dalvoza.androidsdk.dsmodels.DSRecipientType;
import com.dalvoza.androidsdk.util.IpsType;
import com.dalvoza.androidsdk.util.RecipientStatus;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements EnvelopeRecipientDao against one RoomDatabase. The three write methods block and run
 * on the caller's thread. getEnvelopeRecipients returns at once and defers the database work until
 * the returned Single is subscribed.
 */
public final class EnvelopeRecipientDao_Impl implements EnvelopeRecipientDao {
  /**
   * The database every statement here is prepared against; it also supplies the begin,
   * mark-successful and end transaction calls used by the write methods.
   */
  private final RoomDatabase __db;

  /**
   * Reused by every insertRecipient call. The SQL text is fixed once, and each call binds a new
   * entity into the same statement before executing it.
   */
  private final EntityInsertionAdapter<DbEnvelopeRecipient> __insertionAdapterOfDbEnvelopeRecipient;

  /**
   * Created together with the DAO and shared by every path. The binds call fromDate,
   * fromRecipientStatus, fromIpsType, fromBitmap and fromDSRecipientType. The cursor read calls
   * fromLong, toRecipientStatus, toIpsType, fromByteArray and toDSRecipientType. Stored rows read
   * back correctly only while each write method and its read counterpart agree on the stored form.
   */
  private final Converters __converters = new Converters();

  /**
   * Backs updateRecipient. Its statement matches rows by the id column alone, so two recipients
   * with equal envelope and recipient ids but different ids are treated as different rows.
   */
  private final EntityDeletionOrUpdateAdapter<DbEnvelopeRecipient> __updateAdapterOfDbEnvelopeRecipient;

  /**
   * A single compiled DELETE that deleteEnvelopeRecipients borrows with acquire and hands back
   * with release. The two calls must stay paired so the statement can be handed out again on the
   * next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteEnvelopeRecipients;

  /**
   * Only defines the SQL text and bind logic for the three statement holders. No SQL runs here, so
   * constructing the DAO does not touch the table.
   */
  public EnvelopeRecipientDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDbEnvelopeRecipient = new EntityInsertionAdapter<DbEnvelopeRecipient>(__db) {
      @Override
      protected String createQuery() {
        // INSERT OR REPLACE resolves a uniqueness conflict by deleting the existing row and
        // inserting this one, so re-inserting a recipient with an existing id overwrites the whole
        // row. nullif(?, 0) turns an id of 0 into NULL; with an integer rowid key that lets SQLite
        // pick the next id. There are 54 placeholders, one per column, and bind must fill indexes
        // 1 through 54 in exactly this column order.
        return "INSERT OR REPLACE INTO `envelopeRecipient` (`id`,`envelopeId`,`recipientId`,`clientUserId`,`creationReason`,`declinedDateTime`,`declinedReason`,`deliveredDateTime`,`hostEmail`,`email`,`hostName`,`name`,`userId`,`recipientIdGuid`,`routingOrder`,`sentDateTime`,`signedDateTime`,`status`,`autoNavigation`,`type`,`ipsType`,`signingGroupId`,`signingGroupName`,`signatureImage`,`initialImage`,`canSignOffline`,`deliveryMethod`,`accountESignId`,`offlineSigningHash`,`signWithPhotoImage`,`signedOffline`,`mustAgreeToSign`,`requireIdLookup`,`note`,`totalTabCount`,`recipientCount`,`gpsLatitude`,`gpsLongitude`,`deviceModel`,`deviceName`,`roleName`,`recipientSignatureProvider`,`emailBody`,`emailSubject`,`emailSupportedLanguage`,`eSignAgreement`,`signInEachLocation`,`notaryHostName`,`notaryHostEmail`,`notaryHostRecipientId`,`notaryHostRecipientIdGuid`,`notaryHostUserId`,`notaryHostRoleName`,`notaryHostStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, DbEnvelopeRecipient value) {
        // Example: an entity with id 0 binds 0 here, nullif yields NULL, and SQLite assigns the
        // key. An entity with id 7 keeps 7 and replaces any row already holding 7.
        stmt.bindLong(1, value.getId());
        // Each nullable text column uses this shape: a null getter result binds SQL NULL, anything
        // else binds the string. That keeps the column's null-ness equal to the Kotlin or Java
        // property's.
        if (value.getEnvelopeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEnvelopeId());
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
        if (value.getCreationReason() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreationReason());
        }
        // Dates go through fromDate first. The converter's Long result, not the Date itself,
        // decides between NULL and an integer, so whatever fromDate returns for a null Date is
        // what the column gets.
        final Long _tmp;
        _tmp = __converters.fromDate(value.getDeclinedDateTime());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getDeclinedReason() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeclinedReason());
        }
        final Long _tmp_1;
        _tmp_1 = __converters.fromDate(value.getDeliveredDateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        if (value.getHostEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHostEmail());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        if (value.getHostName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHostName());
        }
        if (value.getName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserId());
        }
        if (value.getRecipientIdGuid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRecipientIdGuid());
        }
        // routingOrder is bound with no null check, so the getter yields a primitive and this
        // column never receives NULL from this adapter.
        stmt.bindLong(15, value.getRoutingOrder());
        final Long _tmp_2;
        _tmp_2 = __converters.fromDate(value.getSentDateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __converters.fromDate(value.getSignedDateTime());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        // Status is stored as whatever integer fromRecipientStatus returns. A null result, however
        // produced, stores NULL, and the read side hands that null back to toRecipientStatus.
        final Integer _tmp_4;
        _tmp_4 = __converters.fromRecipientStatus(value.getStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_4);
        }
        // Nullable Booleans keep three states: true binds 1, false binds 0 and null binds NULL.
        // The same conversion repeats for canSignOffline, signedOffline, mustAgreeToSign,
        // requireIdLookup and signInEachLocation.
        final Integer _tmp_5;
        final Boolean _tmp_6 = value.getAutoNavigation();
        if (_tmp_6 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_6 ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_5);
        }
        // Unlike status and ipsType, the type value is bound straight from the converter with no
        // null branch. The type column is therefore always written as a number by this adapter.
        stmt.bindLong(20, __converters.fromDSRecipientType(value.getType()));
        final Integer _tmp_7;
        _tmp_7 = __converters.fromIpsType(value.getIpsType());
        if (_tmp_7 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_7);
        }
        if (value.getSigningGroupId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSigningGroupId());
        }
        if (value.getSigningGroupName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSigningGroupName());
        }
        // Bitmaps are stored as blobs produced by fromBitmap. A null array from the converter
        // stores NULL instead of an empty blob, and the same handling covers initialImage and
        // signWithPhotoImage.
        final byte[] _tmp_8;
        _tmp_8 = __converters.fromBitmap(value.getSignatureImage());
        if (_tmp_8 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindBlob(24, _tmp_8);
        }
        final byte[] _tmp_9;
        _tmp_9 = __converters.fromBitmap(value.getInitialImage());
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindBlob(25, _tmp_9);
        }
        final Integer _tmp_10;
        final Boolean _tmp_11 = value.getCanSignOffline();
        if (_tmp_11 == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _tmp_11 ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_10);
        }
        if (value.getDeliveryMethod() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDeliveryMethod());
        }
        if (value.getAccountESignId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAccountESignId());
        }
        if (value.getOfflineSigningHash() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getOfflineSigningHash());
        }
        final byte[] _tmp_12;
        _tmp_12 = __converters.fromBitmap(value.getSignWithPhotoImage());
        if (_tmp_12 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindBlob(30, _tmp_12);
        }
        final Integer _tmp_13;
        final Boolean _tmp_14 = value.getSignedOffline();
        if (_tmp_14 == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _tmp_14 ? 1 : 0;
        }
        if (_tmp_13 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_13);
        }
        final Integer _tmp_15;
        final Boolean _tmp_16 = value.getMustAgreeToSign();
        if (_tmp_16 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_16 ? 1 : 0;
        }
        if (_tmp_15 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp_15);
        }
        final Integer _tmp_17;
        final Boolean _tmp_18 = value.getRequireIdLookup();
        if (_tmp_18 == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _tmp_18 ? 1 : 0;
        }
        if (_tmp_17 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_17);
        }
        if (value.getNote() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getNote());
        }
        // Count fields are nullable Integers. A present value is unboxed and widened to long for
        // bindLong, and a missing one stores NULL.
        if (value.getTotalTabCount() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getTotalTabCount());
        }
        if (value.getRecipientCount() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getRecipientCount());
        }
        // GPS coordinates are nullable Doubles bound as REAL. A missing fix stores NULL rather
        // than 0.0, so a real coordinate of 0.0 stays distinguishable from no coordinate.
        if (value.getGpsLatitude() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindDouble(37, value.getGpsLatitude());
        }
        if (value.getGpsLongitude() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindDouble(38, value.getGpsLongitude());
        }
        if (value.getDeviceModel() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getDeviceModel());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getDeviceName());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getRoleName());
        }
        if (value.getRecipientSignatureProvider() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getRecipientSignatureProvider());
        }
        if (value.getEmailBody() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getEmailBody());
        }
        if (value.getEmailSubject() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getEmailSubject());
        }
        if (value.getEmailSupportedLanguage() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getEmailSupportedLanguage());
        }
        if (value.getESignAgreement() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getESignAgreement());
        }
        final Integer _tmp_19;
        final Boolean _tmp_20 = value.getSignInEachLocation();
        if (_tmp_20 == null) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _tmp_20 ? 1 : 0;
        }
        if (_tmp_19 == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, _tmp_19);
        }
        // The NotaryHost object has no table of its own; its seven fields land in the notaryHost
        // columns of this same row at indexes 48 to 54.
        final NotaryHost _tmp_21 = value.getNotaryHost();
        if (_tmp_21 != null) {
          if (_tmp_21.getNotaryHostName() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmp_21.getNotaryHostName());
          }
          if (_tmp_21.getNotaryHostEmail() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmp_21.getNotaryHostEmail());
          }
          // The notary host's recipient id is a Long bound as an integer. This differs from the
          // main recipientId at index 3, which is text.
          if (_tmp_21.getNotaryHostRecipientId() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindLong(50, _tmp_21.getNotaryHostRecipientId());
          }
          if (_tmp_21.getNotaryHostRecipientIdGuid() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmp_21.getNotaryHostRecipientIdGuid());
          }
          if (_tmp_21.getNotaryHostUserId() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmp_21.getNotaryHostUserId());
          }
          if (_tmp_21.getNotaryHostRoleName() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmp_21.getNotaryHostRoleName());
          }
          final Integer _tmp_22;
          // The notary host status uses the same converter as the recipient status at index 18, so
          // both columns share one integer encoding.
          _tmp_22 = __converters.fromRecipientStatus(_tmp_21.getNotaryHostStatus());
          if (_tmp_22 == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindLong(54, _tmp_22);
          }
        } else {
          // With no notary host, all seven of its columns are bound NULL. Because every index from
          // 48 to 54 is bound on both branches, none of them can keep a value left by an earlier
          // use of the reused statement.
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
        }
      }
    };
    // Backs updateRecipient. UPDATE OR ABORT makes a constraint conflict abort this statement and
    // undo its changes. The statement has 55 placeholders: 54 for the SET list plus the id in the
    // WHERE clause.
    this.__updateAdapterOfDbEnvelopeRecipient = new EntityDeletionOrUpdateAdapter<DbEnvelopeRecipient>(__db) {
      @Override
      protected String createQuery() {
        // The SET list also assigns id. Both index 1 and index 55 come from getId, so the id is
        // rewritten with its own value and the row keeps its key.
        return "UPDATE OR ABORT `envelopeRecipient` SET `id` = ?,`envelopeId` = ?,`recipientId` = ?,`clientUserId` = ?,`creationReason` = ?,`declinedDateTime` = ?,`declinedReason` = ?,`deliveredDateTime` = ?,`hostEmail` = ?,`email` = ?,`hostName` = ?,`name` = ?,`userId` = ?,`recipientIdGuid` = ?,`routingOrder` = ?,`sentDateTime` = ?,`signedDateTime` = ?,`status` = ?,`autoNavigation` = ?,`type` = ?,`ipsType` = ?,`signingGroupId` = ?,`signingGroupName` = ?,`signatureImage` = ?,`initialImage` = ?,`canSignOffline` = ?,`deliveryMethod` = ?,`accountESignId` = ?,`offlineSigningHash` = ?,`signWithPhotoImage` = ?,`signedOffline` = ?,`mustAgreeToSign` = ?,`requireIdLookup` = ?,`note` = ?,`totalTabCount` = ?,`recipientCount` = ?,`gpsLatitude` = ?,`gpsLongitude` = ?,`deviceModel` = ?,`deviceName` = ?,`roleName` = ?,`recipientSignatureProvider` = ?,`emailBody` = ?,`emailSubject` = ?,`emailSupportedLanguage` = ?,`eSignAgreement` = ?,`signInEachLocation` = ?,`notaryHostName` = ?,`notaryHostEmail` = ?,`notaryHostRecipientId` = ?,`notaryHostRecipientIdGuid` = ?,`notaryHostUserId` = ?,`notaryHostRoleName` = ?,`notaryHostStatus` = ? WHERE `id` = ?";
      }

      // Indexes 1 to 54 follow the same order and the same null and converter rules as the insert
      // bind. A column added to one of the two binds must be added to the other at the same index,
      // or values will shift into the wrong columns.
      @Override
      protected void bind(SupportSQLiteStatement stmt, DbEnvelopeRecipient value) {
        // No nullif here: an entity with id 0 binds 0 and targets only a row whose id really is 0.
        // A recipient that was never inserted therefore updates nothing.
        stmt.bindLong(1, value.getId());
        if (value.getEnvelopeId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEnvelopeId());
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
        if (value.getCreationReason() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCreationReason());
        }
        final Long _tmp;
        _tmp = __converters.fromDate(value.getDeclinedDateTime());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getDeclinedReason() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeclinedReason());
        }
        final Long _tmp_1;
        _tmp_1 = __converters.fromDate(value.getDeliveredDateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        if (value.getHostEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHostEmail());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmail());
        }
        if (value.getHostName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHostName());
        }
        if (value.getName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserId());
        }
        if (value.getRecipientIdGuid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRecipientIdGuid());
        }
        stmt.bindLong(15, value.getRoutingOrder());
        final Long _tmp_2;
        _tmp_2 = __converters.fromDate(value.getSentDateTime());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = __converters.fromDate(value.getSignedDateTime());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_3);
        }
        final Integer _tmp_4;
        _tmp_4 = __converters.fromRecipientStatus(value.getStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_4);
        }
        final Integer _tmp_5;
        final Boolean _tmp_6 = value.getAutoNavigation();
        if (_tmp_6 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_6 ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_5);
        }
        // The type column is again written without a null branch, matching the insert bind, so an
        // update never clears it to NULL.
        stmt.bindLong(20, __converters.fromDSRecipientType(value.getType()));
        final Integer _tmp_7;
        _tmp_7 = __converters.fromIpsType(value.getIpsType());
        if (_tmp_7 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_7);
        }
        if (value.getSigningGroupId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSigningGroupId());
        }
        if (value.getSigningGroupName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSigningGroupName());
        }
        final byte[] _tmp_8;
        _tmp_8 = __converters.fromBitmap(value.getSignatureImage());
        if (_tmp_8 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindBlob(24, _tmp_8);
        }
        final byte[] _tmp_9;
        _tmp_9 = __converters.fromBitmap(value.getInitialImage());
        if (_tmp_9 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindBlob(25, _tmp_9);
        }
        final Integer _tmp_10;
        final Boolean _tmp_11 = value.getCanSignOffline();
        if (_tmp_11 == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _tmp_11 ? 1 : 0;
        }
        if (_tmp_10 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_10);
        }
        if (value.getDeliveryMethod() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getDeliveryMethod());
        }
        if (value.getAccountESignId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getAccountESignId());
        }
        if (value.getOfflineSigningHash() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getOfflineSigningHash());
        }
        final byte[] _tmp_12;
        _tmp_12 = __converters.fromBitmap(value.getSignWithPhotoImage());
        if (_tmp_12 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindBlob(30, _tmp_12);
        }
        final Integer _tmp_13;
        final Boolean _tmp_14 = value.getSignedOffline();
        if (_tmp_14 == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _tmp_14 ? 1 : 0;
        }
        if (_tmp_13 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, _tmp_13);
        }
        final Integer _tmp_15;
        final Boolean _tmp_16 = value.getMustAgreeToSign();
        if (_tmp_16 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_16 ? 1 : 0;
        }
        if (_tmp_15 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, _tmp_15);
        }
        final Integer _tmp_17;
        final Boolean _tmp_18 = value.getRequireIdLookup();
        if (_tmp_18 == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _tmp_18 ? 1 : 0;
        }
        if (_tmp_17 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, _tmp_17);
        }
        if (value.getNote() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getNote());
        }
        if (value.getTotalTabCount() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getTotalTabCount());
        }
        if (value.getRecipientCount() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.getRecipientCount());
        }
        if (value.getGpsLatitude() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindDouble(37, value.getGpsLatitude());
        }
        if (value.getGpsLongitude() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindDouble(38, value.getGpsLongitude());
        }
        if (value.getDeviceModel() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getDeviceModel());
        }
        if (value.getDeviceName() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getDeviceName());
        }
        if (value.getRoleName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getRoleName());
        }
        if (value.getRecipientSignatureProvider() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getRecipientSignatureProvider());
        }
        if (value.getEmailBody() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getEmailBody());
        }
        if (value.getEmailSubject() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getEmailSubject());
        }
        if (value.getEmailSupportedLanguage() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.getEmailSupportedLanguage());
        }
        if (value.getESignAgreement() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.getESignAgreement());
        }
        final Integer _tmp_19;
        final Boolean _tmp_20 = value.getSignInEachLocation();
        if (_tmp_20 == null) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _tmp_20 ? 1 : 0;
        }
        if (_tmp_19 == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindLong(47, _tmp_19);
        }
        // The notary host is flattened exactly as on insert. Passing an entity whose notary host
        // is null clears all seven notary columns of the stored row.
        final NotaryHost _tmp_21 = value.getNotaryHost();
        if (_tmp_21 != null) {
          if (_tmp_21.getNotaryHostName() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmp_21.getNotaryHostName());
          }
          if (_tmp_21.getNotaryHostEmail() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmp_21.getNotaryHostEmail());
          }
          if (_tmp_21.getNotaryHostRecipientId() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindLong(50, _tmp_21.getNotaryHostRecipientId());
          }
          if (_tmp_21.getNotaryHostRecipientIdGuid() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmp_21.getNotaryHostRecipientIdGuid());
          }
          if (_tmp_21.getNotaryHostUserId() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmp_21.getNotaryHostUserId());
          }
          if (_tmp_21.getNotaryHostRoleName() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmp_21.getNotaryHostRoleName());
          }
          final Integer _tmp_22;
          _tmp_22 = __converters.fromRecipientStatus(_tmp_21.getNotaryHostStatus());
          if (_tmp_22 == null) {
            stmt.bindNull(54);
          } else {
            stmt.bindLong(54, _tmp_22);
          }
        } else {
          // Example: a stored row has a notary host name and this entity's getNotaryHost() is
          // null. After the update all seven notary columns are NULL, and a later read returns a
          // null NotaryHost.
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
        }
        // The last placeholder is the WHERE id. If no row has this id the statement changes zero
        // rows and raises no error.
        stmt.bindLong(55, value.getId());
      }
    };
    // Shared statement for deleteEnvelopeRecipients. Its single placeholder is the envelope id,
    // bound afresh on each acquire.
    this.__preparedStmtOfDeleteEnvelopeRecipients = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM envelopeRecipient WHERE envelopeId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one recipient inside its own transaction. Commit or rollback is settled
   * before the method returns.
   */
  @Override
  public void insertRecipient(final DbEnvelopeRecipient recipient) {
    // Room's check that the call is not being made from inside a coroutine-based transaction. A
    // blocking transaction opened here would conflict with such a transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity and runs the insert. If this throws, setTransactionSuccessful is skipped,
      // so endTransaction rolls the transaction back and the exception propagates to the caller.
      __insertionAdapterOfDbEnvelopeRecipient.insert(recipient);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates one recipient by id inside its own transaction. It follows the same begin,
   * mark-successful, end pattern as insertRecipient, so a failure leaves the table unchanged.
   */
  @Override
  public void updateRecipient(final DbEnvelopeRecipient recipient) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here. A caller cannot tell
      // from this method whether a row with that id existed.
      __updateAdapterOfDbEnvelopeRecipient.handle(recipient);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every recipient row belonging to one envelope in a single statement, inside a
   * transaction.
   */
  @Override
  public void deleteEnvelopeRecipients(final String envelopeId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the compiled DELETE. The outer finally below hands it back whether or not the delete
    // succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEnvelopeRecipients.acquire();
    int _argIndex = 1;
    // A null envelopeId binds NULL. In SQL, envelopeId = NULL is never true, so a null argument
    // deletes nothing, even rows whose envelopeId is NULL.
    if (envelopeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, envelopeId);
    }
    // The inner try ends the transaction and the outer try releases the statement. Release happens
    // last, after the transaction is closed, even when executeUpdateDelete throws.
    try {
      __db.beginTransaction();
      try {
        // Runs the DELETE. The returned count of removed rows is ignored, so an envelope with no
        // recipients completes silently.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEnvelopeRecipients.release(_stmt);
    }
  }

  /**
   * Returns the recipients of one envelope as a Single list. The envelope id is bound immediately,
   * but the query itself runs only when the Single is subscribed, on whatever thread performs the
   * subscription.
   */
  @Override
  public Single<List<DbEnvelopeRecipient>> getEnvelopeRecipients(final String envelopeId) {
    // SELECT * takes column positions from the table definition rather than from this query, which
    // is why the callable looks up every column index by name.
    final String _sql = "SELECT * from envelopeRecipient WHERE envelopeId = ?";
    // Takes a pooled query object sized for one argument, matching the single placeholder in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with the delete, a null envelopeId matches no rows because envelopeId = NULL is never
    // true, so the Single emits an empty list.
    if (envelopeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, envelopeId);
    }
    // RxRoom.createSingle wraps the callable in a Single. call never returns null, since it builds
    // a list even for zero rows, so subscribers receive a list or an error.
    return RxRoom.createSingle(new Callable<List<DbEnvelopeRecipient>>() {
      @Override
      public List<DbEnvelopeRecipient> call() throws Exception {
        // Runs the bound query directly against the database, with no cursor copy and no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is resolved once before the loop and reused for every row.
          // getColumnIndexOrThrow fails the Single if the table lacks any expected column, for
          // example when the schema and this code disagree.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEnvelopeId = CursorUtil.getColumnIndexOrThrow(_cursor, "envelopeId");
          final int _cursorIndexOfRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientId");
          final int _cursorIndexOfClientUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientUserId");
          final int _cursorIndexOfCreationReason = CursorUtil.getColumnIndexOrThrow(_cursor, "creationReason");
          final int _cursorIndexOfDeclinedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "declinedDateTime");
          final int _cursorIndexOfDeclinedReason = CursorUtil.getColumnIndexOrThrow(_cursor, "declinedReason");
          final int _cursorIndexOfDeliveredDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveredDateTime");
          final int _cursorIndexOfHostEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "hostEmail");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "hostName");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfRecipientIdGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientIdGuid");
          final int _cursorIndexOfRoutingOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "routingOrder");
          final int _cursorIndexOfSentDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sentDateTime");
          final int _cursorIndexOfSignedDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "signedDateTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAutoNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "autoNavigation");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIpsType = CursorUtil.getColumnIndexOrThrow(_cursor, "ipsType");
          final int _cursorIndexOfSigningGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "signingGroupId");
          final int _cursorIndexOfSigningGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "signingGroupName");
          final int _cursorIndexOfSignatureImage = CursorUtil.getColumnIndexOrThrow(_cursor, "signatureImage");
          final int _cursorIndexOfInitialImage = CursorUtil.getColumnIndexOrThrow(_cursor, "initialImage");
          final int _cursorIndexOfCanSignOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "canSignOffline");
          final int _cursorIndexOfDeliveryMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryMethod");
          final int _cursorIndexOfAccountESignId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountESignId");
          final int _cursorIndexOfOfflineSigningHash = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineSigningHash");
          final int _cursorIndexOfSignWithPhotoImage = CursorUtil.getColumnIndexOrThrow(_cursor, "signWithPhotoImage");
          final int _cursorIndexOfSignedOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "signedOffline");
          final int _cursorIndexOfMustAgreeToSign = CursorUtil.getColumnIndexOrThrow(_cursor, "mustAgreeToSign");
          final int _cursorIndexOfRequireIdLookup = CursorUtil.getColumnIndexOrThrow(_cursor, "requireIdLookup");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTotalTabCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalTabCount");
          final int _cursorIndexOfRecipientCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientCount");
          final int _cursorIndexOfGpsLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLatitude");
          final int _cursorIndexOfGpsLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsLongitude");
          final int _cursorIndexOfDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceModel");
          final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
          final int _cursorIndexOfRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "roleName");
          final int _cursorIndexOfRecipientSignatureProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "recipientSignatureProvider");
          final int _cursorIndexOfEmailBody = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBody");
          final int _cursorIndexOfEmailSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSubject");
          final int _cursorIndexOfEmailSupportedLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "emailSupportedLanguage");
          final int _cursorIndexOfESignAgreement = CursorUtil.getColumnIndexOrThrow(_cursor, "eSignAgreement");
          final int _cursorIndexOfSignInEachLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "signInEachLocation");
          final int _cursorIndexOfNotaryHostName = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryHostName");
          final int _cursorIndexOfNotaryHostEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryHostEmail");
          final int _cursorIndexOfNotaryHostRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryHostRecipientId");
          final int _cursorIndexOfNotaryHostRecipientIdGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryHostRecipientIdGuid");
          final int _cursorIndexOfNotaryHostUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryHostUserId");
          final int _cursorIndexOfNotaryHostRoleName = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryHostRoleName");
          final int _cursorIndexOfNotaryHostStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "notaryHostStatus");
          // The list is sized to the row count up front, so no resizing happens while rows are
          // added.
          final List<DbEnvelopeRecipient> _result = new ArrayList<DbEnvelopeRecipient>(_cursor.getCount());
          // The cursor starts before the first row, and moveToNext returns false at once when the
          // envelope has no recipients. _result then stays empty.
          while(_cursor.moveToNext()) {
            final DbEnvelopeRecipient _item;
            final int _tmpId;
            // id is read as an int and routingOrder likewise below, with no null check, matching
            // the two primitive-typed columns the binds write without a NULL branch.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpEnvelopeId;
            if (_cursor.isNull(_cursorIndexOfEnvelopeId)) {
              _tmpEnvelopeId = null;
            } else {
              _tmpEnvelopeId = _cursor.getString(_cursorIndexOfEnvelopeId);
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
            final String _tmpCreationReason;
            if (_cursor.isNull(_cursorIndexOfCreationReason)) {
              _tmpCreationReason = null;
            } else {
              _tmpCreationReason = _cursor.getString(_cursorIndexOfCreationReason);
            }
            // Date columns are read into a nullable Long first. NULL stays null, and fromLong then
            // turns the Long or null into the Date field, reversing fromDate from the write side.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDeclinedDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDeclinedDateTime);
            }
            final Date _tmpDeclinedDateTime;
            _tmpDeclinedDateTime = __converters.fromLong(_tmp);
            final String _tmpDeclinedReason;
            if (_cursor.isNull(_cursorIndexOfDeclinedReason)) {
              _tmpDeclinedReason = null;
            } else {
              _tmpDeclinedReason = _cursor.getString(_cursorIndexOfDeclinedReason);
            }
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeliveredDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfDeliveredDateTime);
            }
            final Date _tmpDeliveredDateTime;
            _tmpDeliveredDateTime = __converters.fromLong(_tmp_1);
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
            final int _tmpRoutingOrder;
            // routingOrder is read with getInt and no isNull test, so the entity always gets a
            // primitive value for it.
            _tmpRoutingOrder = _cursor.getInt(_cursorIndexOfRoutingOrder);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfSentDateTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfSentDateTime);
            }
            final Date _tmpSentDateTime;
            _tmpSentDateTime = __converters.fromLong(_tmp_2);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSignedDateTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfSignedDateTime);
            }
            final Date _tmpSignedDateTime;
            _tmpSignedDateTime = __converters.fromLong(_tmp_3);
            // The stored status integer, or null for a NULL column, is handed to
            // toRecipientStatus. Whatever that converter returns for null becomes the entity's
            // status.
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
            }
            final RecipientStatus _tmpStatus;
            _tmpStatus = __converters.toRecipientStatus(_tmp_4);
            // Boolean columns are read back by testing against 0: NULL gives null, 0 gives false,
            // and any other integer gives true. For example, a stored 1 or 2 both read as true.
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAutoNavigation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfAutoNavigation);
            }
            final Boolean _tmpAutoNavigation;
            if(_tmp_5 == null) {
              _tmpAutoNavigation = null;
            } else {
              _tmpAutoNavigation = _tmp_5 != 0;
            }
            final int _tmp_6;
            // type is read as a plain int with no isNull test, mirroring the write side, and
            // converted by toDSRecipientType.
            _tmp_6 = _cursor.getInt(_cursorIndexOfType);
            final DSRecipientType _tmpType;
            _tmpType = __converters.toDSRecipientType(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIpsType)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIpsType);
            }
            final IpsType _tmpIpsType;
            _tmpIpsType = __converters.toIpsType(_tmp_7);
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
            // Image blobs are read as byte arrays, with NULL kept as null, and turned into Bitmaps
            // by fromByteArray. The same happens for the initial and sign-with-photo images below.
            final byte[] _tmp_8;
            if (_cursor.isNull(_cursorIndexOfSignatureImage)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getBlob(_cursorIndexOfSignatureImage);
            }
            final Bitmap _tmpSignatureImage;
            _tmpSignatureImage = __converters.fromByteArray(_tmp_8);
            final byte[] _tmp_9;
            if (_cursor.isNull(_cursorIndexOfInitialImage)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getBlob(_cursorIndexOfInitialImage);
            }
            final Bitmap _tmpInitialImage;
            _tmpInitialImage = __converters.fromByteArray(_tmp_9);
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCanSignOffline)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfCanSignOffline);
            }
            final Boolean _tmpCanSignOffline;
            if(_tmp_10 == null) {
              _tmpCanSignOffline = null;
            } else {
              _tmpCanSignOffline = _tmp_10 != 0;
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
            final String _tmpOfflineSigningHash;
            if (_cursor.isNull(_cursorIndexOfOfflineSigningHash)) {
              _tmpOfflineSigningHash = null;
            } else {
              _tmpOfflineSigningHash = _cursor.getString(_cursorIndexOfOfflineSigningHash);
            }
            final byte[] _tmp_11;
            if (_cursor.isNull(_cursorIndexOfSignWithPhotoImage)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getBlob(_cursorIndexOfSignWithPhotoImage);
            }
            final Bitmap _tmpSignWithPhotoImage;
            _tmpSignWithPhotoImage = __converters.fromByteArray(_tmp_11);
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfSignedOffline)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfSignedOffline);
            }
            final Boolean _tmpSignedOffline;
            if(_tmp_12 == null) {
              _tmpSignedOffline = null;
            } else {
              _tmpSignedOffline = _tmp_12 != 0;
            }
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfMustAgreeToSign)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfMustAgreeToSign);
            }
            final Boolean _tmpMustAgreeToSign;
            if(_tmp_13 == null) {
              _tmpMustAgreeToSign = null;
            } else {
              _tmpMustAgreeToSign = _tmp_13 != 0;
            }
            final Integer _tmp_14;
            if (_cursor.isNull(_cursorIndexOfRequireIdLookup)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getInt(_cursorIndexOfRequireIdLookup);
            }
            final Boolean _tmpRequireIdLookup;
            if(_tmp_14 == null) {
              _tmpRequireIdLookup = null;
            } else {
              _tmpRequireIdLookup = _tmp_14 != 0;
            }
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            // Count columns are read as nullable Integers, so a NULL count reaches the entity as
            // null rather than 0.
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
            // Coordinates come back as nullable Doubles, so a row stored without a GPS fix keeps
            // null latitude and longitude.
            final Double _tmpGpsLatitude;
            if (_cursor.isNull(_cursorIndexOfGpsLatitude)) {
              _tmpGpsLatitude = null;
            } else {
              _tmpGpsLatitude = _cursor.getDouble(_cursorIndexOfGpsLatitude);
            }
            final Double _tmpGpsLongitude;
            if (_cursor.isNull(_cursorIndexOfGpsLongitude)) {
              _tmpGpsLongitude = null;
            } else {
              _tmpGpsLongitude = _cursor.getDouble(_cursorIndexOfGpsLongitude);
            }
            final String _tmpDeviceModel;
            if (_cursor.isNull(_cursorIndexOfDeviceModel)) {
              _tmpDeviceModel = null;
            } else {
              _tmpDeviceModel = _cursor.getString(_cursorIndexOfDeviceModel);
            }
            final String _tmpDeviceName;
            if (_cursor.isNull(_cursorIndexOfDeviceName)) {
              _tmpDeviceName = null;
            } else {
              _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
            }
            final String _tmpRoleName;
            if (_cursor.isNull(_cursorIndexOfRoleName)) {
              _tmpRoleName = null;
            } else {
              _tmpRoleName = _cursor.getString(_cursorIndexOfRoleName);
            }
            final String _tmpRecipientSignatureProvider;
            if (_cursor.isNull(_cursorIndexOfRecipientSignatureProvider)) {
              _tmpRecipientSignatureProvider = null;
            } else {
              _tmpRecipientSignatureProvider = _cursor.getString(_cursorIndexOfRecipientSignatureProvider);
            }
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
            final String _tmpESignAgreement;
            if (_cursor.isNull(_cursorIndexOfESignAgreement)) {
              _tmpESignAgreement = null;
            } else {
              _tmpESignAgreement = _cursor.getString(_cursorIndexOfESignAgreement);
            }
            final Integer _tmp_15;
            if (_cursor.isNull(_cursorIndexOfSignInEachLocation)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getInt(_cursorIndexOfSignInEachLocation);
            }
            final Boolean _tmpSignInEachLocation;
            if(_tmp_15 == null) {
              _tmpSignInEachLocation = null;
            } else {
              _tmpSignInEachLocation = _tmp_15 != 0;
            }
            final NotaryHost _tmpNotaryHost;
            // A NotaryHost is rebuilt when at least one of its seven columns is non-NULL; if all
            // seven are NULL the field is null. Example: a row with only notaryHostEmail set
            // yields a NotaryHost whose other six fields are null. A NotaryHost written with all
            // seven fields null reads back as a null NotaryHost, not an empty one.
            if (! (_cursor.isNull(_cursorIndexOfNotaryHostName) && _cursor.isNull(_cursorIndexOfNotaryHostEmail) && _cursor.isNull(_cursorIndexOfNotaryHostRecipientId) && _cursor.isNull(_cursorIndexOfNotaryHostRecipientIdGuid) && _cursor.isNull(_cursorIndexOfNotaryHostUserId) && _cursor.isNull(_cursorIndexOfNotaryHostRoleName) && _cursor.isNull(_cursorIndexOfNotaryHostStatus))) {
              final String _tmpNotaryHostName;
              if (_cursor.isNull(_cursorIndexOfNotaryHostName)) {
                _tmpNotaryHostName = null;
              } else {
                _tmpNotaryHostName = _cursor.getString(_cursorIndexOfNotaryHostName);
              }
              final String _tmpNotaryHostEmail;
              if (_cursor.isNull(_cursorIndexOfNotaryHostEmail)) {
                _tmpNotaryHostEmail = null;
              } else {
                _tmpNotaryHostEmail = _cursor.getString(_cursorIndexOfNotaryHostEmail);
              }
              // The notary host recipient id is read as a Long, matching its integer bind at index
              // 50.
              final Long _tmpNotaryHostRecipientId;
              if (_cursor.isNull(_cursorIndexOfNotaryHostRecipientId)) {
                _tmpNotaryHostRecipientId = null;
              } else {
                _tmpNotaryHostRecipientId = _cursor.getLong(_cursorIndexOfNotaryHostRecipientId);
              }
              final String _tmpNotaryHostRecipientIdGuid;
              if (_cursor.isNull(_cursorIndexOfNotaryHostRecipientIdGuid)) {
                _tmpNotaryHostRecipientIdGuid = null;
              } else {
                _tmpNotaryHostRecipientIdGuid = _cursor.getString(_cursorIndexOfNotaryHostRecipientIdGuid);
              }
              final String _tmpNotaryHostUserId;
              if (_cursor.isNull(_cursorIndexOfNotaryHostUserId)) {
                _tmpNotaryHostUserId = null;
              } else {
                _tmpNotaryHostUserId = _cursor.getString(_cursorIndexOfNotaryHostUserId);
              }
              final String _tmpNotaryHostRoleName;
              if (_cursor.isNull(_cursorIndexOfNotaryHostRoleName)) {
                _tmpNotaryHostRoleName = null;
              } else {
                _tmpNotaryHostRoleName = _cursor.getString(_cursorIndexOfNotaryHostRoleName);
              }
              final Integer _tmp_16;
              if (_cursor.isNull(_cursorIndexOfNotaryHostStatus)) {
                _tmp_16 = null;
              } else {
                _tmp_16 = _cursor.getInt(_cursorIndexOfNotaryHostStatus);
              }
              final RecipientStatus _tmpNotaryHostStatus;
              // Uses the same toRecipientStatus mapping as the recipient's own status, so both
              // statuses decode identically.
              _tmpNotaryHostStatus = __converters.toRecipientStatus(_tmp_16);
              _tmpNotaryHost = new NotaryHost(_tmpNotaryHostName,_tmpNotaryHostEmail,_tmpNotaryHostRecipientId,_tmpNotaryHostRecipientIdGuid,_tmpNotaryHostUserId,_tmpNotaryHostRoleName,_tmpNotaryHostStatus);
            }  else  {
              _tmpNotaryHost = null;
            }
            // The constructor takes the notary host right after recipientCount, before the GPS
            // fields. This order differs from the column order, so arguments are matched to local
            // variables by name and not by cursor position; any reordering of the constructor's
            // parameters must be mirrored here.
            _item = new DbEnvelopeRecipient(_tmpId,_tmpEnvelopeId,_tmpRecipientId,_tmpClientUserId,_tmpCreationReason,_tmpDeclinedDateTime,_tmpDeclinedReason,_tmpDeliveredDateTime,_tmpHostEmail,_tmpEmail,_tmpHostName,_tmpName,_tmpUserId,_tmpRecipientIdGuid,_tmpRoutingOrder,_tmpSentDateTime,_tmpSignedDateTime,_tmpStatus,_tmpAutoNavigation,_tmpType,_tmpIpsType,_tmpSigningGroupId,_tmpSigningGroupName,_tmpSignatureImage,_tmpInitialImage,_tmpCanSignOffline,_tmpDeliveryMethod,_tmpAccountESignId,_tmpOfflineSigningHash,_tmpSignWithPhotoImage,_tmpSignedOffline,_tmpMustAgreeToSign,_tmpRequireIdLookup,_tmpNote,_tmpTotalTabCount,_tmpRecipientCount,_tmpNotaryHost,_tmpGpsLatitude,_tmpGpsLongitude,_tmpDeviceModel,_tmpDeviceName,_tmpRoleName,_tmpRecipientSignatureProvider,_tmpEmailBody,_tmpEmailSubject,_tmpEmailSupportedLanguage,_tmpESignAgreement,_tmpSignInEachLocation);
            _result.add(_item);
          }
          // The list holds one entity per matching row, in the order the cursor returned them; the
          // query sets no ORDER BY.
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column read or a converter throws
          // partway through the rows.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this callable is finalized. Until then its
      // envelope-id binding stays in place, so each subscription to the same Single reruns the
      // query with the same argument.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reports no converters that the database must be given from outside. The Converters used here
   * is created directly as a field of this DAO.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
