/*
 * Pairs a question id with the chosen answer id and an optional note.
 */
package com.brivivio.zalratra.punchimpl.data.model

data class AttestationData(
    val questionId: String,
    val answerId: String,
    val note: String? = null,
)
