/*
 * Carries an answer id and a metadata string, both required when decoded by kotlinx.serialization.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class DynamicAnswerDto(
    val answerId: String,
    val metadata: String,
)
