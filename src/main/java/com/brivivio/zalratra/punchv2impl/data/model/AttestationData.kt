/*
 * One attestation answer, with a required question id and answer id and an optional note.
 */
package com.brivivio.zalratra.punchv2impl.data.model

data class AttestationData(
    val questionId: String,
    val answerId: String,
    val note: String? = null
)
