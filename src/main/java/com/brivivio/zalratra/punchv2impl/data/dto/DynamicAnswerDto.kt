/*
 * Serializable pairing of an answer id with a metadata string; decoding fails when either field is
 * absent.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DynamicAnswerDto(
    val answerId: String,
    val metadata: String,
)
