/*
 * Stores envelopes, templates, their documents, pages, recipients, tabs, list items and custom
 * fields, plus consumer disclosures and telemetry events, in one SQLite file, and hands out a DAO
 * for each of those fifteen tables. createOpenHelper gives Room a delegate whose callbacks create
 * or drop the tables, switch on foreign keys and start invalidation tracking when a connection
 * opens, and then pass each lifecycle event on to any callbacks added to the builder. The
 * invalidation tracker watches the same fifteen tables so observing queries re-run after writes.
 * clearAllTables empties them in one transaction and then compacts the file. Every DAO is built
 * with this database, so all of them share its connection, transactions and tracker.
 */
package com.dalvoza.androidsdk.domain.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalvoza.androidsdk.core.telemetry.db.dao.TelemetryEventDao;
import com.dalvoza.androidsdk.core.telemetry.db.dao.TelemetryEventDao_Impl;

import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDao;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopePageDao;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopePageDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDocumentDao;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDocumentDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeRecipientDao;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeRecipientDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabDao;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabListItemDao;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabListItemDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.TemplateDao;
import com.dalvoza.androidsdk.domain.db.dao.TemplateDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.TemplateDocumentDao;
import com.dalvoza.androidsdk.domain.db.dao.TemplateDocumentDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.TemplateRecipientDao;
import com.dalvoza.androidsdk.domain.db.dao.TemplateRecipientDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.TemplateTabDao;
import com.dalvoza.androidsdk.domain.db.dao.TemplateTabDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.TemplateTabListItemDao;
import com.dalvoza.androidsdk.domain.db.dao.TemplateTabListItemDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.ConsumerDisclosureDao;
import com.dalvoza.androidsdk.domain.db.dao.ConsumerDisclosureDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeCustomFieldsDao;
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeCustomFieldsDao_Impl;
import com.dalvoza.androidsdk.domain.db.dao.TemplateCustomFieldsDao;
import com.dalvoza.androidsdk.domain.db.dao.TemplateCustomFieldsDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of DocuSignSdkDb at schema version 35. Each DAO is created once, on first
 * use. Older files are brought to 35 by the migrations that DocuSignSdkDb.buildDatabase adds.
 */
public final class DocuSignSdkDb_Impl extends DocuSignSdkDb {
  /**
   * Handed to RoomOpenHelper.Delegate below. Room compares it with the version stored in the file
   * to choose between creating the tables, running migrations, or opening the file as it is.
   */
  private static final int VERSION = 35;

  /**
   * Passed as both the identity hash and the legacy hash. RoomOpenHelper writes it into the file
   * when the tables are first created and compares it on every later open, so a file holding
   * another hash at this version is refused when it opens.
   */
  private static final String IDENTITY_HASH = "docusignsdk-35";

  /**
   * This and the DAO fields below are volatile so that the unlocked first read in each getter sees
   * a DAO that another thread has fully built and published.
   */
  private volatile EnvelopeDao _envelopeDao;

  private volatile EnvelopePageDao _envelopePageDao;

  private volatile EnvelopeDocumentDao _envelopeDocumentDao;

  private volatile EnvelopeRecipientDao _envelopeRecipientDao;

  private volatile EnvelopeTabDao _envelopeTabDao;

  private volatile EnvelopeTabListItemDao _envelopeTabListItemDao;

  private volatile TemplateDao _templateDao;

  private volatile TemplateDocumentDao _templateDocumentDao;

  private volatile TemplateRecipientDao _templateRecipientDao;

  private volatile TemplateTabDao _templateTabDao;

  private volatile TemplateTabListItemDao _templateTabListItemDao;

  private volatile ConsumerDisclosureDao _consumerDisclosureDao;

  private volatile EnvelopeCustomFieldsDao _envelopeCustomFieldsDao;

  private volatile TemplateCustomFieldsDao _templateCustomFieldsDao;

  private volatile TelemetryEventDao _telemetryEventDao;

