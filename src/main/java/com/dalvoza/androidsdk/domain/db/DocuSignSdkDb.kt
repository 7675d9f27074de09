/*
 * Room database that provides the data-access objects for envelopes, templates, consumer
 * disclosures and custom fields. It keeps one shared instance per process, and can wipe both the
 * stored document files and every table. getInstance builds the database on first use under a lock
 * and caches it in a volatile field; setInstance can replace or clear that cached value.
 * clearAllData first reads the template document URIs and deletes those files, then does the same
 * for envelope documents, and only then empties all tables. The registered migrations move an
 * older database file forward one step at a time when it is opened.
 */
package com.dalvoza.androidsdk.domain.db

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalvoza.androidsdk.core.db.DocuSignBaseDb
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.db.dao.ConsumerDisclosureDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeCustomFieldsDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDocumentDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopePageDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeRecipientDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabListItemDao
import com.dalvoza.androidsdk.domain.db.dao.TemplateCustomFieldsDao
import com.dalvoza.androidsdk.domain.db.dao.TemplateDao
import com.dalvoza.androidsdk.domain.db.dao.TemplateDocumentDao
import com.dalvoza.androidsdk.domain.db.dao.TemplateRecipientDao
import com.dalvoza.androidsdk.domain.db.dao.TemplateTabDao
import com.dalvoza.androidsdk.domain.db.dao.TemplateTabListItemDao
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_17_18
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_18_19
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_19_20
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_20_21
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_21_22
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_22_23
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_23_24
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_24_25
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_25_26
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_26_27
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_27_28
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_28_29
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_29_30
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_30_31
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_31_32
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_32_33
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_33_34
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_34_35
import com.dalvoza.androidsdk.exceptions.DSException

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

/**
 * The data-access getters are abstract; the implementation returned by the database builder
 * supplies them.
 */
abstract class DocuSignSdkDb : DocuSignBaseDb() {

  abstract fun envelopeDao(): EnvelopeDao

  abstract fun envelopePageDao(): EnvelopePageDao

  abstract fun envelopeDocumentDao(): EnvelopeDocumentDao

  abstract fun envelopeRecipientDao(): EnvelopeRecipientDao

  abstract fun envelopeTabDao(): EnvelopeTabDao

  abstract fun envelopeTabListItemDao(): EnvelopeTabListItemDao

  abstract fun templateDao(): TemplateDao

  abstract fun templateDocumentDao(): TemplateDocumentDao

  abstract fun templateRecipientDao(): TemplateRecipientDao

  abstract fun templateTabDao(): TemplateTabDao

  abstract fun templateTabListItemDao(): TemplateTabListItemDao

  abstract fun consumerDisclosureDao(): ConsumerDisclosureDao

  abstract fun envelopeCustomFieldsDao(): EnvelopeCustomFieldsDao

  abstract fun templateCustomFieldsDao(): TemplateCustomFieldsDao

  /**
   * Fire-and-forget: the returned disposable is not kept, so callers cannot cancel it or learn the
   * result except through the log. Files are deleted before the tables are cleared because their
   * URIs exist only in those rows; clearing first would leave the files on disk. An empty URI list
   * simply skips to the next step. If any query or delete fails, the chain stops at onError and
   * clearAllTables is not reached.
   */
  fun clearAllData() {

    // Template URIs are read first; the envelope query does not start until every template file
    // has been handled.
    templateDocumentDao().templateDocumentFileURIs
      .flatMap {
        it.forEach { documentFileURI ->
          DSMUtils.deleteDocumentFileByUri(documentFileURI)
          DSMLog.d(TAG, "Template document $documentFileURI deleted")
        }
        // Returning the next query from flatMap makes the envelope lookup wait for the template
        // deletions.
        envelopeDocumentDao().envelopeDocumentFileURIs
      }
      .flatMap {
        it.forEach { documentFileURI ->
          DSMUtils.deleteDocumentFileByUri(documentFileURI)
          DSMLog.d(TAG, "Envelope document $documentFileURI deleted")
        }
        // fromCallable defers clearAllTables until this point in the chain, so it runs on the io
        // scheduler after both deletion passes and off the main thread.
        Single.fromCallable { clearAllTables() }
      }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeWith(object : DisposableSingleObserver<Unit>() {
        // Runs on the main thread because of observeOn; it only logs.
        override fun onSuccess(result: Unit) {
          DSMLog.d(TAG, "All data cleared")
        }

        // Errors are logged at debug level and nothing is rethrown, so callers are not told that
        // clearing failed.
        override fun onError(error: Throwable) {
          DSMLog.d(TAG, "Failed to clear all data: ${error.message}")
        }
      })
  }

