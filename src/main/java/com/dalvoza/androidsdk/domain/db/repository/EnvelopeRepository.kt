/*
 * Keeps envelopes in the local database and moves them between that cache, app storage and the
 * remote API. Templates, templates with defaults, DSEnvelope objects and API Envelope models are
 * cached through shared row writers for the envelope, its custom fields, its recipients (tabs
 * written just before each recipient row), its documents and its pages. Reading goes the other
 * way: getCachedEnvelopeSingle runs a chain of lookups that all fill one EnvelopePair, checking
 * its flag between steps. Remote calls run on the io scheduler and are adapted into Single or
 * Completable emitters, while offline signing downloads documents and consumer disclosures one at
 * a time and records the outcome in the envelope's download status.
 */
package com.dalvoza.androidsdk.domain.db.repository

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.text.TextUtils
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.core.security.DSMSecureFile
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeCustomFieldsDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDocumentDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopePageDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeRecipientDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabListItemDao
import com.dalvoza.androidsdk.domain.db.models.DbEnvelope
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeCustomFields
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeDocument
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopePage
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeRecipient
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeTab
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeTabListItem
import com.dalvoza.androidsdk.domain.dto.EnvelopeDto
import com.dalvoza.androidsdk.domain.models.Document
import com.dalvoza.androidsdk.domain.models.Envelope
import com.dalvoza.androidsdk.domain.models.EnvelopeFilter
import com.dalvoza.androidsdk.domain.models.EnvelopePair
import com.dalvoza.androidsdk.domain.rest.model.EnvelopeCreateResponse
import com.dalvoza.androidsdk.domain.rest.model.EnvelopeRecipientUpdateResponse
import com.dalvoza.androidsdk.domain.rest.model.EnvelopeSyncResponse
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeCreateService
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeCustomService
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeDocumentsService
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeService
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeSyncService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.CustomFieldType
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.domain.util.Utils
import com.dalvoza.androidsdk.dsmodels.DSCustomFields
import com.dalvoza.androidsdk.dsmodels.DSDocument
import com.dalvoza.androidsdk.dsmodels.DSDocumentInsertAtPosition
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeDefaults
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSListCustomField
import com.dalvoza.androidsdk.dsmodels.DSOfflineAttributes
import com.dalvoza.androidsdk.dsmodels.DSPage
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTabListItem
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.dsmodels.DSTextCustomField
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.exceptions.DSSyncException
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils
import com.dalvoza.androidsdk.util.DSListFilter
import com.dalvoza.androidsdk.util.DownloadStatus
import com.dalvoza.androidsdk.util.EnvelopeStatus
import com.dalvoza.androidsdk.util.RecipientStatus
import com.dalvoza.androidsdk.util.SyncStatus
import com.dalvoza.esign.model.UserSignature
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.util.UUID

/**
 * Writes envelope rows and their related data to the local database. Every write is skipped when
 * DSMDomain.getInstance().getDocusignDb() is null.
 *
 * Rebuilds DSEnvelope objects from cached DB rows. Each lookup reports failure twice: once on the
 * emitter and once by setting envelopePair.isError, so the caller knows to stop and not emit
 * again.
 *
 * Wraps envelope REST calls and local caching in Rx types. Failures reach callers as
 * DSEnvelopeException with a string code per operation, such as 33 for a signature upload, 34 for
 * initials, 35 for a signature fetch, 31 for saving a document and 700 for offline caching.
 *
 * Downloads envelope documents and recipient consumer disclosures into local files and the
 * database. On failure it marks the envelope's download status FAILED and reports a
 * DSEnvelopeException: "700" for documents and "703" for disclosures.
 */
class EnvelopeRepository : IDisposableHandler by CompositeDisposableHandler() {

    /**
     * Caches a template as a new local envelope under envelopeId. Recipients are converted first,
     * then the envelope row is inserted, then custom fields, recipients with their tabs and
     * finally the documents, which are copied into app storage (copyFiles true) and merged into
     * one combined PDF, optionally with the PDF at pdfToAddUri placed at the start or end. An
     * exception from any step stops the steps after it.
     */
    @Throws(DSMException::class, DSEnvelopeException::class, IOException::class)
    fun cacheEnvelope(
        dsTemplateDefinition: DSTemplateDefinition,
        pdfToAddUri: URI? = null,
        insertPdfAtPosition: DSDocumentInsertAtPosition? = null,
        envelopeId: String
    ) {
        // extract recipients
        val envelopeRecipients = dsTemplateDefinition.recipients?.map { dsRecipient ->
            val dsEnvelopeRecipient =
                DSEnvelopeRecipient.Builder()
                    .apply { setValidate(false) }
                    .recipientId(dsRecipient.recipientId)
                    .signerName(dsRecipient.signerName ?: "")
                    .signerEmail(dsRecipient.email ?: "")
                    .hostName(dsRecipient.hostName ?: "")
                    .hostEmail(dsRecipient.hostEmail ?: "")
                    .type(dsRecipient.type)
                    .routingOrder(dsRecipient.routingOrder ?: 1)
                    .roleName(dsRecipient.roleName ?: "")
                    .tabs(
                        dsRecipient.tabs
                            ?: mutableListOf()
                    )
                    .build()

            // The builder chain above does not set status or the email fields, so they are
            // assigned on the built recipient; every recipient taken from a template starts as
            // SENT.
            with(dsEnvelopeRecipient) {
                status = RecipientStatus.SENT
                emailBody = dsRecipient.emailBody
                emailSubject = dsRecipient.emailSubject
                emailSupportedLanguage = dsRecipient.emailSupportedLanguage
            }

            dsEnvelopeRecipient
        }

        // cache envelope
        val dbEnvelope = cacheDSEnvelope(
            dsTemplateDefinition,
            envelopeId
        )

        // extract and cache custom fields
        cacheDSCustomFields(
            dsTemplateDefinition.customFields,
            envelopeId
        )

        // cache recipients
        cacheDSEnvelopeRecipients(envelopeRecipients, envelopeId)

        // extract and cache documents
        val pdfDocument: DSMPDFDoc? =
            cacheDSEnvelopeDocument(
                dsTemplateDefinition.documents,
                pdfToAddUri,
                insertPdfAtPosition,
                envelopeId,
                true
            )

        // update combined document info
        if (pdfDocument != null) {
            // The envelope row was inserted before the documents were copied, so the combined
            // PDF's id and absolute path are set on that same DbEnvelope object and written back
            // with an update. When no combined PDF was produced, the row is left as inserted.
            with(dbEnvelope) {
                combinedDocumentId = pdfDocument.documentId
                combinedDocumentUri = pdfDocument.file.absolutePath
            }

            DSMDomain.getInstance().getDocusignDb()?.let { db ->
                db.envelopeDao().updateEnvelope(dbEnvelope)
            }
        }
    }

    /**
     * Builds and inserts the envelope row for a template combined with caller defaults. Email
     * blurb and subject come from the defaults and fall back to the template: a null
     * defaults.emailSubject with a template subject of "Please sign" stores "Please sign". The
     * title comes only from the defaults, and the row object is returned for later updates.
     */
    @Throws(DSMException::class)
    fun cacheDSEnvelope(
        template: DSTemplateDefinition,
        envelopeDefaults: DSEnvelopeDefaults,
        envelopeId: String
    ): DbEnvelope {
        // extract message and email content
        val envelopeEmailBlurb = envelopeDefaults.emailBlurb ?: template.emailBlurb
        val envelopeEmailSubject = envelopeDefaults.emailSubject ?: template.emailSubject

        // persist envelope data
        val db = DSMDomain.getInstance().getDocusignDb()
        val envelopeDao = db?.envelopeDao()

        // extract envelope name
        val envelopeTitle = envelopeDefaults.envelopeTitle

        // A freshly cached template envelope is marked SENT, queued with ADDED_TO_QUEUE, dated
        // today and given hasServerAssignedId false; that false value makes
        // getCachedEnvelopeSingle load documents even for online signing.
        val envelope = DbEnvelope(
            envelopeId = envelopeId,
            emailBlurb = envelopeEmailBlurb,
            emailSubject = envelopeEmailSubject,
            envelopeName = envelopeTitle,
            status = EnvelopeStatus.SENT,
            createdDateTime = DSMDateUtils.getTodaysDate(),
            documentsUri = template.uri,
            downloadStatus = DownloadStatus.ADDED_TO_QUEUE,
            brandId = template.brandId,
            envelopeIdStamping = template.envelopeIdStamping,
            hasServerAssignedId = false
        )

        envelopeDao?.insertEnvelope(envelope)
        // The object is returned even when no row could be inserted, so cacheEnvelope can still
        // set combined document fields on it.
        return envelope
    }

    /**
     * Lets EnvelopeDto merge the template's and the defaults' custom fields into one
     * DSCustomFields, then hands it to the writer that stores LIST and TEXT fields as separate
     * rows.
     */
    private fun cacheDSCustomFields(
        template: DSTemplateDefinition,
        envelopeDefaults: DSEnvelopeDefaults,
        envelopeId: String
    ) {
        val customFields = EnvelopeDto().buildCustomFields(template, envelopeDefaults)
        cacheDSCustomFields(customFields, envelopeId)
    }

    /**
     * Lets EnvelopeDto build the recipient list from the template and defaults, then stores each
     * recipient's tabs and row through cacheDSEnvelopeRecipients.
     */
    @Throws(DSEnvelopeException::class)
    private fun cacheDSRecipients(
        template: DSTemplateDefinition,
        envelopeDefaults: DSEnvelopeDefaults,
        envelopeId: String
    ) {
        val envelopeRecipients = EnvelopeDto().buildRecipients(template, envelopeDefaults)
        cacheDSEnvelopeRecipients(envelopeRecipients, envelopeId)
    }

    /**
     * Same sequence as the public template variant, but envelope fields, custom fields and
     * recipients are merged with the defaults: envelope row, custom fields, recipients, then
     * documents copied into app storage and combined, with the combined PDF's id and path written
     * back to the row last.
     */
    @Throws(DSMException::class, DSEnvelopeException::class, IOException::class)
    private fun cacheEnvelope(
        template: DSTemplateDefinition,
        envelopeDefaults: DSEnvelopeDefaults,
        pdfToAddUri: URI? = null,
        insertPdfAtPosition: DSDocumentInsertAtPosition? = null,
        envelopeId: String
    ) {
        // cache envelope
        val dbEnvelope = cacheDSEnvelope(template, envelopeDefaults, envelopeId)

        // extract and cache custom fields
        cacheDSCustomFields(template, envelopeDefaults, envelopeId)

        // extract and cache recipients
        cacheDSRecipients(template, envelopeDefaults, envelopeId)

        // extract and cache documents
        val pdfDocument: DSMPDFDoc? =
            cacheDSEnvelopeDocument(
                template.documents,
                pdfToAddUri,
                insertPdfAtPosition,
                envelopeId,
                true
            )

        // update combined document info
        if (pdfDocument != null) {
            with(dbEnvelope) {
                combinedDocumentId = pdfDocument.documentId
                combinedDocumentUri = pdfDocument.file.absolutePath
            }

            DSMDomain.getInstance().getDocusignDb()?.let { db ->
                db.envelopeDao().updateEnvelope(dbEnvelope)
            }
        }
    }

    /**
     * Cache envelope document and recipients information if available
     *
     * @param dsEnvelope
     *
     * @suppress
     */
    @Throws(DSMException::class, DSEnvelopeException::class, IOException::class)
    private fun cacheEnvelope(
        dsEnvelope: DSEnvelope,
        envelopeId: String
    ) {
        // extract and cache envelope
        cacheDSEnvelope(dsEnvelope, envelopeId)

        // extract custom fields if available
        cacheDSCustomFields(dsEnvelope.customFields, envelopeId)

        // extract and cache recipients
        cacheDSEnvelopeRecipients(dsEnvelope.recipients, envelopeId)

        // cache envelope documents
        cacheDSEnvelopeDocument(dsEnvelope.documents, envelopeId, false)

        // check if combined documents array is not empty
        val combinedDocumentPages = dsEnvelope.combinedDocumentPages
        // Documents here are cached without copying, so no combined PDF is built; the envelope's
        // own combinedDocumentPages are stored instead, under its combinedDocumentId, and only
        // when the page list is non-empty and that id is set.
        if (!combinedDocumentPages.isNullOrEmpty() && dsEnvelope.combinedDocumentId != null) {
            // extract and persist document pages
            cacheDSEnvelopePage(
                dsEnvelope.combinedDocumentPages,
                envelopeId,
                dsEnvelope.combinedDocumentId!!
            )
        }
    }

    /**
     * Inserts the envelope row from a DSEnvelope, keeping its status, sync fields, sender and
     * combined document info. Missing values fall back: a null createdDateTime becomes today's
     * date, a null downloadStatus becomes DEFAULT and a null hasServerAssignedId becomes false.
     */
    @Throws(DSMException::class)
    private fun cacheDSEnvelope(dsEnvelope: DSEnvelope, envelopeId: String) {
        // persist envelope data
        val db = DSMDomain.getInstance().getDocusignDb()
        val envelopeDao = db?.envelopeDao()

        val envelope = DbEnvelope(
            envelopeId = envelopeId,
            emailBlurb = dsEnvelope.emailBlurb,
            emailSubject = dsEnvelope.emailSubject,
            envelopeName = dsEnvelope.envelopeName,
            envelopeIdStamping = dsEnvelope.envelopeIdStamping,
            status = dsEnvelope.status,
            createdDateTime = dsEnvelope.createdDateTime ?: DSMDateUtils.getTodaysDate(),
            documentsUri = dsEnvelope.documentsUri,
            downloadStatus = dsEnvelope.downloadStatus ?: DownloadStatus.DEFAULT,
            combinedDocumentUri = dsEnvelope.combinedDocumentUri,
            combinedDocumentId = dsEnvelope.combinedDocumentId,
            brandId = dsEnvelope.brandId,
            hasServerAssignedId = dsEnvelope.hasServerAssignedId ?: false,
            senderEmail = dsEnvelope.senderEmail,
            senderName = dsEnvelope.senderName,
            senderUserId = dsEnvelope.senderUserId,
            syncStatus = dsEnvelope.syncStatus,
            syncRetryCount = dsEnvelope.syncRetryCount,
            transactionId = dsEnvelope.transactionId
        )

        envelopeDao?.insertEnvelope(envelope)
    }