  /**
   * Room calls this once while the database object is set up. The file itself is opened later, on
   * the first request for a readable or writable database through the returned helper.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // On each open RoomOpenHelper picks a path. A new file runs createAllTables and then onCreate.
    // A file at an older version runs onPreMigrate, the builder's migrations and onPostMigrate.
    // Every path then ends in onOpen.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Unlike the other tables, envelope is keyed by its text envelopeId, so inserting a second
        // row with the same id clashes with the first instead of getting a new key. status and
        // hasServerAssignedId are NOT NULL, so a row without them is rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS `envelope` (`envelopeId` TEXT NOT NULL, `allowMarkup` INTEGER, `allowReassign` INTEGER, `allowViewHistory` INTEGER, `attachmentsUri` TEXT, `autoNavigation` INTEGER, `certificateUri` TEXT, `completedDateTime` INTEGER, `createdDateTime` INTEGER, `customFieldsUri` TEXT, `declinedDateTime` INTEGER, `deletedDateTime` INTEGER, `deliveredDateTime` INTEGER, `documentsCombinedUri` TEXT, `documentsUri` TEXT, `downloadStatus` INTEGER, `emailBlurb` TEXT, `emailSubject` TEXT, `enableWetSign` INTEGER, `enforceSignerVisibility` INTEGER, `envelopeIdStamping` INTEGER, `envelopeUri` TEXT, `initialSentDateTime` INTEGER, `is21CFRPart11` INTEGER, `isSignatureProviderEnvelope` INTEGER, `lastModifiedDateTime` TEXT, `notificationUri` TEXT, `ownerName` TEXT, `purgeState` TEXT, `recipientsUri` TEXT, `senderEmail` TEXT, `senderName` TEXT, `senderUserId` TEXT, `sentDateTime` INTEGER, `signerCanSignOnMobile` INTEGER, `status` INTEGER NOT NULL, `statusChangedDateTime` INTEGER, `syncRetryCount` INTEGER, `syncStatus` INTEGER, `templatesUri` TEXT, `voidedDateTime` INTEGER, `voidedReason` TEXT, `hasServerAssignedId` INTEGER NOT NULL, `transactionId` TEXT, `envelopeName` TEXT, `brandId` TEXT, `combinedDocumentId` TEXT, `combinedDocumentUri` TEXT, PRIMARY KEY(`envelopeId`))");
        // The ON DELETE CASCADE works only while foreign keys are on (see onOpen). For example,
        // deleting envelope "E1" also deletes every page whose envelopeId is "E1". A page whose
        // envelopeId is NULL is not checked against envelope and is tied to no envelope.
        db.execSQL("CREATE TABLE IF NOT EXISTS `envelopePage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `combinedDocumentId` TEXT, `envelopeId` TEXT, `pageHeight` INTEGER, `pageWidth` INTEGER, `dip` TEXT, `pageId` INTEGER NOT NULL, `uri` TEXT, `bitmapWidth` INTEGER NOT NULL, `bitmapHeight` INTEGER NOT NULL, FOREIGN KEY(`envelopeId`) REFERENCES `envelope`(`envelopeId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // No foreign key links envelopeDocument to envelope, so its rows stay when their envelope
        // row is deleted unless they are removed separately. `order` is quoted because ORDER is an
        // SQL keyword.
        db.execSQL("CREATE TABLE IF NOT EXISTS `envelopeDocument` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `envelopeId` TEXT, `documentId` TEXT, `authoritativeCopy` TEXT, `docMimeType` TEXT, `name` TEXT, `order` INTEGER, `pages` INTEGER, `signerMustAcknowledge` TEXT, `size` INTEGER NOT NULL, `uri` TEXT, `includeInDownload` INTEGER, `display` TEXT)");
        // The signature, initial and sign-with-photo images are stored as BLOBs inside the
        // recipient row. routingOrder and type are the NOT NULL columns here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `envelopeRecipient` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `envelopeId` TEXT, `recipientId` TEXT, `clientUserId` TEXT, `creationReason` TEXT, `declinedDateTime` INTEGER, `declinedReason` TEXT, `deliveredDateTime` INTEGER, `hostEmail` TEXT, `email` TEXT, `hostName` TEXT, `name` TEXT, `userId` TEXT, `recipientIdGuid` TEXT, `routingOrder` INTEGER NOT NULL, `sentDateTime` INTEGER, `signedDateTime` INTEGER, `status` INTEGER, `autoNavigation` INTEGER, `type` INTEGER NOT NULL, `ipsType` INTEGER, `signingGroupId` TEXT, `signingGroupName` TEXT, `signatureImage` BLOB, `initialImage` BLOB, `canSignOffline` INTEGER, `deliveryMethod` TEXT, `accountESignId` TEXT, `offlineSigningHash` TEXT, `signWithPhotoImage` BLOB, `signedOffline` INTEGER, `mustAgreeToSign` INTEGER, `requireIdLookup` INTEGER, `note` TEXT, `totalTabCount` INTEGER, `recipientCount` INTEGER, `gpsLatitude` REAL, `gpsLongitude` REAL, `deviceModel` TEXT, `deviceName` TEXT, `roleName` TEXT, `recipientSignatureProvider` TEXT, `emailBody` TEXT, `emailSubject` TEXT, `emailSupportedLanguage` TEXT, `eSignAgreement` TEXT, `signInEachLocation` INTEGER, `notaryHostName` TEXT, `notaryHostEmail` TEXT, `notaryHostRecipientId` INTEGER, `notaryHostRecipientIdGuid` TEXT, `notaryHostUserId` TEXT, `notaryHostRoleName` TEXT, `notaryHostStatus` INTEGER)");
        // Tabs point to their envelope, document and recipient only through plain text columns,
        // with no foreign keys, so the database does not enforce those links.
        db.execSQL("CREATE TABLE IF NOT EXISTS `envelopeTab` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentId` TEXT, `recipientId` TEXT, `envelopeId` TEXT, `xPosition` INTEGER, `yPosition` INTEGER, `height` REAL, `width` REAL, `type` INTEGER, `tabIdUuid` TEXT, `tabLabel` TEXT, `pageNumber` INTEGER, `name` TEXT, `optional` INTEGER, `groupName` TEXT, `value` TEXT, `locked` INTEGER, `validationPattern` TEXT, `validationMessage` TEXT, `DSStampType` INTEGER, `maxLength` INTEGER, `scaleValue` REAL, `paymentsAvailable` INTEGER, `disableAutoSize` INTEGER, `font` TEXT, `fontColor` TEXT, `fontSize` TEXT, `anchorString` TEXT, `anchorUnits` TEXT, `anchorXOffset` INTEGER, `anchorYOffset` INTEGER, `anchorIgnoreIfNotPresent` INTEGER, `anchorCaseSensitive` INTEGER, `groupLabel` TEXT, `minimumRequired` INTEGER, `maximumAllowed` INTEGER, `groupRule` TEXT, `tabGroupLabel` TEXT, `tooltip` TEXT, `conditionalParentLabel` TEXT, `conditionalParentValue` TEXT, `concealValueOnDocument` INTEGER)");
        // A list item belongs to a tab only through a matching tabIdUuid value. selected must be
        // set on every row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `envelopeTabListItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `envelopeId` TEXT, `tabIdUuid` TEXT, `text` TEXT, `value` TEXT, `selected` INTEGER NOT NULL)");
        // The key is the autoincrement id. templateId has no unique constraint, so the same
        // templateId can appear in more than one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `template` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` TEXT, `allowMarkup` INTEGER, `allowReassign` INTEGER, `autoNavigation` INTEGER, `createdDateTime` INTEGER, `description` TEXT, `documentsCombinedUri` TEXT, `documentsUri` TEXT, `downloadStatus` INTEGER, `emailBlurb` TEXT, `emailSubject` TEXT, `enableWetSign` INTEGER, `enforceSignerVisibility` INTEGER, `envelopeIdStamping` INTEGER, `folderId` TEXT, `folderName` TEXT, `folderUri` TEXT, `is21CFRPart11` INTEGER, `lastModifiedDateTime` INTEGER, `lastModifiedByEmail` TEXT, `lastModifiedUri` TEXT, `lastModifiedUserId` TEXT, `lastModifiedUserName` TEXT, `name` TEXT, `ownerEmail` TEXT, `ownerUserId` TEXT, `ownerUserName` TEXT, `pageCount` INTEGER, `parentFolderUri` TEXT, `password` TEXT, `signingLocation` TEXT, `shared` INTEGER, `uri` TEXT, `brandId` TEXT)");
        // Same column layout as envelopeDocument, keyed to a template by templateId instead of
        // envelopeId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `templateDocument` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` TEXT, `documentId` TEXT, `authoritativeCopy` TEXT, `docMimeType` TEXT, `name` TEXT, `order` INTEGER, `pages` INTEGER, `signerMustAcknowledge` TEXT, `size` INTEGER NOT NULL, `uri` TEXT, `includeInDownload` INTEGER, `display` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `templateRecipient` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` TEXT, `recipientId` TEXT, `clientUserId` TEXT, `hostEmail` TEXT, `email` TEXT, `hostName` TEXT, `name` TEXT, `userId` TEXT, `recipientIdGuid` TEXT, `roleName` TEXT, `routingOrder` INTEGER, `status` INTEGER, `autoNavigation` INTEGER, `type` INTEGER NOT NULL, `ipsType` INTEGER, `signingGroupId` TEXT, `signingGroupName` TEXT, `deliveryMethod` TEXT, `accountESignId` TEXT, `requireIdLookup` INTEGER, `note` TEXT, `totalTabCount` INTEGER, `recipientCount` INTEGER, `defaultRecipient` INTEGER, `templateLocked` INTEGER, `templateRequired` INTEGER, `agentCanEditEmail` INTEGER, `agentCanEditName` INTEGER, `emailBody` TEXT, `emailSubject` TEXT, `emailSupportedLanguage` TEXT, `signInEachLocation` INTEGER)");
        // Same as envelopeTab except that it has no paymentsAvailable column and is keyed to a
        // template by templateId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `templateTab` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `documentId` TEXT, `recipientId` TEXT, `templateId` TEXT, `xPosition` INTEGER, `yPosition` INTEGER, `height` REAL, `width` REAL, `type` INTEGER, `tabIdUuid` TEXT, `tabLabel` TEXT, `pageNumber` INTEGER, `name` TEXT, `optional` INTEGER, `groupName` TEXT, `locked` INTEGER, `validationPattern` TEXT, `validationMessage` TEXT, `value` TEXT, `DSStampType` INTEGER, `maxLength` INTEGER, `scaleValue` REAL, `disableAutoSize` INTEGER, `font` TEXT, `fontColor` TEXT, `fontSize` TEXT, `anchorString` TEXT, `anchorUnits` TEXT, `anchorXOffset` INTEGER, `anchorYOffset` INTEGER, `anchorIgnoreIfNotPresent` INTEGER, `anchorCaseSensitive` INTEGER, `groupLabel` TEXT, `minimumRequired` INTEGER, `maximumAllowed` INTEGER, `groupRule` TEXT, `tabGroupLabel` TEXT, `tooltip` TEXT, `conditionalParentLabel` TEXT, `conditionalParentValue` TEXT, `concealValueOnDocument` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `templateTabListItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` TEXT, `tabIdUuid` TEXT, `text` TEXT, `value` TEXT, `selected` INTEGER NOT NULL)");
        // Disclosure rows have no envelope or template id, only accountEsignId and languageCode.
        db.execSQL("CREATE TABLE IF NOT EXISTS `consumerDisclosure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountEsignId` TEXT, `companyName` TEXT, `companyPhone` TEXT, `withdrawEmail` TEXT, `withdrawalByEmail` INTEGER, `withdrawByPhone` INTEGER, `withdrawByMail` INTEGER, `withdrawAddressLine1` TEXT, `withdrawAddressLine2` TEXT, `withdrawCity` TEXT, `withdrawState` TEXT, `withdrawPostalCode` TEXT, `withdrawConsequences` TEXT, `withdrawOther` TEXT, `withdrawPhone` TEXT, `changeEmail` TEXT, `changeEmailOther` TEXT, `copyCostPerPage` TEXT, `copyRequestEmail` TEXT, `copyFeeCollectionMethod` TEXT, `custom` INTEGER, `pdfId` TEXT, `enableEsign` INTEGER, `languageCode` TEXT, `esignAgreement` TEXT, `esignText` TEXT, `allowCDWithdraw` INTEGER, `useConsumerDisclosureWithinAccount` INTEGER)");
        // The type column holds the converter's integer for the field type, and listItems holds
        // the whole list as one string. fieldId, show and required are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `envelopeCustomFields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `envelopeId` TEXT, `type` INTEGER, `fieldId` INTEGER NOT NULL, `name` TEXT, `show` INTEGER NOT NULL, `required` INTEGER NOT NULL, `value` TEXT, `listSelectedValue` TEXT, `listItems` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `templateCustomFields` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` TEXT, `type` INTEGER, `fieldId` INTEGER NOT NULL, `name` TEXT, `show` INTEGER NOT NULL, `required` INTEGER NOT NULL, `value` TEXT, `listSelectedValue` TEXT, `listItems` TEXT)");
        // Keyed by the text telemetry_eventId, so an event id can be stored only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `telemetryEvent` (`telemetry_eventId` TEXT NOT NULL, `environment` TEXT, `site` TEXT, `application` TEXT, `eventCategory` TEXT, `eventName` TEXT, `eventType` TEXT, `data` TEXT, `appVersion` TEXT, `timeStamp` INTEGER NOT NULL, `traceToken` TEXT, `telemetry_is_app_event` INTEGER, PRIMARY KEY(`telemetry_eventId`))");
        // Speeds up lookups of the pages of one envelope, including the lookup the cascade delete
        // makes.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_envelopePage_envelopeId` ON `envelopePage` (`envelopeId`)");
        // Allows at most one page per (envelopeId, pageId) pair. SQLite treats NULLs as distinct
        // in a unique index, so pages with a NULL envelopeId are not limited by it.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_envelopePage_envelopeId_pageId` ON `envelopePage` (`envelopeId`, `pageId`)");
      }

      // Room calls this when it falls back to a destructive rebuild, and then runs
      // createAllTables. Every table's data is lost on this path.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `envelope`");
        db.execSQL("DROP TABLE IF EXISTS `envelopePage`");
        db.execSQL("DROP TABLE IF EXISTS `envelopeDocument`");
        db.execSQL("DROP TABLE IF EXISTS `envelopeRecipient`");
        db.execSQL("DROP TABLE IF EXISTS `envelopeTab`");
        db.execSQL("DROP TABLE IF EXISTS `envelopeTabListItem`");
        db.execSQL("DROP TABLE IF EXISTS `template`");
        db.execSQL("DROP TABLE IF EXISTS `templateDocument`");
        db.execSQL("DROP TABLE IF EXISTS `templateRecipient`");
        db.execSQL("DROP TABLE IF EXISTS `templateTab`");
        db.execSQL("DROP TABLE IF EXISTS `templateTabListItem`");
        db.execSQL("DROP TABLE IF EXISTS `consumerDisclosure`");
        db.execSQL("DROP TABLE IF EXISTS `envelopeCustomFields`");
        db.execSQL("DROP TABLE IF EXISTS `templateCustomFields`");
        db.execSQL("DROP TABLE IF EXISTS `telemetryEvent`");
        // The callback list is read once into a local variable. It is null when the builder was
        // given no callbacks.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only after createAllTables on a brand-new file, never after a migration or a plain
      // reopen.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs every time a connection is opened, after creation or migration has finished.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored before tracking starts so that Room's later calls and the
        // tracker both use this connection.
        mDatabase = db;
        // envelopePage rows go with their envelope, so the foreign key has to be enforced.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change tracking on this connection that lets the InvalidationTracker notice
        // writes to the tables named in createInvalidationTracker.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes Room's full-text-search sync triggers, if the file has any, so that migration
      // steps can change tables without those triggers firing.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because no table here is a full-text-search table whose triggers would need to
      // be rebuilt after migrating.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /**
       * The tables are those createAllTables writes or the migrations leave; they are not checked
       * column by column.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // Uses the context and file name the database builder holds. With a null name, the
    // SupportSQLite helper opens an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    // The factory comes from the builder. The file is not opened at this point.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Both maps are empty because the schema has no full-text-search shadow tables and no views.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // This list must name the same tables that createAllTables makes. Writes to a table left out
    // here would not wake queries that observe it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "envelope", "envelopePage", "envelopeDocument", "envelopeRecipient", "envelopeTab", "envelopeTabListItem", "template", "templateDocument", "templateRecipient", "templateTab", "templateTabListItem", "consumerDisclosure", "envelopeCustomFields", "templateCustomFields", "telemetryEvent");
  }

  /**
   * Empties every table but keeps the schema, the version and the identity hash.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction, so either all fifteen tables are emptied or, if a DELETE throws, none
      // are.
      super.beginTransaction();
      // With foreign keys on, deleting envelopes first already cascades to their pages. The
      // envelopePage delete that follows removes the pages the cascade did not reach, such as
      // those with a NULL envelopeId.
      _db.execSQL("DELETE FROM `envelope`");
      _db.execSQL("DELETE FROM `envelopePage`");
      _db.execSQL("DELETE FROM `envelopeDocument`");
      _db.execSQL("DELETE FROM `envelopeRecipient`");
      _db.execSQL("DELETE FROM `envelopeTab`");
      _db.execSQL("DELETE FROM `envelopeTabListItem`");
      _db.execSQL("DELETE FROM `template`");
      _db.execSQL("DELETE FROM `templateDocument`");
      _db.execSQL("DELETE FROM `templateRecipient`");
      _db.execSQL("DELETE FROM `templateTab`");
      _db.execSQL("DELETE FROM `templateTabListItem`");
      _db.execSQL("DELETE FROM `consumerDisclosure`");
      _db.execSQL("DELETE FROM `envelopeCustomFields`");
      _db.execSQL("DELETE FROM `templateCustomFields`");
      _db.execSQL("DELETE FROM `telemetryEvent`");
      super.setTransactionSuccessful();
    } finally {
      // Sits in finally, so if a DELETE threw before setTransactionSuccessful, the whole
      // transaction is rolled back.
      super.endTransaction();
      // Writes the write-ahead log back into the main file so that the following VACUUM can shrink
      // it. The result cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller already holds an outer
      // transaction, endTransaction above ends only the inner one, so this check skips the
      // compaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO to the converter classes it expects to receive through the builder's
   * addTypeConverter, so that Room can check at build time that they were supplied.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // EnvelopeCustomFieldsDao_Impl creates its own Converters, so it contributes an empty list
    // here.
    _typeConvertersMap.put(EnvelopeDao.class, EnvelopeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EnvelopePageDao.class, EnvelopePageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EnvelopeDocumentDao.class, EnvelopeDocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EnvelopeRecipientDao.class, EnvelopeRecipientDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EnvelopeTabDao.class, EnvelopeTabDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EnvelopeTabListItemDao.class, EnvelopeTabListItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateDao.class, TemplateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateDocumentDao.class, TemplateDocumentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateRecipientDao.class, TemplateRecipientDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateTabDao.class, TemplateTabDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateTabListItemDao.class, TemplateTabListItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConsumerDisclosureDao.class, ConsumerDisclosureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EnvelopeCustomFieldsDao.class, EnvelopeCustomFieldsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TemplateCustomFieldsDao.class, TemplateCustomFieldsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TelemetryEventDao.class, TelemetryEventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are needed because the schema has no auto migrations.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  /**
   * Empty, so every version upgrade comes only from the migrations the builder was given.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  /**
   * The first caller finds the field null, takes the lock, finds it still null, builds the DAO and
   * returns it. A second thread that was waiting on the lock then finds it set and returns the
   * same instance. Later calls return at the first check without locking.
   */
  @Override
  public EnvelopeDao envelopeDao() {
    // Fast path: once the volatile field is set, no lock is taken.
    if (_envelopeDao != null) {
      return _envelopeDao;
    }
    synchronized (this) {
      // Checked again under the lock because another thread may have built the DAO while this one
      // was waiting.
      if (_envelopeDao == null) {
        _envelopeDao = new EnvelopeDao_Impl(this);
      }
      return _envelopeDao;
    }
  }

