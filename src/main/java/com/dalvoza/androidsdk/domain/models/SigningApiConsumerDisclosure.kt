package com.dalvoza.androidsdk.domain.models

/**
 * The consumer disclosure the signing page asks the signer to accept: who sends the envelope and
 * the agreement text to show.
 */
data class SigningApiConsumerDisclosure(
    val senderName: String? = null,
    val senderCompany: String? = null,
    val esignAgreement: String? = null,
)
