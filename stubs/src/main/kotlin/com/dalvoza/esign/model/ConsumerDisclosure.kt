// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * The account's electronic record and signature disclosure. Flags come as "true"/"false" text.
 */
class ConsumerDisclosure {
    var accountEsignId: String? = null
    var allowCDWithdraw: String? = null
    var changeEmail: String? = null
    var changeEmailOther: String? = null
    var companyName: String? = null
    var companyPhone: String? = null
    var copyCostPerPage: String? = null
    var copyFeeCollectionMethod: String? = null
    var copyRequestEmail: String? = null
    var custom: String? = null
    var enableEsign: String? = null
    var esignAgreement: String? = null
    var esignText: String? = null
    var languageCode: String? = null
    var mustAgreeToEsign: String? = null
    var pdfId: String? = null
    var useConsumerDisclosureWithinAccount: String? = null
    var withdrawAddressLine1: String? = null
    var withdrawAddressLine2: String? = null
    var withdrawByEmail: String? = null
    var withdrawByMail: String? = null
    var withdrawByPhone: String? = null
    var withdrawCity: String? = null
    var withdrawConsequences: String? = null
    var withdrawEmail: String? = null
    var withdrawOther: String? = null
    var withdrawPhone: String? = null
    var withdrawPostalCode: String? = null
    var withdrawState: String? = null
}