  /**
   * Same double-checked pattern as envelopeDao. The page DAO works on the table whose rows the
   * envelope cascade deletes.
   */
  @Override
  public EnvelopePageDao envelopePageDao() {
    if (_envelopePageDao != null) {
      return _envelopePageDao;
    }
    synchronized (this) {
      if (_envelopePageDao == null) {
        _envelopePageDao = new EnvelopePageDao_Impl(this);
      }
      return _envelopePageDao;
    }
  }

  /**
   * Same pattern. The DAO receives this database, so its writes join any transaction already open
   * on it.
   */
  @Override
  public EnvelopeDocumentDao envelopeDocumentDao() {
    if (_envelopeDocumentDao != null) {
      return _envelopeDocumentDao;
    }
    synchronized (this) {
      if (_envelopeDocumentDao == null) {
        _envelopeDocumentDao = new EnvelopeDocumentDao_Impl(this);
      }
      return _envelopeDocumentDao;
    }
  }

  /**
   * Same double-checked pattern, on the lock of this database object.
   */
  @Override
  public EnvelopeRecipientDao envelopeRecipientDao() {
    if (_envelopeRecipientDao != null) {
      return _envelopeRecipientDao;
    }
    synchronized (this) {
      if (_envelopeRecipientDao == null) {
        _envelopeRecipientDao = new EnvelopeRecipientDao_Impl(this);
      }
      return _envelopeRecipientDao;
    }
  }

