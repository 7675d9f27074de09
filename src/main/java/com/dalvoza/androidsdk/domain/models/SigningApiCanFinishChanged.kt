package com.dalvoza.androidsdk.domain.models

/**
 * Sent by the signing page when the signer can (or can no longer) finish.
 */
data class SigningApiCanFinishChanged(
    val canFinish: Boolean = false,
)
