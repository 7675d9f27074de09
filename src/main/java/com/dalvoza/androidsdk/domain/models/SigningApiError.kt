package com.dalvoza.androidsdk.domain.models

/**
 * An error event of the signing page; [value] is the message to show.
 */
data class SigningApiError(
    val value: String? = null,
)
