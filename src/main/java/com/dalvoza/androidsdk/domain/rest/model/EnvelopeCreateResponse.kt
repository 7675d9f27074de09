package com.dalvoza.androidsdk.domain.rest.model

/**
 * The server's answer to creating an envelope: the new envelope's id, its status and URI.
 */
data class EnvelopeCreateResponse(
    val envelopeId: String,
    val status: String? = null,
    val statusDateTime: String? = null,
    val uri: String? = null,
)
