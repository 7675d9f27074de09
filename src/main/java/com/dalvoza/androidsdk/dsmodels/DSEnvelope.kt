/*
 * Holds an envelope in memory for the REST and cache layers. It is made either through Builder,
 * which checks recipients and documents before constructing, or by setting properties directly.
 * validate() repeats the builder's checks on an existing envelope but requires documents in every
 * case, so an envelope built with isOnline on and no documents passes build() and then fails
 * validate(). copyEnvelope gives a copy that is separate at list level, and customFields is not
 * stored but computed from, and written into, the two custom field lists.
 */
package com.dalvoza.androidsdk.dsmodels

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.util.DownloadStatus
import com.dalvoza.androidsdk.util.EnvelopeStatus
import com.dalvoza.androidsdk.util.SyncStatus
import java.util.Date

/**
 * Defines an envelope: its documents, its recipients and their tabs, and its custom fields.
 *
 * @property envelopeId Id of the envelope: the server's, or a local one until it is synced
 * @property status Status of the envelope
 * @property syncStatus Whether the cached envelope still has to be synced to the server
 */
class DSEnvelope(var envelopeId: String = "") {

    var envelopeName: String? = null
    var emailBlurb: String? = null
    var emailSubject: String? = null
    var envelopeIdStamping: Boolean? = null
    var brandId: String? = null
    /**
     * Every new envelope, including one from Builder, starts as CREATED; build() never changes
     * status.
     */
    var status: EnvelopeStatus = EnvelopeStatus.CREATED
    var createdDateTime: Date? = null
    var sentDateTime: Date? = null
    var documentsUri: String? = null
    var documentsCombinedUri: String? = null
    var combinedDocumentId: String? = null
    var combinedDocumentUri: String? = null
    var combinedDocumentPages: List<DSPage>? = null
    var downloadStatus: DownloadStatus? = null
    var hasServerAssignedId: Boolean? = null
    var senderEmail: String? = null
    var senderName: String? = null
    var senderUserId: String? = null
    var syncStatus: SyncStatus? = null
    var syncRetryCount: Int? = null
    var transactionId: String? = null
    var documents: List<DSDocument>? = null
    var recipients: List<DSEnvelopeRecipient>? = null
    var textCustomFields: List<DSTextCustomField>? = null
    var listCustomFields: List<DSListCustomField>? = null

    /**
     * Both kinds of custom field together, as the REST and cache layers take them; null when the
     * envelope has neither.
     */
    var customFields: DSCustomFields?
        get() =
            if (textCustomFields == null && listCustomFields == null) {
                // Example: with textCustomFields = [a] and listCustomFields = null, the getter
                // returns DSCustomFields(null, [a]); the result is null only when both lists are
                // null. Each read builds a new object around the same two lists.
                null
            } else {
                DSCustomFields(listCustomFields, textCustomFields)
            }
        set(value) {
            // Assigning null clears both lists. Assigning a value replaces both, so a
            // DSCustomFields with only text fields also sets listCustomFields to null.
            listCustomFields = value?.listCustomFields
            textCustomFields = value?.textCustomFields
        }

    /**
     * Refuses an envelope without recipients or without documents, as the builder does for an
     * envelope signed offline.
     */
    @Throws(DSEnvelopeException::class)
    fun validate() {
        // isNullOrEmpty treats a null list and an empty list alike, so both throw.
        if (recipients.isNullOrEmpty()) {
            throw DSEnvelopeException(null, "Envelope has no recipients")
        }
        // Checked after recipients, so an envelope with neither reports the recipients first.
        if (documents.isNullOrEmpty()) {
            throw DSEnvelopeException(null, "Envelope has no documents")
        }
    }

    /**
     * Builds an envelope. With validate on (the default), build() refuses an envelope without
     * recipients, and an offline one (isOnline off) without documents.
     */
    class Builder {
        /**
         * These are plain public properties, not chained setters: set validate or isOnline on the
         * builder before calling build().
         */
        var validate = true
        var isOnline = false
        private var envelopeName: String? = null
        private var emailBlurb: String? = null
        private var emailSubject: String? = null
        private var envelopeIdStamping: Boolean? = null
        private var brandId: String? = null
        private var documents: List<DSDocument>? = null
        private var recipients: List<DSEnvelopeRecipient>? = null
        private var textCustomFields: List<DSTextCustomField>? = null
        private var listCustomFields: List<DSListCustomField>? = null

