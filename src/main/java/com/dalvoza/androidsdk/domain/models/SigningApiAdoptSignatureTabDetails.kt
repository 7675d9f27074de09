package com.dalvoza.androidsdk.domain.models

/**
 * The signature or initials tab the signing page asks to adopt; [type] is the tab's REST type,
 * e.g. "SignHere" or "InitialHere".
 */
data class SigningApiAdoptSignatureTabDetails(
    val type: String? = null,
)