  /**
   * Same pattern. It locks the same object as every other getter, so the first creations of
   * different DAOs also wait for each other.
   */
  @Override
  public EnvelopeTabDao envelopeTabDao() {
    if (_envelopeTabDao != null) {
      return _envelopeTabDao;
    }
    synchronized (this) {
      if (_envelopeTabDao == null) {
        _envelopeTabDao = new EnvelopeTabDao_Impl(this);
      }
      return _envelopeTabDao;
    }
  }

  /**
   * Same pattern, for the list items attached to envelope tabs.
   */
  @Override
  public EnvelopeTabListItemDao envelopeTabListItemDao() {
    if (_envelopeTabListItemDao != null) {
      return _envelopeTabListItemDao;
    }
    synchronized (this) {
      if (_envelopeTabListItemDao == null) {
        _envelopeTabListItemDao = new EnvelopeTabListItemDao_Impl(this);
      }
      return _envelopeTabListItemDao;
    }
  }

  /**
   * Same pattern, for the template table and its text templateId.
   */
  @Override
  public TemplateDao templateDao() {
    if (_templateDao != null) {
      return _templateDao;
    }
    synchronized (this) {
      if (_templateDao == null) {
        _templateDao = new TemplateDao_Impl(this);
      }
      return _templateDao;
    }
  }