    /**
     * Inserts the row for a template with no defaults: the template name becomes the envelope
     * name, blurb, subject, id stamping, brand and uri come straight from the template, and the
     * row starts SENT, ADDED_TO_QUEUE and without a server-assigned id. The row object is returned
     * for the combined document update.
     */
    @Throws(DSMException::class)
    private fun cacheDSEnvelope(dsTemplateDefinition: DSTemplateDefinition, envelopeId: String):
            DbEnvelope {

        // persist envelope data
        val db = DSMDomain.getInstance().getDocusignDb()
        val envelopeDao = db?.envelopeDao()

        val envelopeTitle = dsTemplateDefinition.name
        val emailBlurb = dsTemplateDefinition.emailBlurb
        val emailSubject = dsTemplateDefinition.emailSubject
        val envelopeIdStamping = dsTemplateDefinition.envelopeIdStamping

        val envelope = DbEnvelope(
            envelopeId = envelopeId,
            emailBlurb = emailBlurb,
            emailSubject = emailSubject,
            envelopeIdStamping = envelopeIdStamping,
            envelopeName = envelopeTitle,
            status = EnvelopeStatus.SENT,
            createdDateTime = DSMDateUtils.getTodaysDate(),
            documentsUri = dsTemplateDefinition.uri,
            downloadStatus = DownloadStatus.ADDED_TO_QUEUE,
            brandId = dsTemplateDefinition.brandId,
            hasServerAssignedId = false
        )

        envelopeDao?.insertEnvelope(envelope)
        return envelope
    }

    /**
     * Update envelope in the local database
     *
     * @param dsEnvelope
     */
    @Throws(DSMException::class)
    private fun updateDSEnvelope(dsEnvelope: DSEnvelope) {
        // persist envelope data
        val db = DSMDomain.getInstance().getDocusignDb()
        val envelopeDao = db?.envelopeDao()

        // Builds the full row from the DSEnvelope with the same fallbacks as the insert path
        // (today's date, DEFAULT download status, false server id) and passes it to updateEnvelope
        // instead of inserting; recipients, tabs and documents are left alone.
        val envelope =
            DbEnvelope(
                envelopeId = dsEnvelope.envelopeId,
                emailBlurb = dsEnvelope.emailBlurb,
                emailSubject = dsEnvelope.emailSubject,
                envelopeName = dsEnvelope.envelopeName,
                envelopeIdStamping = dsEnvelope.envelopeIdStamping,
                status = dsEnvelope.status,
                createdDateTime = dsEnvelope.createdDateTime ?: DSMDateUtils.getTodaysDate(),
                documentsUri = dsEnvelope.documentsUri,
                downloadStatus = dsEnvelope.downloadStatus ?: DownloadStatus.DEFAULT,
                combinedDocumentUri = dsEnvelope.combinedDocumentUri,
                combinedDocumentId = dsEnvelope.combinedDocumentId,
                brandId = dsEnvelope.brandId,
                senderEmail = dsEnvelope.senderEmail,
                senderName = dsEnvelope.senderName,
                senderUserId = dsEnvelope.senderUserId,
                syncStatus = dsEnvelope.syncStatus,
                syncRetryCount = dsEnvelope.syncRetryCount,
                transactionId = dsEnvelope.transactionId,
                hasServerAssignedId = dsEnvelope.hasServerAssignedId ?: false
            )

        envelopeDao?.updateEnvelope(envelope)
    }

    /**
     * Update envelope download status in the database
     *
     * @param envelope
     * @param downloadStatus
     */
    fun updateDbEnvelopeDownloadStatus(
        envelope: Envelope,
        downloadStatus: DownloadStatus
    ) {

        val db = DSMDomain.getInstance().getDocusignDb()
        val envelopeDao = db?.envelopeDao()

        // The row is rebuilt from the API Envelope rather than read back, so sync status is reset
        // to DEFAULT and hasServerAssignedId is set to true on every call. is21CFRPart11 is a
        // string turned into a Boolean by toBoolean, which is true only for "true" in any letter
        // case: "TRUE" gives true, "yes" gives false, and a null gives false.
        val dbEnvelope = DbEnvelope(
            envelopeId = envelope.envelopeId,
            emailBlurb = envelope.emailBlurb,
            emailSubject = envelope.emailSubject,
            envelopeName = envelope.emailSubject,
            envelopeIdStamping = envelope.envelopeIdStamping,
            status = envelope.status,
            createdDateTime = DSMDateUtils.getDate(envelope.createdDateTime),
            documentsUri = envelope.documentsUri,
            downloadStatus = downloadStatus,
            brandId = envelope.brandId,
            senderEmail = envelope.senderEmail,
            senderName = envelope.senderName,
            senderUserId = envelope.senderUserId,
            syncStatus = SyncStatus.DEFAULT,
            is21CFRPart11 = envelope.is21CFRPart11?.toBoolean() ?: false,
            signerCanSignOnMobile = envelope.signerCanSignOnMobile,
            combinedDocumentUri = envelope.combinedDocumentUri,
            combinedDocumentId = envelope.combinedDocumentId,
            hasServerAssignedId = true
        )

        envelopeDao?.updateEnvelope(dbEnvelope)
    }

    /**
     * Writes the combined PDF's id and absolute path onto the envelope row and marks it
     * DOWNLOADING, with sync status DEFAULT and the remaining columns taken from the API Envelope;
     * the created date is parsed with DSMDateUtils.getDate.
     */
    @Throws(DSMException::class)
    private fun updateDbEnvelopeCombinedDocumentInfo(envelope: Envelope, dsmPdfDoc: DSMPDFDoc) {
        val envelopeDao =
            DSMDomain.getInstance().getDocusignDb()?.envelopeDao()
        envelopeDao?.updateEnvelope(
            DbEnvelope(
                envelopeId = envelope.envelopeId,
                createdDateTime = DSMDateUtils.getDate(envelope.createdDateTime),
                downloadStatus = DownloadStatus.DOWNLOADING,
                documentsUri = envelope.documentsUri,
                emailBlurb = envelope.emailBlurb,
                emailSubject = envelope.emailSubject,
                envelopeIdStamping = envelope.envelopeIdStamping,
                is21CFRPart11 = envelope.is21CFRPart11?.toBoolean() ?: false,
                senderName = envelope.senderName,
                senderEmail = envelope.senderEmail,
                senderUserId = envelope.senderUserId,
                signerCanSignOnMobile = envelope.signerCanSignOnMobile,
                status = envelope.status,
                syncStatus = SyncStatus.DEFAULT,
                brandId = envelope.brandId,
                combinedDocumentId = dsmPdfDoc.documentId,
                combinedDocumentUri = dsmPdfDoc.file.absolutePath
            )
        )
    }

    /**
     * For each recipient the tabs are written before the recipient row; a null list writes
     * nothing.
     */
    private fun cacheDSEnvelopeRecipients(
        envelopeRecipients: List<DSEnvelopeRecipient>?,
        envelopeId: String
    ) {
        envelopeRecipients?.let {
            for (envelopeRecipient in it) {
                cacheDSEnvelopeTabs(envelopeRecipient.tabs, envelopeId)
                cacheDSEnvelopeRecipient(envelopeRecipient, envelopeId)
            }
        }
    }