  companion object {

    const val TAG = "DocuSignSdkDb"

    /**
     * Volatile so that an instance written by setInstance or getInstance on one thread is seen by
     * readers on others.
     */
    @Volatile
    private var INSTANCE: DocuSignSdkDb? = null

    /**
     * Lock object that serializes creation of the shared instance in getInstance.
     */
    private val sLock = Any()

    /**
     * Empty step: a database at version 1 jumps straight to 13 with no schema change, so the
     * builder has a path without altering tables.
     */
    private val MIGRATION_1_13 = object : Migration(1, 13) {
      override fun migrate(database: SupportSQLiteDatabase) {
        // ignore
      }
    }
    /**
     * Covers four versions in one step; the helper holds the SQL for 13 to 17.
     */
    private val MIGRATION_13_17 = object : Migration(13, 17) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper.migrate_13_17(database)
      }
    }
    /**
     * From here on, each migration advances exactly one version and delegates to the helper named
     * for that pair.
     */
    private val MIGRATION_17_18 = object : Migration(17, 18) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_17_18.migrate_17_18(database)
      }
    }
    private val MIGRATION_18_19 = object : Migration(18, 19) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_18_19.migrate_18_19(database)
      }
    }
    private val MIGRATION_19_20 = object : Migration(19, 20) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_19_20.migrate_19_20(database)
      }
    }
    private val MIGRATION_20_21 = object : Migration(20, 21) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_20_21.migrate_20_21(database)
      }
    }
    private val MIGRATION_21_22 = object : Migration(21, 22) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_21_22.migrate_21_22(database)
      }
    }
    private val MIGRATION_22_23 = object : Migration(22, 23) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_22_23.migrate_22_23(database)
      }
    }
    private val MIGRATION_23_24 = object : Migration(23, 24) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_23_24.migrate_23_24(database)
      }
    }
    private val MIGRATION_24_25 = object : Migration(24, 25) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_24_25.migrate_24_25(database)
      }
    }
    private val MIGRATION_25_26 = object : Migration(25, 26) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_25_26.migrate_25_26(database)
      }
    }
    private val MIGRATION_26_27 = object : Migration(26, 27) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_26_27.migrate_26_27(database)
      }
    }
    private val MIGRATION_27_28 = object : Migration(27, 28) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_27_28.migrate_27_28(database)
      }
    }
    private val MIGRATION_28_29 = object : Migration(28, 29) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_28_29.migrate_28_29(database)
      }
    }
    private val MIGRATION_29_30 = object : Migration(29, 30) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_29_30.migrate_29_30(database)
      }
    }
    private val MIGRATION_30_31 = object : Migration(30, 31) {
      override fun migrate(database: SupportSQLiteDatabase) {
         MigrationHelper_30_31.migrate_30_31(database)
      }
    }
    private val MIGRATION_31_32 = object : Migration(31, 32) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_31_32.migrate_31_32(database)
      }
    }
    private val MIGRATION_32_33 = object : Migration(32, 33) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_32_33.migrate_32_33(database)
      }
    }
    private val MIGRATION_33_34 = object : Migration(33, 34) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_33_34.migrate_33_34(database)
      }
    }
    private val MIGRATION_34_35 = object : Migration(34, 35) {
      override fun migrate(database: SupportSQLiteDatabase) {
        MigrationHelper_34_35.migrate_34_35(database)
      }
    }

    /**
     * The builder chains these steps from the file's stored version. For example, a database at
     * version 20 runs 20→21 through 34→35, which is fifteen steps in order. A version-1 file goes
     * 1→13→17 and then one step at a time to 35.
     */
    private val migrations = setOf(
      MIGRATION_1_13,
      MIGRATION_13_17,
      MIGRATION_17_18,
      MIGRATION_18_19,
      MIGRATION_19_20,
      MIGRATION_20_21,
      MIGRATION_21_22,
      MIGRATION_22_23,
      MIGRATION_23_24,
      MIGRATION_24_25,
      MIGRATION_25_26,
      MIGRATION_26_27,
      MIGRATION_27_28,
      MIGRATION_28_29,
      MIGRATION_29_30,
      MIGRATION_30_31,
      MIGRATION_31_32,
      MIGRATION_32_33,
      MIGRATION_33_34,
      MIGRATION_34_35,
    )

    /**
     * Writes the field without taking sLock. Passing null makes the next getInstance build a fresh
     * database.
     */
    @JvmStatic
    fun setInstance(instance: DocuSignSdkDb?) {
      INSTANCE = instance
    }

    /**
     * Rejects a context with no application context before locking, so nothing is built or cached
     * in that case.
     */
    @Throws(DSException::class)
    fun getInstance(context: Context): DocuSignSdkDb {
      if (context.applicationContext == null) {
        throw DSException(message = "Application context is null; can't create the DB")
      }
      // Both the check and the build happen while sLock is held, so concurrent first callers build
      // the database only once. Later callers receive the cached instance.
      return synchronized(sLock) {
        INSTANCE ?: synchronized(this) {
          INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
        }
      }
    }

    /**
     * The application context is used so the cached singleton does not hold on to an Activity. The
     * migrations set is spread into the builder's vararg, and the data lives in the file
     * docusignsdk.db.
     */
    private fun buildDatabase(context: Context) =
      Room.databaseBuilder(context.applicationContext, DocuSignSdkDb::class.java, "docusignsdk.db")
        .addMigrations(*migrations.toTypedArray())
        .build()
  }

}