  /**
   * Same double-checked pattern as envelopeDao.
   */
  @Override
  public TemplateDocumentDao templateDocumentDao() {
    if (_templateDocumentDao != null) {
      return _templateDocumentDao;
    }
    synchronized (this) {
      if (_templateDocumentDao == null) {
        _templateDocumentDao = new TemplateDocumentDao_Impl(this);
      }
      return _templateDocumentDao;
    }
  }

  /**
   * Same double-checked pattern as envelopeDao.
   */
  @Override
  public TemplateRecipientDao templateRecipientDao() {
    if (_templateRecipientDao != null) {
      return _templateRecipientDao;
    }
    synchronized (this) {
      if (_templateRecipientDao == null) {
        _templateRecipientDao = new TemplateRecipientDao_Impl(this);
      }
      return _templateRecipientDao;
    }
  }

  /**
   * Same double-checked pattern as envelopeDao.
   */
  @Override
  public TemplateTabDao templateTabDao() {
    if (_templateTabDao != null) {
      return _templateTabDao;
    }
    synchronized (this) {
      if (_templateTabDao == null) {
        _templateTabDao = new TemplateTabDao_Impl(this);
      }
      return _templateTabDao;
    }
  }

  /**
   * Same double-checked pattern as envelopeDao.
   */
  @Override
  public TemplateTabListItemDao templateTabListItemDao() {
    if (_templateTabListItemDao != null) {
      return _templateTabListItemDao;
    }
    synchronized (this) {
      if (_templateTabListItemDao == null) {
        _templateTabListItemDao = new TemplateTabListItemDao_Impl(this);
      }
      return _templateTabListItemDao;
    }
  }

