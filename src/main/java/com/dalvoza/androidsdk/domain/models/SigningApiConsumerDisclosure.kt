package com.dalvoza.androidsdk.domain.models

/**
 * The consumer disclosure the signing page asks the signer to accept: the sending company and
 * the agreement text to show.
 */
data class SigningApiConsumerDisclosure(
    val senderCompany: String? = null,
    val esignAgreement: String? = null,
)
