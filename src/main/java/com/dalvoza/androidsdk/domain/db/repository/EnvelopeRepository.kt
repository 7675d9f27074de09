package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.models.DbEnvelope
import com.dalvoza.androidsdk.domain.dto.EnvelopeDto
import com.dalvoza.androidsdk.domain.models.Envelope
import com.dalvoza.androidsdk.dsmodels.DSDocumentInsertAtPosition
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeDefaults
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.util.DownloadStatus
import com.dalvoza.androidsdk.util.EnvelopeStatus
import com.dalvoza.androidsdk.util.RecipientStatus
import com.dalvoza.androidsdk.util.SyncStatus
import java.io.IOException
import java.net.URI

/**
 * Writes envelope rows and their related data to the local database. Every write is skipped when
 * DSMDomain.instance.docusignDb is null.
 */
class EnvelopeRepository : IDisposableHandler by CompositeDisposableHandler() {

    /**
     * Caches a template as a new local envelope. The envelope row is inserted before its custom
     * fields, recipients and documents. The combined document id and path are only known once the
     * documents are cached, so they are written by a second update afterwards.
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

            // Every recipient starts as SENT whatever the template says. The email fields are
            // copied here because the builder chain above does not set them.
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
            // dbEnvelope is the instance that was inserted above, so the later update keeps its
            // other fields and changes only the combined document id and path.
            with(dbEnvelope) {
                combinedDocumentId = pdfDocument.documentId
                combinedDocumentUri = pdfDocument.file.absolutePath
            }

            // With no database the update is skipped, just as the earlier insert was.
            DSMDomain.instance.docusignDb?.let { db ->
                db.envelopeDao().updateEnvelope(dbEnvelope)
            }
        }
    }

    /**
     * Values from envelopeDefaults win over the template's, and the blurb and subject fall back to
     * the template when the defaults leave them null. The title has no fallback and comes only
     * from the defaults. The id is local, so hasServerAssignedId is false. The row is queued for
     * download as SENT.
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
        val db = DSMDomain.instance.docusignDb
        val envelopeDao = db?.envelopeDao()

        // extract envelope name
        val envelopeTitle = envelopeDefaults.envelopeTitle

        val envelope = DbEnvelope(
            envelopeId = envelopeId,
            emailBlurb = envelopeEmailBlurb,
            emailSubject = envelopeEmailSubject,
            envelopeTitle = envelopeTitle,
            status = EnvelopeStatus.SENT,
            createdDateTime = DSMDateUtils.getTodaysDate(),
            documentsUri = template.uri,
            downloadStatus = DownloadStatus.ADDED_TO_QUEUE,
            brandId = template.brandId,
            envelopeIdStamping = template.envelopeIdStamping,
            hasServerAssignedId = false
        )

        // If docusignDb is null nothing is stored, yet the envelope is still returned, so callers
        // cannot tell from the return value whether a row exists.
        envelopeDao?.insertEnvelope(envelope)
        return envelope
    }

    private fun cacheDSCustomFields(
        template: DSTemplateDefinition,
        envelopeDefaults: DSEnvelopeDefaults,
        envelopeId: String
    ) {
        val customFields = EnvelopeDto().buildCustomFields(template, envelopeDefaults)
        cacheDSCustomFields(customFields, envelopeId)
    }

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
     * Follows the same order as the public template overload, but builds custom fields and
     * recipients through EnvelopeDto so that envelopeDefaults are applied.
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

            DSMDomain.instance.docusignDb?.let { db ->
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
        // Pages are cached only when the envelope has both a non-empty page list and a combined
        // document id. Otherwise the envelope and its documents are still cached, but with no
        // pages.
        if (!combinedDocumentPages.isNullOrEmpty() && dsEnvelope.combinedDocumentId != null) {
            // extract and persist document pages
            cacheDSEnvelopePage(
                dsEnvelope.combinedDocumentPages,
                envelopeId,
                dsEnvelope.combinedDocumentId!!
            )
        }
    }

    @Throws(DSMException::class)
    private fun cacheDSEnvelope(dsEnvelope: DSEnvelope, envelopeId: String) {
        // persist envelope data
        val db = DSMDomain.instance.docusignDb
        val envelopeDao = db?.envelopeDao()

        // Values from an existing DSEnvelope are kept as they are. A missing created date becomes
        // today, a missing download status becomes DEFAULT, and a missing hasServerAssignedId
        // becomes false.
        val envelope = DbEnvelope(
            envelopeId = envelopeId,
            emailBlurb = dsEnvelope.emailBlurb,
            emailSubject = dsEnvelope.emailSubject,
            envelopeTitle = dsEnvelope.envelopeName,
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
     * This is the template-only variant: the title is the template name and there are no defaults
     * to apply. The combined document fields are left for the caller to set once documents are
     * cached.
     */
    @Throws(DSMException::class)
    private fun cacheDSEnvelope(dsTemplateDefinition: DSTemplateDefinition, envelopeId: String):
            DbEnvelope {

        // persist envelope data
        val db = DSMDomain.instance.docusignDb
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
            envelopeTitle = envelopeTitle,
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
        val db = DSMDomain.instance.docusignDb
        val envelopeDao = db?.envelopeDao()

        // Builds a full row from dsEnvelope and updates by envelopeId, using the same defaults for
        // date, download status and hasServerAssignedId as when the envelope was first cached.
        val envelope =
            DbEnvelope(
                envelopeId = dsEnvelope.envelopeId,
                emailBlurb = dsEnvelope.emailBlurb,
                emailSubject = dsEnvelope.emailSubject,
                envelopeTitle = dsEnvelope.envelopeName,
                envelopeIdStamping = dsEnvelope.envelopeIdStamping,
                status = dsEnvelope.status,
                createdDateTime = dsEnvelope.createdDateTime ?: DSMDateUtils.getTodaysDate(),
                documentsUri = dsEnvelope.documentsUri,
                downloadStatus = dsEnvelope.downloadStatus ?: DownloadStatus.DEFAULT,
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

        val db = DSMDomain.instance.docusignDb
        val envelopeDao = db?.envelopeDao()

        // The row is rebuilt from envelope rather than read back from the database, so every field
        // passed here is written from envelope, not only downloadStatus. syncStatus is reset to
        // DEFAULT and hasServerAssignedId is set to true.
        val dbEnvelope = DbEnvelope(
            envelopeId = envelope.envelopeId,
            emailBlurb = envelope.emailBlurb,
            emailSubject = envelope.emailSubject,
            envelopeTitle = envelope.emailSubject,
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

    companion object {
        internal const val TAG = "EnvelopeRepository"
        const val COMBINED_DOCUMENT_NAME = "combined"
    }
}