        fun envelopeName(envelopeName: String) = apply { this.envelopeName = envelopeName }

        fun emailBlurb(emailBlurb: String) = apply { this.emailBlurb = emailBlurb }

        fun emailSubject(emailSubject: String) = apply { this.emailSubject = emailSubject }

        fun envelopeIdStamping(envelopeIdStamping: Boolean) = apply {
            this.envelopeIdStamping = envelopeIdStamping
        }

        fun brandId(brandId: String) = apply { this.brandId = brandId }

        /**
         * The list is kept by reference, not copied, and the same list ends up in the envelope, so
         * two builds from one builder share it.
         */
        fun documents(documents: List<DSDocument>) = apply { this.documents = documents }

        fun recipients(recipients: List<DSEnvelopeRecipient>) = apply { this.recipients = recipients }

        fun textCustomFields(textCustomFields: List<DSTextCustomField>) = apply {
            this.textCustomFields = textCustomFields
        }

        fun listCustomFields(listCustomFields: List<DSListCustomField>) = apply {
            this.listCustomFields = listCustomFields
        }

        @Throws(DSEnvelopeException::class)
        fun build(): DSEnvelope {
            if (validate) {
                if (recipients.isNullOrEmpty()) {
                    throw DSEnvelopeException(null, "Envelope has no recipients")
                }
                // With isOnline on, documents may be null or empty; recipients are still required
                // whenever validate is on.
                if (!isOnline && documents.isNullOrEmpty()) {
                    throw DSEnvelopeException(null, "Envelope has no documents")
                }
            }
            // The checks run before the envelope exists, so a failure builds nothing. The new
            // envelope gets the constructor's default envelopeId and CREATED status, and fields
            // the builder does not hold, such as sender, dates and sync state, stay null.
            return DSEnvelope().also {
                it.envelopeName = envelopeName
                it.emailBlurb = emailBlurb
                it.emailSubject = emailSubject
                it.envelopeIdStamping = envelopeIdStamping
                it.brandId = brandId
                it.documents = documents
                it.recipients = recipients
                it.textCustomFields = textCustomFields
                it.listCustomFields = listCustomFields
            }
        }
    }

    companion object {
        /**
         * Returns a new envelope with the same values; its lists are new lists of the same items.
         */
        @JvmStatic
        fun copyEnvelope(envelope: DSEnvelope): DSEnvelope = DSEnvelope(envelope.envelopeId).also {
            it.envelopeName = envelope.envelopeName
            it.emailBlurb = envelope.emailBlurb
            it.emailSubject = envelope.emailSubject
            it.envelopeIdStamping = envelope.envelopeIdStamping
            it.brandId = envelope.brandId
            it.status = envelope.status
            it.createdDateTime = envelope.createdDateTime
            it.sentDateTime = envelope.sentDateTime
            it.documentsUri = envelope.documentsUri
            it.documentsCombinedUri = envelope.documentsCombinedUri
            it.combinedDocumentId = envelope.combinedDocumentId
            it.combinedDocumentUri = envelope.combinedDocumentUri
            // toList() copies only the list. The DSPage, DSDocument, recipient and custom field
            // items are shared, so changing a recipient's tabs in the copy changes the original's
            // too.
            it.combinedDocumentPages = envelope.combinedDocumentPages?.toList()
            it.downloadStatus = envelope.downloadStatus
            it.hasServerAssignedId = envelope.hasServerAssignedId
            it.senderEmail = envelope.senderEmail
            it.senderName = envelope.senderName
            it.senderUserId = envelope.senderUserId
            it.syncStatus = envelope.syncStatus
            it.syncRetryCount = envelope.syncRetryCount
            it.transactionId = envelope.transactionId
            it.documents = envelope.documents?.toList()
            it.recipients = envelope.recipients?.toList()
            it.textCustomFields = envelope.textCustomFields?.toList()
            it.listCustomFields = envelope.listCustomFields?.toList()
        }
    }
}
