package com.dalvoza.androidsdk.domain.models

/**
 * The decline sent to the signing page: the signer's reason and whether consent is withdrawn.
 */
data class SigningApiDeclineRequest(
    val reason: String?,
    val withdrawConsent: Boolean,
)