  /**
   * Same pattern, for the table of consumer disclosures.
   */
  @Override
  public ConsumerDisclosureDao consumerDisclosureDao() {
    if (_consumerDisclosureDao != null) {
      return _consumerDisclosureDao;
    }
    synchronized (this) {
      if (_consumerDisclosureDao == null) {
        _consumerDisclosureDao = new ConsumerDisclosureDao_Impl(this);
      }
      return _consumerDisclosureDao;
    }
  }

  /**
   * Same pattern. EnvelopeCustomFieldsDao_Impl keeps one shared delete statement per instance, so
   * every caller reuses that statement through the single DAO.
   */
  @Override
  public EnvelopeCustomFieldsDao envelopeCustomFieldsDao() {
    if (_envelopeCustomFieldsDao != null) {
      return _envelopeCustomFieldsDao;
    }
    synchronized (this) {
      if (_envelopeCustomFieldsDao == null) {
        _envelopeCustomFieldsDao = new EnvelopeCustomFieldsDao_Impl(this);
      }
      return _envelopeCustomFieldsDao;
    }
  }

  /**
   * Same double-checked pattern as envelopeDao.
   */
  @Override
  public TemplateCustomFieldsDao templateCustomFieldsDao() {
    if (_templateCustomFieldsDao != null) {
      return _templateCustomFieldsDao;
    }
    synchronized (this) {
      if (_templateCustomFieldsDao == null) {
        _templateCustomFieldsDao = new TemplateCustomFieldsDao_Impl(this);
      }
      return _templateCustomFieldsDao;
    }
  }

  /**
   * Same pattern. The telemetry DAO comes from another package but is built on this database, so
   * telemetry events share the file and the transactions of the rest of the data.
   */
  @Override
  public TelemetryEventDao telemetryEventDao() {
    if (_telemetryEventDao != null) {
      return _telemetryEventDao;
    }
    synchronized (this) {
      if (_telemetryEventDao == null) {
        _telemetryEventDao = new TelemetryEventDao_Impl(this);
      }
      return _telemetryEventDao;
    }
  }
}
