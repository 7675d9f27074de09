// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model

/**
 * The account's electronic record and signature disclosure. Flags come as "true"/"false" text.
 */
class ConsumerDisclosure {
    val accountEsignId: String? = null
    val allowCDWithdraw: String? = null
    val changeEmail: String? = null
    val changeEmailOther: String? = null
    val companyName: String? = null
    val companyPhone: String? = null
    val copyCostPerPage: String? = null
    val copyFeeCollectionMethod: String? = null
    val copyRequestEmail: String? = null
    val custom: String? = null
    val enableEsign: String? = null
    val esignAgreement: String? = null
    val esignText: String? = null
    val languageCode: String? = null
    val mustAgreeToEsign: String? = null
    val pdfId: String? = null
    val useConsumerDisclosureWithinAccount: String? = null
    val withdrawAddressLine1: String? = null
    val withdrawAddressLine2: String? = null
    val withdrawByEmail: String? = null
    val withdrawByMail: String? = null
    val withdrawByPhone: String? = null
    val withdrawCity: String? = null
    val withdrawConsequences: String? = null
    val withdrawEmail: String? = null
    val withdrawOther: String? = null
    val withdrawPhone: String? = null
    val withdrawPostalCode: String? = null
    val withdrawState: String? = null
}
