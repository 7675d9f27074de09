/*
 * Agreement state for the domain layer: the accepted flag and its text.
 */
package com.brivivio.zalratra.signatureimpl.domain.model

data class SignatureAgreement(
    val isAccepted: Boolean,
    val content: String,
)
