package com.dalvoza.androidsdk.domain.models

import com.dalvoza.androidsdk.dsmodels.DSCustomFields
import com.dalvoza.androidsdk.dsmodels.DSDocument
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.util.EnvelopeStatus

/**
 * An envelope as fetched from the server, before it is cached: its documents, recipients and
 * custom fields, and the sender and dates the server reports. Dates are the server's ISO-8601
 * text; is21CFRPart11 is the server's "true"/"false" text.
 */
data class Envelope(
    val envelopeID: String,
    val status: EnvelopeStatus,
    val emailBlub: String? = null,
    val emailSubject: String? = null,
    val is21CFRPart11: String? = null,
    val senderName: String? = null,
    val senderEmail: String? = null,
    val senderUserId: String? = null,
    val signerCanSignOnMobile: Boolean = true,
    val brandId: String? = null,
    val createDate: String? = null,
    val sendDate: String? = null,
    val completedDate: String? = null,
    val lastModifiedDate: String? = null,
    val voidedDate: String? = null,
    val voidedReason: String? = null,
    val documentsUri: String? = null,
    val documents: List<DSDocument> = emptyList(),
    val recipients: List<DSEnvelopeRecipient>? = null,
    val customFields: DSCustomFields? = null,
    val envelopeIdStamping: Boolean = true,
) {
    val envelopeId: String get() = envelopeID
    val emailBlurb: String? get() = emailBlub
    val createdDateTime: String? get() = createDate

    /** The combined document once it is downloaded and cached. */
    var combinedDocumentId: String? = null
    var combinedDocumentUri: String? = null
}
