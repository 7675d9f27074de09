/*
 * Decodes a punch reply whose message type and text both default to null when their keys are
 * absent.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubmitPunchResponseDto(
    val messageType: String? = null,
    val messageText: String? = null,
)