    /**
     * Inserts one tab row per DSTab under envelopeId, plus list item rows for LIST tabs. Null or
     * empty tab lists write nothing.
     */
    fun cacheDSEnvelopeTabs(dsTabs: MutableList<DSTab>?, envelopeId: String) {
        dsTabs?.let {
            if (dsTabs.isNotEmpty()) {
                val envelopeTabDao: EnvelopeTabDao? =
                    DSMDomain.getInstance().getDocusignDb()?.envelopeTabDao()
                val envelopeTabListItemDao: EnvelopeTabListItemDao? =
                    DSMDomain.getInstance().getDocusignDb()?.envelopeTabListItemDao()

                for (tab in it) {
                    // Arguments are positional and must follow DbEnvelopeTab's constructor order;
                    // the named paymentsAvailable argument compiles between positional ones only
                    // because it sits in its own position, so a new column needs an argument
                    // inserted at the matching place.
                    val dbTab = DbEnvelopeTab(
                        0,
                        tab.documentId,
                        tab.recipientId,
                        envelopeId,
                        tab.xPosition,
                        tab.yPosition,
                        tab.height,
                        tab.width,
                        tab.type,
                        tab.tabId,
                        tab.tabLabel,
                        tab.pageNumber,
                        tab.name,
                        tab.optional,
                        tab.groupName,
                        tab.value,
                        tab.locked,
                        null,
                        tab.validationMessage,
                        tab.dsStampType,
                        tab.maxLength,
                        tab.scaleValue,
                        paymentsAvailable = tab.paymentsAvailable,
                        tab.disableAutoSize,
                        tab.font,
                        tab.fontColor,
                        tab.fontSize,
                        tab.anchorString,
                        tab.anchorUnits,
                        tab.anchorXOffset,
                        tab.anchorYOffset,
                        tab.anchorIgnoreIfNotPresent,
                        tab.anchorCaseSensitive,
                        tab.groupLabel,
                        tab.minimumRequired,
                        tab.maximumAllowed,
                        tab.groupRule,
                        tab.tabGroupLabel,
                        tab.tooltip,
                        tab.conditionalParentLabel,
                        tab.conditionalParentValue,
                        tab.concealValueOnDocument
                    )
                    envelopeTabDao?.insertTab(dbTab)
                    // List items are keyed by envelopeId and the tab's tabId, the same pair
                    // getCachedEnvelopeTabListItems reads back; LIST tabs with a null or empty
                    // item list get no list item rows.
                    if (tab.type == DSTabType.LIST) {
                        val listItems = tab.listItems
                        if (!listItems.isNullOrEmpty()) {
                            for (tabListItem in listItems) {
                                val dbTabListItem =
                                    DbEnvelopeTabListItem(
                                        0,
                                        envelopeId,
                                        tab.tabId,
                                        tabListItem.text,
                                        tabListItem.value,
                                        tabListItem.selected
                                    )
                                envelopeTabListItemDao?.insertTabListItem(dbTabListItem)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the given pages under combinedDocumentId, turning each page uri into a string; null
     * or empty lists write nothing.
     */
    @Throws(DSMException::class)
    fun cacheDSEnvelopePage(
        dsPages: List<DSPage>?,
        envelopeId: String,
        combinedDocumentId: String
    ) {
        dsPages?.let {
            if (it.isNotEmpty()) {
                val envelopePageDao: EnvelopePageDao? =
                    DSMDomain.getInstance().getDocusignDb()?.envelopePageDao()
                for (dsPage in it) {
                    val envelopePage = DbEnvelopePage(
                        0,
                        combinedDocumentId,
                        envelopeId,
                        dsPage.pageHeight,
                        dsPage.pageWidth,
                        dsPage.dpi,
                        dsPage.pageId,
                        dsPage.uri.toString(),
                        dsPage.bitmapWidth,
                        dsPage.bitmapHeight
                    )
                    envelopePageDao?.insertPage(envelopePage)
                }
            }
        }
    }

    /**
     * Inserts one document row per DSDocument. With copyFiles true each file is copied through
     * Utils.copyFiles, whose returned pair replaces the stored uri and size, and the copies are
     * merged into a combined PDF that is returned; with copyFiles false the given uris are stored
     * as they are and the result is null. A null or empty list returns null.
     */
    @Throws(DSMException::class, DSEnvelopeException::class, IOException::class)
    fun cacheDSEnvelopeDocument(
        dsDocuments: List<DSDocument>?,
        envelopeId: String,
        copyFiles: Boolean = false
    ): DSMPDFDoc? {
        return dsDocuments?.let {
            if (it.isNotEmpty()) {
                val envelopeDocumentDao: EnvelopeDocumentDao? =
                    DSMDomain.getInstance().getDocusignDb()?.envelopeDocumentDao()

                for (document in it) {
                    // A null document size is stored as 0 until a copy replaces it.
                    val dbEnvelopeDocument = DbEnvelopeDocument(
                        0,
                        envelopeId,
                        document.documentId,
                        null,
                        null,
                        document.name,
                        document.order,
                        document.pages,
                        document.supplementalOption?.option,
                        document.size?.toLong() ?: 0,
                        document.uri,
                        document.includeInDownload,
                        document.display?.display
                    )
                    if (copyFiles) {
                        val params = Utils.copyFiles(document.uri)
                        dbEnvelopeDocument.uri = params.first
                        dbEnvelopeDocument.size = params.second
                    }
                    envelopeDocumentDao?.insertDocument(dbEnvelopeDocument)
                }
                if (copyFiles) {
                    createCombinedDocumentAndPopulatePages(envelopeId, it)
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * Variant used for template caching that can add one extra PDF (pdfToAddUri) to the template
     * documents. Rows are inserted for the assembled list and a combined PDF is built from it
     * whenever the list is non-empty, whatever copyFiles is; copyFiles only decides whether each
     * file is first copied into app storage.
     */
    @Throws(DSMException::class, DSEnvelopeException::class, IOException::class)
    fun cacheDSEnvelopeDocument(
        dsDocuments: List<DSDocument>?,
        pdfToAddUri: URI?,
        insertPdfAtPosition: DSDocumentInsertAtPosition?,
        envelopeId: String,
        copyFiles: Boolean = false
    ): DSMPDFDoc? {
        return dsDocuments?.let {
            if (it.isNotEmpty()) {
                val envelopeDocumentDao: EnvelopeDocumentDao? =
                    DSMDomain.getInstance().getDocusignDb()?.envelopeDocumentDao()
                // Null when no position was given; otherwise true only for BEGINNING.
                val shouldAddBeginning = insertPdfAtPosition?.let {
                    insertPdfAtPosition == DSDocumentInsertAtPosition.BEGINNING
                }

                // The extra PDF gets the next free document id after the existing ones
                var documentToBeAdded: DSDocument? = null
                // Worked example: ids "1" and "3" give a maximum of 3 and a new id "4". The ids
                // must parse as numbers, because toLong throws NumberFormatException otherwise,
                // which ends the whole caching call.
                if (pdfToAddUri != null) {
                    var maxDocumentId = 0L
                    for (ds in it) {
                        // Every set order is raised by one here; a null order stays null.
                        ds.order = ds.order?.plus(1)
                        maxDocumentId = maxOf(maxDocumentId, ds.documentId.toLong())
                    }
                    documentToBeAdded = DSDocument.Builder()
                        .documentId((maxDocumentId + 1).toString())
                        .uri(pdfToAddUri.toString())
                        .name("AttachDocument")
                        .build()
                }

                // BEGINNING puts the extra document first with order 1 and raises the template
                // orders again; any other position appends it after the highest order.
                val documentsList = mutableListOf<DSDocument>()
                if (documentToBeAdded != null) {
                    if (shouldAddBeginning != null) {
                        if (shouldAddBeginning) {
                            documentToBeAdded.order = 1
                            for (ds in it) {
                                ds.order = ds.order?.plus(1)
                            }
                            documentsList.add(documentToBeAdded)
                            documentsList.addAll(it)
                        } else {
                            // Finds the highest set order, ignoring nulls: orders 2, 3 and a null
                            // give 3, so the extra document gets order 4.
                            var maxDocumentOrder = 0
                            for (ds in it) {
                                ds.order?.let {
                                    maxDocumentOrder = maxOf(maxDocumentOrder, it)
                                }
                            }
                            documentToBeAdded.order = maxDocumentOrder + 1
                            documentsList.addAll(it)
                            documentsList.add(documentToBeAdded)
                        }
                    } else {
                        documentsList.addAll(it)
                    }
                } else {
                    documentsList.addAll(it)
                }

                // Rows are written in list order, copying each file first when copyFiles is true,
                // so stored uris and sizes then describe the copies rather than the originals.
                for (document in documentsList) {
                    val dbEnvelopeDocument = DbEnvelopeDocument(
                        0,
                        envelopeId,
                        document.documentId,
                        null,
                        null,
                        document.name,
                        document.order,
                        document.pages,
                        document.supplementalOption?.option,
                        document.size?.toLong() ?: 0,
                        document.uri,
                        document.includeInDownload,
                        document.display?.display
                    )
                    if (copyFiles) {
                        val params = Utils.copyFiles(document.uri)
                        dbEnvelopeDocument.uri = params.first
                        dbEnvelopeDocument.size = params.second
                    }
                    envelopeDocumentDao?.insertDocument(dbEnvelopeDocument)
                }
                createCombinedDocumentAndPopulatePages(envelopeId, documentsList)
            } else {
                null
            }
        }
    }

    /**
     * Merges the documents' files, in order, into one PDF beside the first document and stores a
     * page row for each of its pages. Returns null for an empty list, throws DSEnvelopeException
     * "921" when the combined file cannot be created or the merge fails, and otherwise returns the
     * DSMPDFDoc for the combined file.
     */
    @Throws(DSMException::class, DSEnvelopeException::class, IOException::class)
    private fun createCombinedDocumentAndPopulatePages(
        envelopeId: String,
        documents: List<DSDocument>
    ): DSMPDFDoc? {
        val context = DSMCore.instance.context
        // sortedBy places documents with a null order before all ordered ones; the first document
        // in this order names the combined file.
        val sortedFiles = documents.sortedBy { it.order }
        if (sortedFiles.isEmpty()) return null
        // The uri is cut at its first ".pdf": "/files/a/1/doc.pdf" gives "/files/a/1/doc", so the
        // combined file becomes "/files/a/1/doc_combined.pdf".
        val filePath = sortedFiles[0].uri.split(".pdf")
        var currentFileName: String? = null
        if (filePath.isNotEmpty()) {
            currentFileName = filePath[0]
        } else {
            DSMLog.e(
                TAG,
                "Document file with documentId: ${sortedFiles[0].documentId} is not a PDF file"
            )
            throw DSEnvelopeException(
                "921",
                "Document file does not exists"
            )
        }
        // The combined PDF sits next to the first document, replacing any earlier one
        val combinedFileName= "${currentFileName}_combined.pdf"
        val combinedFile = File(
            combinedFileName
        )
        if (combinedFile.exists()) combinedFile.delete()
        combinedFile.createNewFile()
        // If createNewFile did not leave a file in place, the merge cannot write its output, so
        // "921" is thrown before PdfUtils is called.
        if (!combinedFile.exists()) {
            DSMLog.e(TAG, "Document file does not exists")
            throw DSEnvelopeException(
                "921",
                "Document file does not exists"
            )
        }
        // Each document uri is opened as a plain File path; PdfUtils.combinePDFs returning false
        // is also reported as "921".
        if (!PdfUtils.combinePDFs(context, combinedFile, sortedFiles.map { File(it.uri) })) {
            throw DSEnvelopeException(
                "921",
                "Document file does not exists"
            )
        }
        val dsmPdfDoc = DSMPDFDoc.Builder(
            combinedFile
        ).build()
        val envelopePageDao: EnvelopePageDao? = DSMDomain.getInstance().getDocusignDb()?.envelopePageDao()
        val combinedDocumentId = dsmPdfDoc.documentId
        // Pages are stored only when the combined document has an id. Each row uses the page index
        // as page id, leaves dpi null and takes bitmap width and height from pageRect, or 0 when
        // it has none.
        if (combinedDocumentId != null) {
            for (page in dsmPdfDoc.pages) {
                val envelopePage = DbEnvelopePage(
                    0,
                    combinedDocumentId,
                    envelopeId,
                    page.pageHeight,
                    page.pageWidth,
                    null,
                    page.pageIndex,
                    page.uri.toString(),
                    page.pageRect?.width() ?: 0,
                    page.pageRect?.height() ?: 0
                )
                envelopePageDao?.insertPage(envelopePage)
            }
        }
        return dsmPdfDoc
    }

    /**
     * Writes one row per custom field, typed LIST or TEXT so getCachedEnvelopeCustomFields can
     * split them back. Missing show and required flags are stored as false, and only LIST rows
     * carry list items. A null DSCustomFields, or null or empty lists, write nothing.
     */
    private fun cacheDSCustomFields(dsCustomFields: DSCustomFields?, envelopeId: String) {
        val envelopeCustomFieldsDao: EnvelopeCustomFieldsDao? =
            DSMDomain.getInstance().getDocusignDb()?.envelopeCustomFieldsDao()
        dsCustomFields?.let {
            val listCustomFields = it.listCustomFields
            val textCustomFields = it.textCustomFields
            if (listCustomFields != null && listCustomFields.isNotEmpty()) {
                for (customField in listCustomFields) {
                    val envelopeCustomFields = DbEnvelopeCustomFields(
                        0,
                        envelopeId,
                        CustomFieldType.LIST,
                        customField.fieldId,
                        customField.name,
                        customField.show ?: false,
                        customField.required ?: false,
                        customField.value,
                        null,
                        customField.listItems
                    )
                    envelopeCustomFieldsDao?.insertCustomFields(envelopeCustomFields)
                }
            }
            if (textCustomFields != null && textCustomFields.isNotEmpty()) {
                for (customField in textCustomFields) {
                    val envelopeCustomFields = DbEnvelopeCustomFields(
                        0,
                        envelopeId,
                        CustomFieldType.TEXT,
                        customField.fieldId,
                        customField.name,
                        customField.show ?: false,
                        customField.required ?: false,
                        customField.value,
                        null,
                        null
                    )
                    envelopeCustomFieldsDao?.insertCustomFields(envelopeCustomFields)
                }
            }
        }
    }

    /**
     * Maps a DSEnvelopeRecipient onto one recipient row, defaulting a null routing order to 1 and
     * storing the signature providers in the form RecipientUtils.getSignatureProvider returns,
     * which getSignatureProviderList turns back into a list when reading; withSigningFields then
     * adds the signing and offline columns.
     */
    internal fun cacheDSEnvelopeRecipient(envelopeRecipient: DSEnvelopeRecipient, envelopeId: String) {
        val envelopeRecipientDao = DSMDomain.getInstance().getDocusignDb()?.envelopeRecipientDao()

        val recipientEntity = DbEnvelopeRecipient(
            envelopeId = envelopeId,
            recipientId = envelopeRecipient.recipientId,
            hostEmail = envelopeRecipient.hostEmail,
            email = envelopeRecipient.email,
            hostName = envelopeRecipient.hostName,
            name = envelopeRecipient.signerName,
            userId = envelopeRecipient.userId,
            recipientIdGuid = envelopeRecipient.recipientIdGuid,
            routingOrder = envelopeRecipient.routingOrder ?: 1,
            status = envelopeRecipient.status,
            type = envelopeRecipient.type,
            ipsType = envelopeRecipient.ipsType,
            signingGroupId = envelopeRecipient.signingGroupId,
            signingGroupName = envelopeRecipient.signingGroupName,
            canSignOffline = envelopeRecipient.canSignOffline,
            signWithPhotoImage = envelopeRecipient.signWithPhotoImage,
            note = envelopeRecipient.note,
            roleName = envelopeRecipient.roleName,
            recipientSignatureProvider = RecipientUtils.getSignatureProvider(
                envelopeRecipient.recipientSignatureProviders
            ),
            emailBody = envelopeRecipient.emailBody,
            emailSubject = envelopeRecipient.emailSubject,
            emailSupportedLanguage = envelopeRecipient.emailSupportedLanguage,
            eSignAgreement = envelopeRecipient.eSignAgreement,
            signInEachLocation = envelopeRecipient.signInEachLocation
        ).withSigningFields(envelopeRecipient)

        envelopeRecipientDao?.insertRecipient(recipientEntity)
    }

    /**
     * The recipient's signing fields, which the envelope sync reads: the cache writes them with the
     * rest of the recipient, and [updateEnvelopeRecipient] rewrites them on its stored row.
     */
    private fun DbEnvelopeRecipient.withSigningFields(envelopeRecipient: DSEnvelopeRecipient) =
        copy(
            clientUserId = envelopeRecipient.clientUserId,
            signedDateTime = envelopeRecipient.signedDate,
            deliveryMethod = envelopeRecipient.deliveryMethod,
            accountESignId = envelopeRecipient.offlineAttributes?.accountESignId,
            offlineSigningHash = envelopeRecipient.offlineAttributes?.offlineSigningHash,
            signedOffline = envelopeRecipient.signedOffline,
            gpsLatitude = envelopeRecipient.offlineAttributes?.gpsLatitude,
            gpsLongitude = envelopeRecipient.offlineAttributes?.gpsLongitude,
            deviceModel = envelopeRecipient.offlineAttributes?.deviceModel,
            deviceName = envelopeRecipient.offlineAttributes?.deviceName,
        )

    /**
     * Deferred: nothing is written until the Single is subscribed. A random UUID becomes the local
     * envelope id, the template is cached through a fresh EnvelopeRepository, and the id is
     * emitted; any exception is logged and emitted as the error.
     */
    fun getCacheTemplateSingle(
        template: DSTemplateDefinition,
        pdfToAddUri: URI?,
        insertPdfAtPosition: DSDocumentInsertAtPosition?
    ): Single<String> {

        return Single.create { emitter ->
            try {
                val envelopeId = UUID.randomUUID().toString()
                EnvelopeRepository().cacheEnvelope(
                    template, pdfToAddUri, insertPdfAtPosition, envelopeId
                )
                emitter.onSuccess(envelopeId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    /**
     * Caches a DSEnvelope under its own envelopeId, with its documents stored as given and its
     * precomputed combined pages, and emits that id.
     */
    fun getCacheEnvelopeSingle(envelope: DSEnvelope): Single<String> {

        return Single.create { emitter ->
            try {
                EnvelopeRepository().cacheEnvelope(envelope, envelope.envelopeId)
                emitter.onSuccess(envelope.envelopeId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    /**
     * Template plus defaults: a random UUID is generated for each subscription, so subscribing
     * twice caches two separate envelopes.
     */
    fun getCacheEnvelopeSingle(
        template: DSTemplateDefinition,
        envelopeDefaults: DSEnvelopeDefaults,
        pdfToAddUri: URI?,
        insertPdfAtPosition: DSDocumentInsertAtPosition?
    ): Single<String> {

        return Single.create { emitter ->
            try {
                val envelopeId = UUID.randomUUID().toString()
                EnvelopeRepository().cacheEnvelope(
                    template, envelopeDefaults, pdfToAddUri, insertPdfAtPosition, envelopeId
                )
                emitter.onSuccess(envelopeId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    /**
     * Rewrites only the envelope row from the DSEnvelope and emits its id.
     */
    fun updateDSEnvelopeSingle(envelope: DSEnvelope): Single<String> {

        return Single.create { emitter ->
            try {
                EnvelopeRepository().updateDSEnvelope(envelope)
                emitter.onSuccess(envelope.envelopeId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    /**
     * Gives a copy made by DSEnvelope.copyEnvelope the new id and replaces the cached envelope
     * with that copy.
     */
    fun replaceDSEnvelopeSingle(
        envelope: DSEnvelope, newEnvelopeId: String
    ): Single<String> {

        val envelopeBys = DSEnvelope.copyEnvelope(envelope)
        envelopeBys.envelopeId = newEnvelopeId

        return replaceDSEnvelopeSingle(envelope, envelopeBys)
    }

    private fun replaceDSEnvelopeSingle(
        existingEnvelope: DSEnvelope, newEnvelope: DSEnvelope
    ): Single<String> {

        // Caches the copy under its new id, then removes the original
        return Single.create { emitter ->
            try {
                // The copy is cached first and the old envelope deleted second, so a failure while
                // caching leaves the old one untouched. deleteEnvelope logs and swallows its own
                // errors, so the new id is emitted even if removing the old rows fails.
                EnvelopeRepository().cacheEnvelope(newEnvelope, newEnvelope.envelopeId)
                EnvelopeRepository().deleteEnvelope(existingEnvelope)
                emitter.onSuccess(newEnvelope.envelopeId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    /**
     * Updates one stored recipient row from the DSEnvelopeRecipient and emits its recipientId.
     */
    fun updateEnvelopeRecipientSingle(
        envelopeRecipient: DSEnvelopeRecipient,
        envelopeId: String
    ): Single<String> {

        return Single.create { emitter ->
            try {
                EnvelopeRepository().updateEnvelopeRecipient(envelopeRecipient, envelopeId)
                emitter.onSuccess(envelopeRecipient.recipientId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }
    }

    /**
     * Finds the stored tab whose tabIdUuid equals tabId among the recipient's tabs and overwrites
     * its columns from tab. The DAO is fetched when this method is called, not on subscription; a
     * missing tab is reported as "41".
     */
    @Throws(DSMException::class)
    fun updateEnvelopeRecipientTabsSingle(
        tab: DSTab,
        tabId: String,
        envelopeId: String,
        recipientId: String
    ): Single<String> {

        val docuSignDb = DSMDomain.getInstance().getDocusignDb()
        val envelopeTabDao = docuSignDb?.envelopeTabDao()

        return Single.create { emitter ->
            if (envelopeTabDao != null) {
                try {
                    // The tab query runs on io and is observed through trampoline, so the update
                    // below also runs on that io thread.
                    envelopeTabDao.getRecipientTabs(recipientId, envelopeId)
                        ?.subscribeOn(Schedulers.io())
                        ?.observeOn(Schedulers.trampoline())
                        ?.subscribe({ tabs ->
                            val dbTab = tabs?.find { dbTab -> dbTab.tabIdUuid == tabId }
                            if (dbTab == null) {
                                emitter.onError(
                                    DSEnvelopeException(
                                        "41", "Envelope recipient tab not found in the DB"
                                    )
                                )
                            } else {
                                // Every editable column is copied from tab onto the stored row,
                                // including tabIdUuid, which later lookups by tab id match
                                // against.
                                dbTab.documentId = tab.documentId
                                dbTab.xPosition = tab.xPosition
                                dbTab.yPosition = tab.yPosition
                                dbTab.height = tab.height
                                dbTab.width = tab.width
                                dbTab.type = tab.type
                                dbTab.tabIdUuid = tab.tabId
                                dbTab.tabLabel = tab.tabLabel
                                dbTab.pageNumber = tab.pageNumber

                                dbTab.name = tab.name
                                dbTab.optional = tab.optional
                                dbTab.groupName = tab.groupName
                                dbTab.value = tab.value
                                dbTab.locked = tab.locked
                                dbTab.validationMessage = tab.validationMessage
                                dbTab.dsStampType = tab.dsStampType
                                dbTab.maxLength = tab.maxLength
                                dbTab.scaleValue = tab.scaleValue
                                dbTab.paymentsAvailable = tab.paymentsAvailable
                                dbTab.disableAutoSize = tab.disableAutoSize

                                dbTab.font = tab.font
                                dbTab.fontColor = tab.fontColor
                                dbTab.fontSize = tab.fontSize
                                dbTab.anchorString = tab.anchorString
                                dbTab.anchorUnits = tab.anchorUnits
                                dbTab.anchorXOffset = tab.anchorXOffset
                                dbTab.anchorYOffset = tab.anchorYOffset
                                dbTab.anchorIgnoreIfNotPresent = tab.anchorIgnoreIfNotPresent
                                dbTab.anchorCaseSensitive = tab.anchorCaseSensitive

                                dbTab.groupLabel = tab.groupLabel
                                dbTab.minimumRequired = tab.minimumRequired
                                dbTab.maximumAllowed = tab.maximumAllowed
                                dbTab.groupRule = tab.groupRule
                                dbTab.tabGroupLabel = tab.tabGroupLabel

                                dbTab.tooltip = tab.tooltip

                                dbTab.conditionalParentLabel = tab.conditionalParentLabel
                                dbTab.conditionalParentValue = tab.conditionalParentValue
                                dbTab.concealValueOnDocument = tab.concealValueOnDocument

                                // The changed row is written back before the tab id is emitted.
                                envelopeTabDao.updateTab(dbTab)

                                emitter.onSuccess(tabId)
                            }
                        },
                            { throwable ->
                                DSMLog.e(TAG, throwable)
                                emitter.onError(throwable)
                            })
                } catch (e: Exception) {
                    DSMLog.e(TAG, e)
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Rebuilds a full DSEnvelope from the cache in fixed order: envelope row, recipients with tabs
     * and list items, then documents, pages and custom fields. All lookups fill the same
     * EnvelopePair, and the isError checks between steps rely on each lookup's callbacks having
     * run before its call returns.
     */
    fun getCachedEnvelopeSingle(
        envelopeId: String,
        isOnlineSigning: Boolean = false,
        includeDocuments: Boolean = false
    ): Single<DSEnvelope> {

        return Single.create { emitter ->

            val envelopePair = EnvelopePair(DSEnvelope(envelopeId), false)
            getCachedEnvelopeById(envelopeId, emitter, envelopePair)
            if (envelopePair.isError) return@create

            getCachedEnvelopeRecipients(envelopeId, emitter, envelopePair)
            if (envelopePair.isError) return@create

            // Online signing of a server envelope skips documents, pages and custom fields
            if (!includeDocuments && isOnlineSigning && envelopePair.envelope.hasServerAssignedId != false) {
                // hasServerAssignedId != false lets a null count as server-assigned: with
                // isOnlineSigning true and includeDocuments false, only a row stored with false
                // goes on to load documents.
                emitter.onSuccess(envelopePair.envelope)
                return@create
            }

            getCachedEnvelopeDocuments(envelopeId, emitter, envelopePair)
            if (envelopePair.isError) return@create

            getCachedEnvelopePages(envelopeId, emitter, envelopePair)
            if (envelopePair.isError) return@create

            getCachedEnvelopeCustomFields(envelopeId, emitter, envelopePair)
            if (envelopePair.isError) return@create

            emitter.onSuccess(envelopePair.envelope)
        }
    }

    /**
     * Function to fetch the Envelope item from the DB wrapped in a Rx Single
     */
    fun getCachedEnvelopeLiteSingle(envelopeId: String): Single<DSEnvelope> {
        return Single.create { emitter ->
            EnvelopePair(DSEnvelope(envelopeId), false).run {
                // Only the envelope row is read; recipients, documents and the rest stay unset on
                // the emitted DSEnvelope.
                getCachedEnvelopeById(envelopeId, emitter, this)
                if (isError) {
                    return@create
                }
                emitter.onSuccess(envelope)
            }
        }
    }

    /**
     * Private function to fetch the Envelope object from the DB.
     */
    @SuppressLint("CheckResult")
    private fun getCachedEnvelopeById(envelopeId: String, emitter: SingleEmitter<DSEnvelope>, envelopePair: EnvelopePair) {
        // A missing DAO is reported as "7" and a missing row as "3"; otherwise the cached columns
        // are copied onto envelopePair.envelope.
        DSMDomain.getInstance().getDocusignDb()?.envelopeDao()?.let {
            it.getEnvelopeById(envelopeId)
                .subscribe({ envelopeCached ->
                    if (envelopeCached == null) {
                        emitter.onError(DSEnvelopeException("3", "Envelope not found in the DB"))
                        envelopePair.isError = true
                        return@subscribe
                    }
                    // Setting the fetched Envelope attributes from the DB.
                    envelopePair.envelope.apply {
                        createdDateTime = envelopeCached.createdDateTime
                        documentsUri = envelopeCached.documentsUri
                        downloadStatus = envelopeCached.downloadStatus
                        envelopeName = envelopeCached.envelopeName
                        emailBlurb = envelopeCached.emailBlurb
                        emailSubject = envelopeCached.emailSubject
                        brandId = envelopeCached.brandId
                        envelopeIdStamping = envelopeCached.envelopeIdStamping
                        hasServerAssignedId = envelopeCached.hasServerAssignedId
                        status = envelopeCached.status
                        syncStatus = envelopeCached.syncStatus
                        transactionId = envelopeCached.transactionId
                        // A null retry count reads back as 0.
                        syncRetryCount = envelopeCached.syncRetryCount ?: 0
                        documentsCombinedUri = envelopeCached.documentsCombinedUri
                        senderUserId = envelopeCached.senderUserId
                        senderEmail = envelopeCached.senderEmail
                        senderName = envelopeCached.senderName
                        combinedDocumentId = envelopeCached.combinedDocumentId
                        combinedDocumentUri = envelopeCached.combinedDocumentUri
                    }
                }, {
                    DSMLog.e(TAG, "Error retrieving from Envelope table - ${it.message}", it)
                    emitter.onError(it)
                    envelopePair.isError = true
                })
        } ?: kotlin.run {
            emitter.onError(DSEnvelopeException("7", "Envelope's data access object not found in the DB"))
            envelopePair.isError = true
        }
    }

    /**
     * Private function to fetch the Envelop Recipient List from the DB.
     */
    @SuppressLint("CheckResult")
    private fun getCachedEnvelopeRecipients(envelopeId: String, emitter: SingleEmitter<DSEnvelope>, envelopePair: EnvelopePair) {
        // An empty or missing recipient list is reported as "4" and a missing DAO as "8".
        DSMDomain.getInstance().getDocusignDb()?.envelopeRecipientDao()?.let {
            it.getEnvelopeRecipients(envelopeId)
                .subscribe({ recipientEntities ->

                    if (recipientEntities.isNullOrEmpty()) {
                        emitter.onError(DSEnvelopeException("4", "No recipients are found in the DB for this envelope"))
                        envelopePair.isError = true
                        return@subscribe
                    }

                    val recipientList = ArrayList<DSEnvelopeRecipient>()
                    // Each row is rebuilt through the builder with validation off and nulls turned
                    // into empty strings for name, email, host and role, then the columns the
                    // builder does not take are assigned.
                    recipientEntities.forEach { recipientEnt ->
                        // Create the Recipient Object
                        val recipientObj = DSEnvelopeRecipient.Builder()
                            .apply { validate = false }
                            .recipientId(recipientEnt.recipientId)
                            .signerName(recipientEnt.name ?: "")
                            .signerEmail(recipientEnt.email ?: "")
                            .hostName(recipientEnt.hostName ?: "")
                            .hostEmail(recipientEnt.hostEmail ?: "")
                            .type(recipientEnt.type)
                            .routingOrder(recipientEnt.routingOrder)
                            .roleName(recipientEnt.roleName ?: "")
                            .build()

                        // Setting the remaining Recipient attributes which are not part of the Recipient Builder constructor.
                        recipientObj.apply {
                            status = recipientEnt.status
                            canSignOffline = recipientEnt.canSignOffline
                            clientUserId = recipientEnt.clientUserId
                            deliveryMethod = recipientEnt.deliveryMethod
                            signedDate = recipientEnt.signedDateTime
                            signedOffline = recipientEnt.signedOffline
                            note = recipientEnt.note
                            emailBody = recipientEnt.emailBody
                            emailSubject = recipientEnt.emailSubject
                            emailSupportedLanguage = recipientEnt.emailSupportedLanguage
                            canSignOffline = recipientEnt.canSignOffline
                            signInEachLocation = recipientEnt.signInEachLocation
                            // The six offline columns are regrouped into one DSOfflineAttributes,
                            // the reverse of what withSigningFields spreads out.
                            offlineAttributes = DSOfflineAttributes(
                                recipientEnt.gpsLatitude,
                                recipientEnt.gpsLongitude,
                                recipientEnt.deviceModel,
                                recipientEnt.deviceName,
                                recipientEnt.accountESignId,
                                recipientEnt.offlineSigningHash
                            )
                            recipientIdGuid = recipientEnt.recipientIdGuid
                            signingGroupId = recipientEnt.signingGroupId
                            signingGroupName = recipientEnt.signingGroupName
                            ipsType = recipientEnt.ipsType
                            recipientSignatureProviders = RecipientUtils.getSignatureProviderList(recipientEnt.recipientSignatureProvider)
                            userId = recipientEnt.userId
                            eSignAgreement = recipientEnt.eSignAgreement
                            signWithPhotoImage = recipientEnt.signWithPhotoImage
                        }

                        // Fetch the tabs of this recipient
                        getCachedEnvelopeTabs(recipientObj.recipientId, envelopeId, emitter, recipientObj, envelopePair)
                        // A tab lookup failure has already been emitted, so the recipient loop
                        // stops here and recipients is never set on the envelope.
                        if (envelopePair.isError) {
                            return@subscribe
                        }
                        recipientList.add(recipientObj)
                    }

                    // Set the Recipients
                    envelopePair.envelope.recipients = recipientList
                }, {
                    DSMLog.e(TAG, "Error retrieving from Envelope Recipients table - ${it.message}", it)
                    emitter.onError(it)
                    envelopePair.isError = true
                })
        } ?: kotlin.run {
            emitter.onError(DSEnvelopeException("8", "Envelope Recipient's data access object not found in the DB"))
            envelopePair.isError = true
        }
    }

    /**
     * Private function to fetch Envelop Recipient tabs from the DB
     */
    @SuppressLint("CheckResult")
    private fun getCachedEnvelopeTabs(
        recipientId: String,
        envelopeId: String,
        emitter: SingleEmitter<DSEnvelope>,
        envelopeRecipient: DSEnvelopeRecipient,
        envelopePair: EnvelopePair
    ) {
        // A recipient with no stored tabs is left without tabs from the cache; a missing DAO is
        // reported as "9".
        DSMDomain.getInstance().getDocusignDb()?.envelopeTabDao()?.let {
            it.getRecipientTabs(recipientId, envelopeId)
                .subscribe({ envelopeTabEntities ->

                    if (envelopeTabEntities.isNullOrEmpty()) {
                        return@subscribe
                    }

                    val recipientTabsList = ArrayList<DSTab>()
                    envelopeTabEntities.forEach { envelopeTabEnt ->
                        // Populate the List Items
                        val listItems = ArrayList<DSTabListItem>()
                        // LIST tabs get their items filled into listItems before the tab is built;
                        // an empty item set there emits "6" and raises isError, which
                        // getCachedEnvelopeRecipients checks after this tabs call.
                        if (envelopeTabEnt.type == DSTabType.LIST) {
                            getCachedEnvelopeTabListItems(envelopeId, envelopeTabEnt.tabIdUuid, emitter, envelopePair, listItems)
                        }

                        // Creating the envelope tab.
                        val envelopeTab = DSTab.Builder()
                            .documentId(envelopeTabEnt.documentId)
                            .recipientId(recipientId)
                            .type(envelopeTabEnt.type)
                            .tabLabel(envelopeTabEnt.tabLabel ?: "")
                            .pageNumber(envelopeTabEnt.pageNumber ?: 1)
                            .name(envelopeTabEnt.name ?: "")
                            .optional(envelopeTabEnt.optional ?: false)
                            .locked(envelopeTabEnt.locked ?: false)
                            .listItems(listItems)
                            .groupName(envelopeTabEnt.groupName ?: "")
                            .value(envelopeTabEnt.value ?: "")
                            .apply {
                                // Set the remaining attributes if present in the envelope tab entity.
                                envelopeTabEnt.xPosition?.let {
                                    // Optional columns reach the builder only when set, so a null
                                    // keeps the builder's own default; height and width pass
                                    // through toInt.
                                    xPosition(it)
                                }
                                envelopeTabEnt.yPosition?.let {
                                    yPosition(it)
                                }
                                envelopeTabEnt.height?.let {
                                    height(it.toInt())
                                }
                                envelopeTabEnt.width?.let {
                                    width(it.toInt())
                                }
                                envelopeTabEnt.anchorString?.let {
                                    anchorString(it)
                                }
                                envelopeTabEnt.anchorUnits?.let {
                                    anchorUnits(it)
                                }
                                envelopeTabEnt.anchorXOffset?.let {
                                    anchorXOffset(it)
                                }
                                envelopeTabEnt.anchorYOffset?.let {
                                    anchorYOffset(it)
                                }
                                envelopeTabEnt.anchorIgnoreIfNotPresent?.let {
                                    anchorIgnoreIfNotPresent(it)
                                }
                                envelopeTabEnt.anchorCaseSensitive?.let {
                                    anchorCaseSensitive(it)
                                }
                            }
                            .build().apply {
                                // The tab id and the columns the builder does not accept are
                                // assigned on the built tab.
                                tabId = envelopeTabEnt.tabIdUuid
                                dsStampType = envelopeTabEnt.dsStampType
                                maxLength = envelopeTabEnt.maxLength
                                scaleValue = envelopeTabEnt.scaleValue
                                paymentsAvailable = envelopeTabEnt.paymentsAvailable
                                disableAutoSize = envelopeTabEnt.disableAutoSize
                                font = envelopeTabEnt.font
                                fontColor = envelopeTabEnt.fontColor
                                fontSize = envelopeTabEnt.fontSize
                                groupLabel = envelopeTabEnt.groupLabel
                                minimumRequired = envelopeTabEnt.minimumRequired
                                maximumAllowed = envelopeTabEnt.maximumAllowed
                                groupRule = envelopeTabEnt.groupRule
                                tabLabel = envelopeTabEnt.tabLabel
                                pageNumber = envelopeTabEnt.pageNumber
                                tabGroupLabel = envelopeTabEnt.tabGroupLabel
                                tooltip = envelopeTabEnt.tooltip
                                validationMessage = envelopeTabEnt.validationMessage
                                conditionalParentLabel = envelopeTabEnt.conditionalParentLabel
                                conditionalParentValue = envelopeTabEnt.conditionalParentValue
                                concealValueOnDocument = envelopeTabEnt.concealValueOnDocument
                            }
                        recipientTabsList.add(envelopeTab)
                    }

                    // Set the Tabs List
                    envelopeRecipient.tabs = recipientTabsList
                }, {
                    DSMLog.e(TAG, "Error retrieving from Envelope Tabs table - ${it.message}", it)
                    emitter.onError(it)
                    envelopePair.isError = true
                })
        } ?: kotlin.run {
            emitter.onError(DSEnvelopeException("9", "Envelope Tab's data access object not found in the DB"))
            envelopePair.isError = true
        }
    }

    @Throws(DSMException::class)
    private fun getCachedEnvelopeTabListItems(
        envelopeId: String,
        tabId: String,
        emitter: SingleEmitter<DSEnvelope>,
        envelopePair: EnvelopePair,
        listTabItems: ArrayList<DSTabListItem>
    ) {
        // Appends the stored items for the envelopeId and tabId pair to listTabItems in place. No
        // items is reported as "6" and a missing DAO as "10", both raising isError.
        DSMDomain.getInstance().getDocusignDb()?.envelopeTabListItemDao()
            ?.getTabListItems(envelopeId, tabId)
            ?.subscribe({ tabListItemsList ->
                if (tabListItemsList.isNullOrEmpty()) {
                    emitter.onError(
                        DSEnvelopeException(
                            "6",
                            "DB Envelope tab list items are null"
                        )
                    )
                    envelopePair.isError = true
                } else {
                    tabListItemsList.forEach { tabListItemObj ->
                        listTabItems.add(
                            DSTabListItem(
                                tabId = tabListItemObj.tabIdUuid,
                                text = tabListItemObj.text,
                                value = tabListItemObj.value,
                                selected = tabListItemObj.selected
                            )
                        )
                    }
                }
            }, {
                DSMLog.e(
                    TAG,
                    "Error retrieving from Envelope TabListItems table - ${it.message}",
                    it
                )
                emitter.onError(it)
                envelopePair.isError = true
            })
            ?: run {
                emitter.onError(
                    DSEnvelopeException(
                        "10",
                        "DB Envelope Tab List Item Dao is null"
                    )
                )
                envelopePair.isError = true
            }
    }

    @Throws(DSMException::class)
    private fun getCachedEnvelopePages(
        envelopeId: String,
        emitter: SingleEmitter<DSEnvelope>,
        envelopePair: EnvelopePair
    ) {
        // Maps stored pages back to DSPage objects and sets them as combinedDocumentPages; an
        // empty result leaves the field unset.
        val action: (List<DbEnvelopePage>?) -> Unit = { dbEnvelopePageList: List<DbEnvelopePage>?
            ->
            if (!dbEnvelopePageList.isNullOrEmpty()) {
                val dsPageList: List<DSPage> = dbEnvelopePageList.map { pageObj ->
                    DSPage(
                        pageId = pageObj.pageId,
                        uri = pageObj.uri,
                        bitmapWidth = pageObj.bitmapWidth,
                        bitmapHeight = pageObj.bitmapHeight,
                        pageWidth = pageObj.pageWidth,
                        pageHeight = pageObj.pageHeight
                    )
                }
                envelopePair.envelope.combinedDocumentPages = dsPageList
            }
        }
        // A missing DAO is reported as "42" and raises isError.
        DSMDomain.getInstance().getDocusignDb()?.envelopePageDao()
            ?.getEnvelopeDocumentPages(envelopeId)
            ?.subscribe(action, {
                DSMLog.e(TAG, "Error retrieving from Envelope Pages table - ${it.message}", it)
            })
            ?: run {
                emitter.onError(
                    DSEnvelopeException(
                        "42",
                        "Envelope Page's data access object not found"
                    )
                )
                envelopePair.isError = true
            }
    }

    @Throws(DSMException::class)
    private fun getCachedEnvelopeDocuments(
        envelopeId: String,
        emitter: SingleEmitter<DSEnvelope>,
        envelopePair: EnvelopePair
    ) {
        // No stored documents is reported as "12" and a missing DAO as "11". Each row becomes a
        // DSDocument built with build(false), with pages, order and size copied after building.
        DSMDomain.getInstance().getDocusignDb()?.envelopeDocumentDao()
            ?.getEnvelopeDocuments(envelopeId)
            ?.subscribe({ dbDocumentsList ->
                if (dbDocumentsList.isNullOrEmpty()) {
                    emitter.onError(
                        DSEnvelopeException(
                            "12",
                            "No documents are found in the DB for this envelope"
                        )
                    )
                    envelopePair.isError = true
                } else {
                    val dsDocumentList: MutableList<DSDocument> = mutableListOf()
                    dbDocumentsList.forEach { envelopeDocument ->
                        val builder = DSDocument.Builder()
                            .documentId(envelopeDocument.documentId)
                            .name(envelopeDocument.name)
                        builder.uri = envelopeDocument.uri
                        val dsDocument: DSDocument = builder.build(false)
                        dsDocument.pages = envelopeDocument.pages
                        dsDocument.order = envelopeDocument.order
                        dsDocument.size = envelopeDocument.size

                        dsDocumentList.add(dsDocument)
                    }
                    envelopePair.envelope.documents = dsDocumentList
                }
            }, {
                DSMLog.e(
                    TAG,
                    "Error retrieving from Envelope Documents table - ${it.message}",
                    it
                )
                emitter.onError(it)
                envelopePair.isError = true
            })
            ?: run {
                emitter.onError(
                    DSEnvelopeException(
                        "11",
                        "Envelope Document's data access object not found"
                    )
                )
                envelopePair.isError = true
            }
    }

    @Throws(DSMException::class)
    private fun getCachedEnvelopeCustomFields(
        envelopeId: String,
        emitter: SingleEmitter<DSEnvelope>,
        envelopePair: EnvelopePair
    ) {
        // Rows typed LIST and TEXT go into separate lists and other types are skipped. Having no
        // custom fields is only logged; a missing DAO is reported as "13".
        DSMDomain.getInstance().getDocusignDb()?.envelopeCustomFieldsDao()
            ?.getEnvelopeCustomFields(envelopeId)
            ?.subscribe({ envelopeCustomFieldsList ->
                if (envelopeCustomFieldsList.isNullOrEmpty()) {
                    DSMLog.d(TAG, "There are no custom fields")
                } else {

                    val listCustomFields: MutableList<DSListCustomField> = mutableListOf()
                    val textCustomFields: MutableList<DSTextCustomField> = mutableListOf()
                    envelopeCustomFieldsList.forEach { customFieldObj ->
                        when (customFieldObj.type) {
                            CustomFieldType.LIST -> {
                                listCustomFields.add(
                                    DSListCustomField(
                                        fieldId = customFieldObj.fieldId,
                                        name = customFieldObj.name,
                                        value = customFieldObj.value,
                                        required = customFieldObj.required,
                                        show = customFieldObj.show,
                                        listItems = customFieldObj.listItems
                                    )
                                )
                            }
                            CustomFieldType.TEXT -> {
                                textCustomFields.add(
                                    DSTextCustomField(
                                        fieldId = customFieldObj.fieldId,
                                        name = customFieldObj.name,
                                        value = customFieldObj.value,
                                        required = customFieldObj.required,
                                        show = customFieldObj.show
                                    )
                                )
                            }
                            else -> {}
                        }
                    }
                    // customFields is set only when at least one field was recognized, so an
                    // envelope without fields keeps its previous value.
                    if (listCustomFields.isNotEmpty() || textCustomFields.isNotEmpty()) {
                        envelopePair.envelope.customFields =
                            DSCustomFields(listCustomFields, textCustomFields)
                    }
                }
            }, {
                DSMLog.e(
                    TAG,
                    "Error retrieving from Envelope Recipients table - ${it.message}",
                    it
                )
                emitter.onError(it)
                envelopePair.isError = true
            })
            ?: run {
                emitter.onError(
                    DSEnvelopeException(
                        "13",
                        "Envelope CustomField's data access object not found in the DB"
                    )
                )
                envelopePair.isError = true
            }
    }

    /**
     *  Updates the envelope recipients based on this object.
     */
    @Throws(DSMException::class)
    fun updateEnvelopeRecipient(recipient: DSEnvelopeRecipient, envelopeId: String) {
        // Overwrites the stored row of one recipient. Only the columns passed below and those
        // added by withSigningFields come from the recipient; the others are the
        // DbEnvelopeRecipient constructor's defaults.
        val recipientDao: EnvelopeRecipientDao? =
            DSMDomain.getInstance().getDocusignDb()?.envelopeRecipientDao()

        // The update finds its row by the row id, so the stored recipient's id is looked up first.
        val storedId = recipientDao?.getEnvelopeRecipients(envelopeId)?.blockingGet()
            ?.firstOrNull { it.recipientId == recipient.recipientId }?.id ?: 0
        // When no stored row has this recipientId the id falls back to 0. The lookup uses
        // blockingGet, so the calling thread waits until the query returns.
        val signingRecipient = DbEnvelopeRecipient(
            id = storedId,
            envelopeId = envelopeId,
            recipientId = recipient.recipientId,
            type = recipient.type,
            routingOrder = recipient.routingOrder ?: 1,
            email = recipient.email,
            name = recipient.signerName,
            hostEmail = recipient.hostEmail,
            hostName = recipient.hostName,
            status = recipient.status,
            emailBody = recipient.emailBody,
            emailSubject = recipient.emailSubject,
            emailSupportedLanguage = recipient.emailSupportedLanguage
        ).withSigningFields(recipient)
        recipientDao?.updateRecipient(signingRecipient)
    }

    @Throws(DSMException::class)
    private fun deleteEnvelope(envelope: DSEnvelope) {

        DSMDomain.getInstance().getDocusignDb()?.run {
            val envelopeDao: EnvelopeDao = envelopeDao()
            val envelopeDocumentDao: EnvelopeDocumentDao = envelopeDocumentDao()
            val envelopeRecipientDao: EnvelopeRecipientDao = envelopeRecipientDao()
            val dbEnvelopeCustomFieldsDao: EnvelopeCustomFieldsDao =
                envelopeCustomFieldsDao()
            val dbEnvelopeTabDao: EnvelopeTabDao = envelopeTabDao()
            val dbEnvelopeTabListItemDao: EnvelopeTabListItemDao = envelopeTabListItemDao()
            val dbEnvelopePageDao: EnvelopePageDao = envelopePageDao()

            try {
                // Document files are deleted before any row, using the uris held by the
                // DSEnvelope's documents.
                envelope.documents?.forEach { document ->
                    File(document.uri).delete()
                }

                // Which tab and list item rows are removed depends on the recipients and tabs held
                // by the DSEnvelope, not on what the database stores; list items go first for LIST
                // tabs, then the recipient's tabs, then all recipients, documents, custom fields,
                // pages and finally the envelope row.
                envelope.recipients?.forEach { envelopeRecipient ->
                    envelopeRecipient.tabs?.forEach { envelopeTab ->
                        if (envelopeTab.type == DSTabType.LIST) {
                            dbEnvelopeTabListItemDao.deleteTabListItems(
                                envelopeId = envelope.envelopeId,
                                envelopeTabId = envelopeTab.tabId
                            )
                        }
                    }
                    dbEnvelopeTabDao.deleteEnvelopeRecipientTabs(
                        recipientId = envelopeRecipient.recipientId,
                        envelopeId = envelope.envelopeId
                    )
                }
                envelopeRecipientDao.deleteEnvelopeRecipients(envelope.envelopeId)

                // Then documents
                envelopeDocumentDao.deleteEnvelopeDocuments(envelope.envelopeId)

                // Then fields
                dbEnvelopeCustomFieldsDao.deleteEnvelopeCustomFields(
                    envelope.envelopeId
                )

                // Pages
                dbEnvelopePageDao.deleteEnvelopeDocumentPages(envelope.envelopeId)

                // Then envelope
                envelopeDao.deleteEnvelope(envelope.envelopeId)
            } catch (ex: Exception) {
                DSMLog.e(TAG, "Error deleting the cached Envelope - ${ex.message}", ex)
            }
        }
    }

    /**
     * Returns null when the database is missing; otherwise the DAOs are fetched now and the
     * deletion runs on subscription, emitting the envelope id or the error.
     */
    fun deleteCachedEnvelopeSingle(envelope: DSEnvelope): Single<String>? {
        return DSMDomain.getInstance().getDocusignDb()?.run {
            val envelopeDao: EnvelopeDao = envelopeDao()
            val envelopeDocumentDao: EnvelopeDocumentDao = envelopeDocumentDao()
            val envelopeRecipientDao: EnvelopeRecipientDao = envelopeRecipientDao()
            val dbEnvelopeCustomFieldsDao: EnvelopeCustomFieldsDao =
                envelopeCustomFieldsDao()
            val dbEnvelopeTabDao: EnvelopeTabDao = envelopeTabDao()
            val dbEnvelopeTabListItemDao: EnvelopeTabListItemDao = envelopeTabListItemDao()
            val dbEnvelopePageDao: EnvelopePageDao = envelopePageDao()
            Single.create<String> { emitter: SingleEmitter<String> ->
                deleteCachedEnvelopeEmit(
                    envelope,
                    envelopeRecipientDao,
                    envelopeDocumentDao,
                    dbEnvelopePageDao, dbEnvelopeCustomFieldsDao, envelopeDao, dbEnvelopeTabDao,
                    dbEnvelopeTabListItemDao,
                    emitter
                )
            }
        }
    }

    //region Private Functions for Deletion
    /**
     * Deletes the envelope's document files and its cached database rows, then emits the envelope id.
     */
    private fun deleteCachedEnvelopeEmit(
        envelope: DSEnvelope,
        recipientDao: EnvelopeRecipientDao,
        documentDao: EnvelopeDocumentDao,
        pageDao: EnvelopePageDao,
        customFieldsDao: EnvelopeCustomFieldsDao,
        envelopeDao: EnvelopeDao,
        tabDao: EnvelopeTabDao,
        tabListItemDao: EnvelopeTabListItemDao,
        emitter: SingleEmitter<String>
    ) {
        // Same order as deleteEnvelope except that pages go before custom fields; unlike
        // deleteEnvelope, a failure reaches the emitter.
        try {
            envelope?.documents?.forEach { document -> File(document.uri).delete() }

            envelope?.recipients?.forEach { recipient ->
                recipient?.tabs?.forEach { dsTab ->
                    if(dsTab.type == DSTabType.LIST) tabListItemDao.deleteTabListItems(envelope.envelopeId, dsTab.tabId)
                }
                tabDao.deleteEnvelopeRecipientTabs(recipient.recipientId, envelope.envelopeId)
            }

            recipientDao.deleteEnvelopeRecipients(envelope.envelopeId)
            documentDao.deleteEnvelopeDocuments(envelope.envelopeId)
            pageDao.deleteEnvelopeDocumentPages(envelope.envelopeId)
            customFieldsDao.deleteEnvelopeCustomFields(envelope.envelopeId)
            envelopeDao.deleteEnvelope(envelope.envelopeId)
            emitter.onSuccess(envelope.envelopeId)
        } catch (e: Exception) {
            DSMLog.e(TAG, "Error deleting the cached Envelope - ${e.message}", e)
            emitter.onError(e)
        }
    }

    //endregion Private Functions for Deletion

    @Throws(DSMException::class)
    fun getEnvelopeIdsBySyncStatus(syncStatusList: List<SyncStatus>): Single<List<String>> {
        // The query Single is obtained at call time and subscribed on io only when the returned
        // Single is subscribed; results arrive on the Android main thread. Both a missing DAO and
        // a query error are reported as "26".
        val envelopeIdsSingle = DSMDomain.getInstance().getDocusignDb()?.envelopeDao()?.getEnvelopesBySyncStatus(syncStatusList)
        return Single.create { emitter ->
            if(envelopeIdsSingle != null) {
                envelopeIdsSingle.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { list -> emitter.onSuccess(list) },
                            { e ->
                                DSMLog.e(TAG, "Error retrieving envelopeId\'s from DB for $syncStatusList from Envelope table - ${e.message}", e)
                                emitter.onError(DSEnvelopeException("26", "Error in getting envelopeId\'s from DB for syncStatus"))
                            })
            } else {
                DSMLog.e(TAG, "Error retrieving envelopeId\'s from DB")
                emitter.onError(DSEnvelopeException("26", "Error in accessing DB for syncStatus"))
            }
        }
    }

    /**
     * A single which will asynchronously retrieve the cached envelopes with the given sync statuses,
     * limited to the range set by the list filter
     */
    @Throws(DSMException::class)
    fun getEnvelopeListSingle(listFilter: DSListFilter, syncStatusList: List<SyncStatus>): Single<List<DSEnvelope>>? {
        // Loads every cached envelope whose sync status is in syncStatusList, fully, and emits the
        // page chosen by listFilter. Returns null when the DAO is missing.
        val envelopeIdsSingle = DSMDomain.getInstance().getDocusignDb()?.envelopeDao()?.getEnvelopesBySyncStatus(syncStatusList)

        if(envelopeIdsSingle == null) {
            DSMLog.e(TAG, "Error retrieving envelopeId\'s from DB")
            return null
        }

        return Single.create { emitter ->
            envelopeIdsSingle.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { list ->
                        val envelopes = ArrayList<DSEnvelope>()
                        // totalEnvelopes counts loads still expected to succeed: it drops by one
                        // on each failed load, and the page is emitted once the number of loaded
                        // envelopes reaches it. With five ids and one failure the total becomes 4
                        // and the fourth success emits.
                        var totalEnvelopes = list.size
                        // A start at or past the number of ids emits an empty list without loading
                        // anything.
                        if(listFilter.startPosition >= totalEnvelopes) {
                            emitter.onSuccess(emptyList())
                            return@subscribe
                        }
                        // Each envelope is loaded with documents, and every load is observed on
                        // the main thread, so the shared list and counter are only touched there.
                        // Envelopes are collected in completion order, not in id order.
                        list.forEach { envelopeId ->
                            getCachedEnvelopeSingle(envelopeId, false, true)
                                ?.subscribeOn(Schedulers.io())
                                ?.observeOn(AndroidSchedulers.mainThread())
                                ?.subscribe(
                                    { envelope ->
                                        envelopes.add(envelope)
                                        // The slice runs from startPosition to startPosition +
                                        // count, capped at the number loaded: start 2, count 10
                                        // and 4 loaded envelopes emit subList(2, 4).
                                        when (totalEnvelopes == envelopes.size) {
                                            true -> emitter.onSuccess(envelopes.subList(minOf(listFilter.startPosition, envelopes.size), if(listFilter.startPosition + listFilter.count > envelopes.size) envelopes.size else listFilter.startPosition + listFilter.count))
                                            else -> {}
                                        }
                                    },
                                    { e ->
                                        totalEnvelopes--
                                        DSMLog.e(TAG, "702 " + e.message)
                                        // After a failure the same slice is taken with the start
                                        // capped too, so if every load fails the emitted list is
                                        // empty.
                                        if (totalEnvelopes == envelopes.size) emitter.onSuccess(envelopes.subList(minOf(listFilter.startPosition, envelopes.size), minOf(listFilter.startPosition + listFilter.count, envelopes.size)))
                                    }
                                )
                        }
                    },
                    { e ->
                        emitter.onError(DSEnvelopeException("702", e.message))
                    }
                )
        }
    }

    /**
     * Syncs the envelope with the server and emits the parsed sync response.
     *
     * @param envelope The Envelope model with the latest changes that should be applied to the server.
     */
    @Throws(DSAuthenticationException::class)
    fun syncEnvelopeSingle(envelope: DSEnvelope): Single<EnvelopeSyncResponse> {

        DSMLog.d(TAG, "Syncing envelope")

        // The read timeout is derived from the envelope by EnvelopeUtils.getReadTimeOut before the
        // call is made.
        val readTimeOut = EnvelopeUtils.getReadTimeOut(envelope)

        // The user is read when this method runs, so an authentication failure is thrown from this
        // method rather than emitted by the Single.
        val user = AuthUtils.getAuthUser().user
        val service = EnvelopeSyncService()
        // Creating an async web service call
        return Single.create { emitter ->
            service.createEnvelopeWithSignInitialImage(user.accountId, envelope, readTimeOut).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline())
                .subscribe({ body ->
                    val envelopeJSON = body.string()
                    // The whole response body is read as a string and parsed with Gson into
                    // EnvelopeSyncResponse.
                    val response = DSMUtils.getGson().fromJson(envelopeJSON, EnvelopeSyncResponse::class.java)
                    emitter.onSuccess(response)
                }, { t ->
                    DSMLog.e(TAG, t)
                    emitter.onError(t)
                })
        }
    }

    @Throws(DSAuthenticationException::class)
    fun syncRemoteEnvelopeSingle(envelope: DSEnvelope): Single<EnvelopeRecipientUpdateResponse> {

        DSMLog.d(TAG, "Syncing remote envelope")

        // The user is looked up when this method runs; the update call is given 75 where
        // syncEnvelopeSingle passes the computed read timeout.
        val user = AuthUtils.getAuthUser().user
        val service = EnvelopeSyncService()
        // Creating an async web service call
        return Single.create { emitter ->
            service.updateEnvelopeWithRecipientAndTabs(user.accountId, envelope, 75).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline())
                .subscribe({ body ->
                    val envelopeJSON = body.string()
                    val response = DSMUtils.getGson().fromJson(envelopeJSON, EnvelopeRecipientUpdateResponse::class.java)
                    // A parsed response can still carry per-recipient errors, so it is checked
                    // before being emitted.
                    val error = isError(response)
                    if(error != null) emitter.onError(error) else emitter.onSuccess(response)
                }, { t ->
                    DSMLog.e(TAG, t)
                    emitter.onError(t)
                })
        }
    }

    /**
     * Returns a DSSyncException for the first recipient result that has an error code, its message
     * being the error message and that result's tab errors joined by a space; null when no result
     * has a code.
     */
    private fun isError(response: EnvelopeRecipientUpdateResponse): DSSyncException? {
        response.recipientUpdateResults?.forEach { recipientUpdateResult ->
            val errorDetails = recipientUpdateResult.errorDetails
            if(errorDetails?.errorCode != null)
                return DSSyncException(errorDetails.errorCode,
                                       errorDetails.errorMessage + " " + recipientUpdateResult.getErrorFromTabs())
        }
        return null
    }

    /**
     * Fetches the envelope from the API.
     * Emits the fetched envelope on success and an error on failure.
     */
    fun fetchEnvelopeSingle(envelopeId: String, envelopeFilter: EnvelopeFilter? = null): Single<com.dalvoza.esign.model.Envelope> {
        return Single.create<com.dalvoza.esign.model.Envelope> { emitter ->
            try {
                // Without a filter, all four EnvelopeFilter flags are set to true.
                val filter = envelopeFilter ?: EnvelopeFilter(true, true, true, true)
                val envelopeService = EnvelopeService()

                envelopeService.getEnvelope(
                    accountId = AuthUtils.getAuthUser().user.accountId,
                    envelopeId = envelopeId,
                    filter = filter
                ).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.trampoline())
                    .subscribe(FetchEnvelopeObserver(emitter, this))

            } catch (e: Exception) {
                DSMLog.e(TAG, "Error while fetching the envelope $e")
                // Setup failures, such as a failed user lookup, are wrapped with a null code.
                emitter.onError(DSEnvelopeException(null, e.message))
            }
        }
    }

    /**
     * Caches the given Envelope object into the database.
     */
    fun cacheEnvelopeFromApiSingle(envelope: Envelope) =
        Single.create<String> { emitter ->
            try {
                // Runs on subscription with a fresh repository and emits the envelope id.
                EnvelopeRepository().cacheEnvelopeFromApi(envelope)
                emitter.onSuccess(envelope.envelopeId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }

    /**
     * Caches the data into the database post fetch from API.
     */
    private fun cacheEnvelopeFromApi(envelope: Envelope) {
        // Writes the envelope row first, then document rows with their uris as given (no copy, no
        // combined PDF), then recipients with tabs; custom fields are not cached on this path.
        cacheDSEnvelopeFromApi(envelope)
        cacheDSEnvelopeDocument(envelope.documents, envelope.envelopeId, false)
        cacheDSEnvelopeRecipients(envelope.recipients, envelope.envelopeId)
    }

    /**
     * Caches the DS envelope fetched from the API.
     */
    private fun cacheDSEnvelopeFromApi(envelope: Envelope, offlineSigning: Boolean = false) {
        // offlineSigning sets the starting download status: DOWNLOADING for offline signing,
        // DEFAULT otherwise. Sync status starts at DEFAULT and is21CFRPart11 goes through
        // toBoolean.
        val envelopeDao = DSMDomain.getInstance().getDocusignDb()?.envelopeDao()

        val dbEnvelope = DbEnvelope(
            envelopeId = envelope.envelopeId,
            status = envelope.status,
            createdDateTime = DSMDateUtils.getDate(envelope.createdDateTime),
            documentsUri = envelope.documentsUri,
            downloadStatus = if (offlineSigning) DownloadStatus.DOWNLOADING else DownloadStatus.DEFAULT,
            emailBlurb = envelope.emailBlurb,
            emailSubject = envelope.emailSubject,
            syncStatus = SyncStatus.DEFAULT,
            is21CFRPart11 = envelope.is21CFRPart11?.toBoolean() ?: false,
            signerCanSignOnMobile = envelope.signerCanSignOnMobile,
            senderUserId = envelope.senderUserId,
            senderEmail = envelope.senderEmail,
            senderName = envelope.senderName,
            brandId = envelope.brandId,
            envelopeIdStamping = envelope.envelopeIdStamping
        )

        envelopeDao?.insertEnvelope(dbEnvelope)
    }

    /**
     * Creates envelope from template.
     * @return Single emitting the instance of [EnvelopeCreateResponse] if envelope created successfully,
     * else emits an error.
     */
    fun createEnvelopeFromTemplateSingle(templateId: String, envelope: DSEnvelope): Single<EnvelopeCreateResponse> {
        // The user lookup runs now but its failure is held back: a null user makes the Single fail
        // on subscription with DSSigningException. The service call runs on io and its body is
        // parsed with Gson into EnvelopeCreateResponse; a null body fails with
        // DSTemplateException.
        var user: DSUser? = null
        try {
            user = AuthUtils.getAuthUser().user
        } catch (e: Exception) {
            // A missing user is reported once the Single is subscribed
        }

        val envelopeCreateService = EnvelopeCreateService()
        return Single.create<EnvelopeCreateResponse> { emitter ->
            if (user == null) {
                DSMLog.e(TAG, "Logged in user is null")
                emitter.onError(DSSigningException("Unable to create envelope from template"))
                return@create
            }
            envelopeCreateService.createEnvelopeFromTemplate(user.accountId, templateId, envelope)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.trampoline())
                    .subscribe({
                        if (it != null) {
                            emitter.onSuccess(DSMUtils.getGson().fromJson(it.string(), EnvelopeCreateResponse::class.java))
                        } else {
                            emitter.onError(DSTemplateException("Unable to create envelope from template"))
                        }
                    },{
                        DSMLog.e(TAG, it)
                        emitter.onError(it)
                    })
        }
    }

    /**
     * Same pattern for a locally built envelope, using EnvelopeUtils.getReadTimeOut for the call;
     * a null user or a null body both fail with DSSigningException.
     */
    fun createEnvelopeFromLocalEnvelopeSingle(envelope: DSEnvelope): Single<EnvelopeCreateResponse> {
        var user: DSUser? = null
        try {
            user = AuthUtils.getAuthUser().user
        } catch (e: Exception) {
            // A missing user is reported once the Single is subscribed
        }

        val envelopeCreateService = EnvelopeCreateService()
        return Single.create<EnvelopeCreateResponse> { emitter ->
            if (user == null) {
                DSMLog.e(TAG, "Logged in user is null")
                emitter.onError(DSSigningException("Unable to create envelope from local envelope"))
                return@create
            }
            envelopeCreateService.createEnvelopeFromLocalEnvelope(user.accountId, EnvelopeUtils.getReadTimeOut(envelope), envelope)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline())
                .subscribe({
                        if (it != null) {
                            emitter.onSuccess(DSMUtils.getGson().fromJson(it.string(), EnvelopeCreateResponse::class.java))
                        } else {
                            emitter.onError(DSSigningException("Unable to create envelope from local envelope"))
                        }
                },{
                    DSMLog.e(TAG, it)
                    emitter.onError(it)
                })
        }
    }

    /**
     * Gets an envelope with only the envelope level details. Excludes the recipients and documents.
     */
    fun getEnvelopeLiteSingle(envelopeId: String): Single<com.dalvoza.esign.model.Envelope> {
        // Requests the envelope with a null filter and leaves result handling to
        // EnvelopeLiteObserver; setup failures are wrapped as "32".
        return Single.create<com.dalvoza.esign.model.Envelope> { emitter ->
            try {
                val user = AuthUtils.getAuthUser().user
                EnvelopeService().getEnvelope(user.accountId, envelopeId, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                        .subscribe(EnvelopeLiteObserver(emitter, this))
            } catch (e: Exception) {
                DSMLog.e(TAG, "Error while getting the envelope status $e")
                emitter.onError(DSEnvelopeException("32", e.message))
            }
        }
    }

    /**
     * Downloads the combined document of the envelope from the API.
     */
    fun downloadEnvelopeCombinedDocumentSingle(envelope: com.dalvoza.esign.model.Envelope, update: Boolean): Single<String> =
            Single.create<String> { emitter ->
                try {
                    // The combined document is fetched on io, and its stream is written to storage
                    // by getDocumentFromInputStreamSingle before the result reaches
                    // CombinedDocumentObserver.
                    val user = AuthUtils.getAuthUser().user
                    EnvelopeDocumentsService().getEnvelopeCombinedDocument(user.accountId, envelope.envelopeId.orEmpty())
                            .subscribeOn(Schedulers.io())
                            .flatMap { documentData ->
                                val inputStream = documentData.byteStream()
                                val single = if (inputStream == null) {
                                    DSMLog.e(TAG, "There is no data in the combined document")
                                    Single.create<String>(null)!!
                                } else {
                                    // The envelope id is passed as templateId, so the file lands
                                    // at filesDir/<accountId>/<envelopeId>/combined.<subtype>; a
                                    // content type of application/pdf gives the subtype "pdf", the
                                    // only type the writer accepts. A fresh UUID fills documentId,
                                    // which that path does not use.
                                    val documentDetails = Document(
                                            templateId = envelope.envelopeId.orEmpty(),
                                            accountId = user.accountId,
                                            documentId = UUID.randomUUID().toString(),
                                            name = "combined",
                                            pages = 0,
                                            order = 0,
                                            byteStream = inputStream,
                                            size = documentData.contentLength(),
                                            type = documentData.contentType()?.subtype,
                                            uri = null,
                                    )
                                    // update is passed on as envelopeExists: true updates the
                                    // envelope row, false inserts one, null writes no row.
                                    getDocumentFromInputStreamSingle(documentDetails, envelope, update)
                                }
                                single
                            }
                            .observeOn(Schedulers.trampoline())
                            .subscribe(CombinedDocumentObserver(emitter, this))
                } catch (e: Exception) {
                    DSMLog.e(TAG, "Error while downloading envelope combined document $e")
                    emitter.onError(DSEnvelopeException("31", e.message))
                }
            }

    /**
     * Emits the result of handling the given document's input stream.
     */
    @Throws(DSEnvelopeException::class)
    internal fun getDocumentFromInputStreamSingle(document: Document, envelope: com.dalvoza.esign.model.Envelope, update: Boolean?): Single<String> {
        // Defers the work to subscription and hands the emitter to the companion function, which
        // does the file and database writes.
        return Single.create<String> { emitter ->
            getDocumentFromInputStreamSingle(document, envelope, update, emitter)
        }
    }

    /**
     * Fetches the lite envelope first and downloads its combined document only when its status
     * equals COMPLETED, compared ignoring case.
     */
    fun getCompletedEnvelopeCombinedDocumentSingle(
        envelopeId: String,
        update: Boolean
    ): Single<String> {
        var envelopeCompleted = false
        return getEnvelopeLiteSingle(envelopeId).flatMap { envelope ->
            if (EnvelopeStatus.COMPLETED.toString().equals(envelope.status, true)) {
                envelopeCompleted = true
                downloadEnvelopeCombinedDocumentSingle(envelope, update)
            } else {
                Single.create<String>(null)
            }
        }
    }

    /**
     * Uploads the signature image through EnvelopeCustomService on io. A failed upload and a setup
     * failure are both wrapped with the underlying message.
     */
    fun setRecipientSignature(
        envelopeId: String,
        recipientId: String,
        image: Bitmap
    ): Completable {
        val completableOnSubscribe =
            CompletableOnSubscribe { emitter ->
                try {
                    val dsUser = AuthUtils.getAuthUser().user
                    EnvelopeCustomService()
                        .setRecipientSignatureImage(
                            dsUser.accountId,
                            envelopeId,
                            recipientId,
                            image
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                        .subscribe(object : CompletableObserver {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onComplete() {
                                emitter.onComplete()
                            }

                            override fun onError(e: Throwable) {
                                emitter.onError(DSEnvelopeException("33", e.message))
                            }
                        })
                } catch (e: Exception) {
                    DSMLog.e(TAG, "Error while uploading recipient initials image: $e")
                    emitter.onError(DSEnvelopeException("33", e.message))
                }
            }

        return Completable.create(completableOnSubscribe)
    }

    /**
     * Same flow for the initials image, using subscribeWith instead of subscribe.
     */
    fun setRecipientInitials(
        envelopeId: String,
        recipientId: String,
        image: Bitmap
    ): Completable {
        val completableOnSubscribe =
            CompletableOnSubscribe { emitter ->
                try {
                    val dsUser = AuthUtils.getAuthUser().user
                    EnvelopeCustomService()
                        .setRecipientInitialsImage(
                            dsUser.accountId,
                            envelopeId,
                            recipientId,
                            image
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                        .subscribeWith(object : CompletableObserver {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onComplete() {
                                emitter.onComplete()
                            }

                            override fun onError(e: Throwable) {
                                emitter.onError(DSEnvelopeException("34", e.message))
                            }
                        })
                } catch (e: Exception) {
                    DSMLog.e(TAG, "Error while uploading recipient initials image: $e")
                    emitter.onError(DSEnvelopeException("34", e.message))
                }
            }
        return Completable.create(completableOnSubscribe)
    }

    /**
     * Fetches the recipient's stored signature as a UserSignature on io and emits it unchanged.
     */
    fun getRecipientSignature(envelopeId: String, recipientId: String): Single<UserSignature> {
        val singleOnSubscribe =
            SingleOnSubscribe<UserSignature> { emitter ->
                try {
                    val dsUser = AuthUtils.getAuthUser().user
                    EnvelopeService().getRecipientSignature(
                        dsUser.accountId,
                        envelopeId,
                        recipientId
                    ).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                        .subscribe({ it -> emitter.onSuccess(it) }, {
                            emitter.onError(
                                DSEnvelopeException(
                                    "35", it.message
                                )
                            )
                        })
                } catch (e: Exception) {
                    DSMLog.e(TAG, "Error while retrieving recipient signature: $e")
                    emitter.onError(DSEnvelopeException("35", e.message))
                }
            }
        return Single.create(singleOnSubscribe)
    }

    /**
     * The envelope row (marked DOWNLOADING), recipients with tabs and custom fields are written as
     * soon as this method is called; only the document downloads wait for subscription.
     */
    fun cacheEnvelopeForOfflineSigning(envelope: Envelope): Single<Envelope> {
        cacheDSEnvelopeFromApi(envelope, true)
        cacheDSEnvelopeRecipients(envelope.recipients, envelope.envelopeId)
        cacheDSCustomFields(envelope.customFields, envelope.envelopeId)
        val singleOnSubscribe =
            SingleOnSubscribe<Envelope> { emitter ->
                cacheAllEnvelopeDocumentsFromApi(
                    envelope,
                    emitter
                )
            }
        return Single.create(singleOnSubscribe)
    }

    /* Caches the consumer disclosure of the envelope's eligible recipients for offline signing. */
    fun cacheAllEligibleRecipientsConsumerDisclosureForOfflineSigning(envelope: Envelope): Single<Envelope> {
        // Defers the consumer disclosure downloads to subscription and emits the envelope when
        // they finish.
        return Single.create<Envelope> { emitter ->
            cacheConsumerDisclosureForEligibleRecipients(
                envelope,
                emitter
            )
        }
    }

    /* Downloads every document of the envelope to local storage, one at a time on the io scheduler,
       and reports the envelope to the emitter once all of them are cached. */
    private fun cacheAllEnvelopeDocumentsFromApi(
        envelope: Envelope,
        emitter: SingleEmitter<Envelope>
    ) {
        // An envelope without documents is rejected at once: its status is set to FAILED before
        // the error is emitted.
        val documents = envelope.documents
        if (documents.isNullOrEmpty()) {
            updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
            emitter.onError(
                DSEnvelopeException(
                    "700",
                    "No documents are found in the envelope for Offline Signing"
                )
            )
        } else {
            // parallel(1) gives a single rail on io, so documents download one after another in
            // list order, each waiting on blockingGet; sequential and toList gather the
            // per-document results into one list.
            Flowable.fromIterable(documents)
                .parallel(1)
                .runOn(Schedulers.io())
                .map { dsDocument ->
                    DSMLog.d(
                        TAG, "Downloading document with envelope: ${envelope.envelopeId}" +
                            " document: ${dsDocument.documentId}"
                    )
                    cacheDocumentSingle(envelope, dsDocument).blockingGet()
                }
                .sequential()
                .toList()
                .observeOn(Schedulers.trampoline())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // A document whose result is empty counts as not downloaded; one such result
                    // marks the whole envelope FAILED, otherwise it is marked DOWNLOADED and
                    // emitted.
                    val nonDownloadedDocuments = it.filter { TextUtils.isEmpty(it) }
                    if (nonDownloadedDocuments.isNotEmpty()) {
                        DSMLog.e(TAG, "Failed Downloading Documents")
                        updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
                        emitter.onError(
                            DSEnvelopeException(
                                "700",
                                "Failed Downloading Documents"
                            )
                        )
                    } else {
                        updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.DOWNLOADED)
                        emitter.onSuccess(envelope)
                    }
                }, {
                    // An error from any single document ends the flow here, since blockingGet
                    // rethrows it inside map; the envelope is marked FAILED.
                    DSMLog.e(TAG, "Failed Downloading Documents")

                    updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
                    emitter.onError(
                        DSEnvelopeException(
                            "700",
                            "Failed Downloading Documents"
                        )
                    )
                })
        }
    }

    /**
     * Handler that the three IDisposableHandler overrides at the end forward to.
     */
    private val compositeDisposableHandler = CompositeDisposableHandler()


    private fun onEnvelopeDocumentsDownloaded(
        envelope: Envelope,
        envelopeRepository: EnvelopeRepository,
        emitter: SingleEmitter<Envelope>,
        result: List<String?>
    ) {
        DSMLog.d(TAG, "Envelope documents downloaded successfully")
        val envelopeDocuments = DSMDomain.getInstance().getDocusignDb()?.envelopeDocumentDao()?.getEnvelopeDocuments(
            envelope.envelopeId
        )
        envelopeDocuments
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.trampoline())
            ?.subscribe(
                { dbDsEnvelopeDocuments ->
                    val dsEnvelopeDocuments: List<DSDocument> = dbDsEnvelopeDocuments.map { dsEnvelopeDocument ->
                        val builder = DSDocument.Builder()
                            .documentId(dsEnvelopeDocument.documentId)
                            .name(dsEnvelopeDocument.name)
                        builder.uri = dsEnvelopeDocument.uri
                        val dsDocument = builder.build(false)
                        dsDocument.pages = dsEnvelopeDocument.pages
                        dsDocument.order = dsEnvelopeDocument.order
                        dsDocument.size = dsEnvelopeDocument.size
                        dsDocument
                    }
                    val dsmPdfDoc = envelopeRepository.createCombinedDocumentAndPopulatePages(
                        envelope.envelopeId,
                        dsEnvelopeDocuments
                    )
                    dsmPdfDoc?.let {
                        envelope.combinedDocumentId = dsmPdfDoc.documentId
                        envelope.combinedDocumentUri = dsmPdfDoc.file.absolutePath
                        envelopeRepository.updateDbEnvelopeCombinedDocumentInfo(envelope, dsmPdfDoc)
                    }

                    emitter.onSuccess(envelope)
                },
                { throwable ->
                    DSMLog.e(TAG, "Exception while retrieving Db documents ${throwable.message}")
                    envelopeRepository.updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
                    emitter.onError(
                        DSEnvelopeException("700", throwable.message)
                    )
                }
            )
    }

    private fun onEnvelopeDocumentsDownloadFailed(
        envelopeRepository: EnvelopeRepository,
        envelope: Envelope,
        emitter: SingleEmitter<Envelope>,
        throwable: Throwable
    ) {
        DSMLog.e(TAG, "Exception while downloading Envelope documents ${throwable.message}")
        envelopeRepository.updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
        emitter.onError(
            DSEnvelopeException("700", throwable.message)
        )
    }

    /**
     * Fetches one document on io and hands the body to CacheDocumentObserver together with the
     * emitter, user and document; setup failures become "700".
     */
    private fun cacheDocumentSingle(
        envelope: Envelope,
        dsDocument: DSDocument
    ): Single<String> {
        return Single.create { emitter ->
            try {
                val service = EnvelopeDocumentsService()
                val authUser = AuthUtils.getAuthUser()
                service.getEnvelopeDocument(
                    authUser.user.accountId,
                    envelope.envelopeId,
                    dsDocument.documentId.toString()
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.trampoline())
                    .subscribe(
                        CacheDocumentObserver(
                            emitter,
                            envelope,
                            authUser,
                            dsDocument,
                            this
                        )
                    )
            } catch (e: Exception) {
                DSMLog.e(TAG, "Error while downloading envelope document $e")
                emitter.onError(
                    DSEnvelopeException(
                        "700",
                        "Error in downloading envelope document ${e.message}"
                    )
                )
            }
        }
    }

    /**
     * Writes a downloaded PDF stream into app storage and, once written, inserts its document row
     * under envelopeId. A null stream or a type other than "pdf" is logged and the method returns.
     */
    fun cacheEnvelopeDocument(envelopeId: String, document: Document) {
        val context = DSMCore.getInstance().context
        val inputStream = document.byteStream

        if (inputStream == null) {
            DSMLog.e(TAG, "There is no data in the document")
            return
        } else if (document.type != "pdf") {
            DSMLog.e(TAG, "Invalid document type - ${document.type}")
            return
        }

        var outputStream: FileOutputStream? = null
        try {
            var file: File
            val cacheDirPath = context.getFilesDir()?.absolutePath
            if (cacheDirPath == null) {
                DSMLog.e(TAG, "CacheDirPath is null.")
            } else {
                try {
                    // The path nests account, template id and document id: account "A", templateId
                    // "T", documentId "7" and name "doc" give filesDir/A/T/7/doc.pdf.
                    val documentPath =
                        cacheDirPath + "/" + document.accountId + "/" + document.templateId + "/" + document.documentId + "/" + document.name + "." + document.type
                    file = File(documentPath)
                    val baseDirPath = File(cacheDirPath).canonicalPath
                    // The canonical path must stay under filesDir: a name whose "../" segments
                    // climb above it is rejected with a log line.
                    if (!file.canonicalPath.startsWith(baseDirPath + File.separator)) {
                        DSMLog.e(TAG, "Invalid document path")
                        return
                    }
                    // Any earlier file is removed and its parent folders created before writing.
                    file.delete()
                    file.parentFile?.mkdirs()

                    // A plain FileOutputStream is used when PdfUtils.isPDFValid accepts the file
                    // or file encryption is off; with encryption on, DSMSecureFile supplies the
                    // output stream.
                    if (PdfUtils.isPDFValid(file)) {
                        file.createNewFile()
                        outputStream = FileOutputStream(file)
                    } else if (DSISharedPreferences(context).isFileEncryptionEnabled()) {
                        val encryptedFile = DSMSecureFile.Builder(context, file).build()
                        outputStream = encryptedFile.getFileOutputStream()
                    } else {
                        file.createNewFile()
                        outputStream = FileOutputStream(file)
                    }

                    // Copies in chunks of TemplateRepository.DATA_BUFFER_SIZE bytes until read
                    // returns -1, writing only the bytes read in each pass.
                    val buffer = ByteArray(TemplateRepository.DATA_BUFFER_SIZE)
                    var bytesRead: Int

                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        if (outputStream != null) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                    }

                    outputStream?.flush()
                    // uri is assigned only after the whole stream is written, so a write error,
                    // which is only logged, does not set it here.
                    document.uri = documentPath

                } catch (e: Exception) {
                    e.message?.let { message ->
                        DSMLog.e(TAG, message)
                    }
                }
            }
        } finally {
            // Both streams are closed here, also when the path check returns early.
            outputStream?.close()
            inputStream.close()
        }

        // A document with no uri gets no row; a null size is stored as 0.
        if (document.uri != null) {
            val envelopeDocumentDao = DSMDomain.getInstance().getDocusignDb()?.envelopeDocumentDao()
            val dbEnvelopeDocument = DbEnvelopeDocument(
                0,
                envelopeId,
                document.documentId,
                null,
                null,
                document.name,
                document.order,
                document.pages,
                document.supplementalOption?.option,
                (document.size ?: 0).toLong(),
                document.uri!!,
                document.includeInDownload,
                document.display?.display
            )
            envelopeDocumentDao?.insertDocument(dbEnvelopeDocument)
        }
    }

    /**
     * Downloads the consumer disclosure of each recipient that EnvelopeDto judges eligible for
     * offline signing. Any failure marks the envelope FAILED; on success the per-recipient strings
     * are dropped and the envelope is emitted.
     */
    private fun cacheConsumerDisclosureForEligibleRecipients(envelope: Envelope, emitter: SingleEmitter<Envelope>) {
        try {
            val authUser = AuthUtils.getAuthUser()
            // areRecipientsEligibleForOfflineSigning returns a pair whose first element is the
            // recipient list used here.
            val eligibleRecipients = EnvelopeDto().areRecipientsEligibleForOfflineSigning(envelope, authUser.user).first
            // parallel(1) with runOn(io) keeps one rail, so disclosures download one after
            // another, each blocking until its Single finishes.
            Flowable.fromIterable(eligibleRecipients).parallel(1).runOn(Schedulers.io())
                .map { dsRecipient: DSEnvelopeRecipient ->
                    DSMLog.d(
                        TAG,
                        "Downloading consumerDisclosure with envelope: " + envelope.envelopeId + " document: " + dsRecipient.recipientId
                    )
                    cacheRecipientConsumerDisclosureSingle(
                        envelope,
                        dsRecipient
                    ).blockingGet()
                }.sequential().toList().observeOn(Schedulers.trampoline()).subscribeOn(
                    Schedulers.io()
                ).subscribe(
                    { list: List<String> ->
                        DSMLog.d(TAG, "Envelope Recipients Consumer Disclosure downloaded successfully")
                        emitter.onSuccess(envelope)
                    }
                ) { throwable: Throwable ->
                    DSMLog.e(TAG, "Exception while downloading Envelope Recipient's Consumer Disclosure " + throwable.message)
                    updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
                    emitter.onError(
                        DSEnvelopeException("703", throwable.message)
                    )
                }
        } catch (e: Exception) {
            DSMLog.e(TAG, "Error while downloading recipient consumer disclosure $e")
            updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
            emitter.onError(
                DSEnvelopeException(
                    "703",
                    "Error while downloading recipient consumer disclosure $e"
                )
            )
        }
    }

    /**
     * Requests one recipient's consumer disclosure on io and lets
     * RecipientConsumerDisclosureObserver handle the result and the emitter.
     */
    private fun cacheRecipientConsumerDisclosureSingle(
        envelope: Envelope,
        dsEnvelopeRecipient: DSEnvelopeRecipient
    ): Single<String> {
        return Single.create { emitter ->
            try {
                val authUser = AuthUtils.getAuthUser()
                val recipientConsumerDisclosure =
                    EnvelopeService().getRecipientConsumerDisclosure(
                        authUser.user.accountId,
                        envelope.envelopeId,
                        dsEnvelopeRecipient.recipientId.toString()
                    )
                recipientConsumerDisclosure.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.trampoline())
                    .subscribe(
                        RecipientConsumerDisclosureObserver(
                            dsEnvelopeRecipient,
                            this,
                            envelope,
                            emitter
                        )
                    )
            } catch (e: Exception) {
                DSMLog.e(TAG, "Error while downloading recipient consumer disclosure $e")
                emitter.onError(
                    DSEnvelopeException(
                        "703",
                        "Error while downloading recipient consumer disclosure ${e.message}"
                    )
                )
            }
        }
    }

    /**
     * All three overrides forward to compositeDisposableHandler.
     */
    override fun addDisposableToCompositeDisposable(disposable: Disposable) {
        compositeDisposableHandler.addDisposableToCompositeDisposable(disposable)
    }

    override fun removeDisposableFromCompositeDisposable(disposable: Disposable): Boolean =
        compositeDisposableHandler.removeDisposableFromCompositeDisposable(disposable)

    override fun clearAllDisposables() {
        compositeDisposableHandler.clearAllDisposables()
    }

    companion object {
        /**
         * Tag used in every log line of this repository.
         */
        internal const val TAG = "EnvelopeRepository"
        const val COMBINED_DOCUMENT_NAME = "combined"

        /* Writes the document's stream to app storage and records its uri on the envelope. */
        private fun getDocumentFromInputStreamSingle(
            document: Document,
            envelope: com.dalvoza.esign.model.Envelope,
            envelopeExists: Boolean?,
            emitter: SingleEmitter<String>
        ) {
            // Checks the stream and type, writes the file, records it on the envelope row and
            // emits the path; every failure is emitted as "31".
            val cacheDir = DSMCore.getInstance().context
            val inputStream = document.byteStream
            if (inputStream == null) {
                DSMLog.e(
                    TAG,
                    "Error in Downloading Document"
                )
                emitter.onError(
                    DSEnvelopeException(
                        "31",
                        "Error in Downloading Document"
                    )
                )
            } else if (document.type != "pdf") {
                DSMLog.e(
                    TAG,
                    "Invalid document type"
                )
                emitter.onError(
                    DSEnvelopeException(
                        "31",
                        "Invalid document type"
                    )
                )
            } else {
                val byte8KBuffer = TemplateRepository.DATA_BUFFER_SIZE
                var buffer: ByteArray
                var outputStream: FileOutputStream? = null
                try {
                    val filesDir = cacheDir.filesDir
                    val absolutePath = filesDir?.absolutePath
                    if (absolutePath != null) {
                        // Unlike cacheEnvelopeDocument the path has no documentId level: account
                        // "A", templateId "E" and name "combined" give filesDir/A/E/combined.pdf,
                        // so a later download for the same envelope replaces the file.
                        val path =
                            absolutePath + "/" + document.accountId + "/" + document.templateId + "/" +
                                document.name + "." + document.type

                        val photo = File(path)
                        val baseDirPath = File(absolutePath).canonicalPath
                        // A path outside filesDir throws, and the catch below turns it into "31"
                        // with the message "Invalid document path".
                        if (!photo.canonicalPath.startsWith(baseDirPath + File.separator)) {
                            throw IllegalArgumentException("Invalid document path")
                        }
                        photo.delete()
                        photo.parentFile?.mkdirs()
                        // Stream choice matches cacheEnvelopeDocument: plain output unless the
                        // file fails isPDFValid and file encryption is enabled.
                        if (PdfUtils.isPDFValid(photo)) {
                            photo.createNewFile()
                            outputStream = FileOutputStream(photo)
                        } else if (DSISharedPreferences(cacheDir).isFileEncryptionEnabled()) {
                            val secureFile =
                                DSMSecureFile.Builder(
                                    cacheDir,
                                    photo
                                )
                                    .build()
                            outputStream = secureFile.getFileOutputStream()
                        } else {
                            photo.createNewFile()
                            outputStream = FileOutputStream(photo)
                        }
                        buffer = ByteArray(byte8KBuffer)
                        var bytesRead: Int
                        while (!(inputStream.read(buffer).also { bytesRead = it } == -1)) {
                            outputStream?.write(buffer, 0, bytesRead)
                        }
                        outputStream?.flush()
                        // The envelope row carries only id, status, brand, id stamping and this
                        // path as combinedDocumentUri; the status string is mapped with
                        // EnvelopeStatus.getStatus and id stamping goes through toBoolean.
                        document.uri = path
                        val envelopeDao = DSMDomain.getInstance().getDocusignDb()?.envelopeDao()
                        val envelopeEntity = DbEnvelope(
                            envelopeId = envelope.envelopeId.orEmpty(),
                            status = EnvelopeStatus.getStatus(envelope.status.toString()),
                            combinedDocumentUri = document.uri,
                            brandId = envelope.brandId,
                            envelopeIdStamping = envelope.envelopeIdStamping?.toBoolean(),
                        )
                        // envelopeExists picks the write: null skips the database, true updates
                        // the row, false inserts a new one.
                        if (envelopeExists != null) {
                            if (envelopeExists) {
                                envelopeDao?.updateEnvelope(envelopeEntity)
                            } else {
                                envelopeDao?.insertEnvelope(envelopeEntity)
                            }
                        }
                        emitter.onSuccess(path)
                    } else {
                        DSMLog.e(TAG, "CacheDirPath is null")
                        emitter.onError(
                            DSEnvelopeException(
                                "31",
                                "CacheDirPath is null"
                            )
                        )
                    }
                } catch (e: Exception) {
                    // A null exception message is replaced by a fixed text so the emitted
                    // exception always has one.
                    val message = e.message ?: "Error in Downloading Document"
                    if (e.message != null) {
                        DSMLog.e(TAG, e.message.toString())
                    }
                    emitter.onError(
                        DSEnvelopeException(
                            "31",
                            message
                        )
                    )
                } finally {
                    // Both streams are closed after success or failure.
                    if (outputStream != null) {
                        outputStream.close()
                    }
                    inputStream.close()
                }
            }
        }
    }
}
