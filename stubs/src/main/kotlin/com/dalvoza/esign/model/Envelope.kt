// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * An envelope as the REST API returns it. Flags come as "true"/"false" text, dates as ISO-8601.
 */
class Envelope {
    val brandId: String? = null
    val completedDateTime: String? = null
    val createdDateTime: String? = null
    val customFields: CustomFields? = null
    val documentsUri: String? = null
    val emailBlurb: String? = null
    val emailSubject: String? = null
    val envelopeDocuments: kotlin.collections.List<EnvelopeDocument>? = null
    val envelopeId: String? = null
    val envelopeIdStamping: String? = null
    val is21CFRPart11: String? = null
    val lastModifiedDateTime: String? = null
    val recipients: Recipients? = null
    val sender: UserInfo? = null
    val sentDateTime: String? = null
    val signerCanSignOnMobile: String? = null
    var status: String? = null
    val transactionId: String? = null
    val voidedDateTime: String? = null
    val voidedReason: String? = null
}
