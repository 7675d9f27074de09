package com.dalvoza.androidsdk.domain.db

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_32_33
import com.dalvoza.androidsdk.domain.db.migration.MigrationHelper_34_35
import com.dalvoza.androidsdk.domain.db.models.DbEnvelope
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeCustomFields
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeDocument
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopePage
import com.dalvoza.androidsdk.domain.db.models.DbTemplateTabListItem
import com.dalvoza.androidsdk.domain.util.CustomFieldType
import com.dalvoza.androidsdk.util.EnvelopeStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DocuSignSdkDbTest {

    private lateinit var db: DocuSignSdkDb

    @Before
    fun setUp() {
        db = DocuSignSdkDb.getInstance(ApplicationProvider.getApplicationContext<Context>())
    }

    @After
    fun tearDown() {
        db.close()
        // Closing alone would leave a closed database stored in the singleton; the null reset
        // makes the next setUp obtain a new instance instead.
        DocuSignSdkDb.setInstance(null)
    }

    /**
     * Room refuses queries on the main thread, where Robolectric runs the test.
     */
    private fun offMainThread(block: () -> Unit) {
        // get() blocks the test thread until the block finishes. It rethrows a failed assertion
        // wrapped in an ExecutionException, so a failure inside the block still fails the test.
        Executors.newSingleThreadExecutor().submit(Callable { block() }).get()
    }

    /** An unnamed database at [version] holding just the given tables, for a migration to run on. */
    private fun databaseAt(version: Int, vararg createTables: String): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
                .callback(object : SupportSQLiteOpenHelper.Callback(version) {
                    // onCreate runs when the empty file is first opened, so the given statements
                    // make up the whole starting schema. The version passed to Callback becomes
                    // the file's user_version.
                    override fun onCreate(db: SupportSQLiteDatabase) = createTables.forEach(db::execSQL)

                    // Left empty because each test calls the migration under test directly rather
                    // than reaching it through an upgrade.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                })
                .build(),
        )

    @Test
    fun cachedEnvelopeKeepsItsDocumentsAndCustomFields() = offMainThread {
        // The envelope row goes in first, so the document and custom field rows below refer to an
        // existing envelope id.
        db.envelopeDao().insertEnvelope(DbEnvelope(envelopeId = "env-1", status = EnvelopeStatus.SENT))
        db.envelopeDocumentDao().insertDocument(
            DbEnvelopeDocument(0, "env-1", "1", null, "application/pdf", "Offer.pdf", 1, 2, null, 2048L, "/files/offer.pdf", true, null),
        )
        db.envelopeCustomFieldsDao().insertCustomFields(
            DbEnvelopeCustomFields(0, "env-1", CustomFieldType.LIST, 7L, "Office", true, false, "Berlin", null, listOf("Berlin", "Paris")),
        )

        // Both reads are by envelope id; with one row each, single() and the one-element lists
        // below hold.
        val documents = db.envelopeDocumentDao().getEnvelopeDocuments("env-1").blockingGet()
        val customFields = db.envelopeCustomFieldsDao().getEnvelopeCustomFields("env-1").blockingGet()

        assertEquals(listOf("Offer.pdf"), documents.map { it.name })
        // This property takes no envelope id. The one-element list matches only because this test
        // caches a single document, whose path is /files/offer.pdf.
        assertEquals(listOf("/files/offer.pdf"), db.envelopeDocumentDao().envelopeDocumentFileURIs.blockingGet())
        assertEquals(CustomFieldType.LIST, customFields.single().type)
        // The list items come back in the same order they were stored, not just the same set.
        assertEquals(listOf("Berlin", "Paris"), customFields.single().listItems)

        // Deletes are by envelope id; the two empty reads that follow show both tables lost every
        // env-1 row.
        db.envelopeDocumentDao().deleteEnvelopeDocuments("env-1")
        db.envelopeCustomFieldsDao().deleteEnvelopeCustomFields("env-1")
        assertTrue(db.envelopeDocumentDao().getEnvelopeDocuments("env-1").blockingGet().isEmpty())
        assertTrue(db.envelopeCustomFieldsDao().getEnvelopeCustomFields("env-1").blockingGet().isEmpty())
    }

    @Test
    fun deletingAnEnvelopeDeletesItsPages() = offMainThread {
        db.envelopeDao().insertEnvelope(DbEnvelope(envelopeId = "env-2", status = EnvelopeStatus.CREATED))
        db.envelopePageDao().insertPage(DbEnvelopePage(0, "combined", "env-2", 792, 612, "72", 1, "/pages/1.png", 612, 792))

        // Pages are never deleted directly, so the empty result below shows that deleting env-2's
        // envelope also removes its pages.
        db.envelopeDao().deleteEnvelope("env-2")

        assertTrue(db.envelopePageDao().getEnvelopeDocumentPages("env-2").blockingGet().isEmpty())
    }

    @Test
    fun templateListItemsAreFoundByTheirTab() = offMainThread {
        db.templateTabListItemDao().insertTabListItem(DbTemplateTabListItem(0, "tpl-1", "tab-a", "Yes", "y", true))
        db.templateTabListItemDao().insertTabListItem(DbTemplateTabListItem(0, "tpl-1", "tab-b", "No", "n", false))

        // Both items belong to template tpl-1, so only a lookup keyed on the tab id returns
        // tab-a's single item.
        val items = db.templateTabListItemDao().getTabListItems("tab-a").blockingGet()

        assertEquals(listOf("Yes"), items.map { it.text })
        assertTrue(items.single().selected)
    }

    @Test
    fun pageTableIsCreatedWhenAnEnvelopeColumnIsAlreadyThere() {
        // The starting table already has combinedDocumentId, so the migration must cope with that
        // column being present and still create envelopePage.
        val helper = databaseAt(34, "CREATE TABLE `envelope` (`envelopeId` TEXT PRIMARY KEY NOT NULL, `combinedDocumentId` TEXT)")

        // If the migration added the existing column again, SQLite would throw a duplicate column
        // error here and fail the test.
        MigrationHelper_34_35.migrate_34_35(helper.writableDatabase)

        helper.writableDatabase.query("SELECT name FROM sqlite_master WHERE name = 'envelopePage'").use {
            // moveToFirst is true only if sqlite_master has a row named envelopePage.
            assertTrue(it.moveToFirst())
        }
        helper.close()
    }

    @Test
    fun templateTabGetsTheConcealColumnWhenTheEnvelopeTabAlreadyHasIt() {
        // envelopeTab already carries concealValueOnDocument while templateTab lacks it; this is
        // the case the test name describes.
        val helper = databaseAt(
            32,
            "CREATE TABLE `envelopeTab` (`id` INTEGER PRIMARY KEY NOT NULL, `concealValueOnDocument` INTEGER)",
            "CREATE TABLE `templateTab` (`id` INTEGER PRIMARY KEY NOT NULL)",
        )

        MigrationHelper_32_33.migrate_32_33(helper.writableDatabase)

        helper.writableDatabase.query("SELECT name FROM pragma_table_info('templateTab') WHERE name = 'concealValueOnDocument'").use {
            assertTrue(it.moveToFirst())
        }
        helper.close()
    }
}
