/*
 * Records a signature acknowledgement: optional parsed instant, raw date text, signer and IP.
 */
package com.brivivio.zalratra.signature.domain.model

import kotlinx.datetime.Instant

data class SignatureAcknowledgement(
    val date: Instant?,
    val rawDateValue: String?,
    val acknowledgedBy: String? = null,
    val ipAddress: String? = null
)
