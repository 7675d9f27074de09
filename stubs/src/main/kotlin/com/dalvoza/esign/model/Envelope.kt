// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * An envelope as the REST API returns it. Flags come as "true"/"false" text, dates as ISO-8601.
 */
class Envelope {
    var brandId: String? = null
    var completedDateTime: String? = null
    var createdDateTime: String? = null
    var customFields: CustomFields? = null
    var documentsUri: String? = null
    var emailBlurb: String? = null
    var emailSubject: String? = null
    var envelopeDocuments: kotlin.collections.List<EnvelopeDocument>? = null
    var envelopeId: String? = null
    var envelopeIdStamping: String? = null
    var is21CFRPart11: String? = null
    var lastModifiedDateTime: String? = null
    var recipients: Recipients? = null
    var sender: UserInfo? = null
    var sentDateTime: String? = null
    var signerCanSignOnMobile: String? = null
    var status: String? = null
    var transactionId: String? = null
    var voidedDateTime: String? = null
    var voidedReason: String? = null
}
