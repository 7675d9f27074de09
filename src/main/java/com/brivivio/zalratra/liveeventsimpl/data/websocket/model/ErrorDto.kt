/*
 * Error payload with a numeric code and an optional name and message.
 */
package com.brivivio.zalratra.liveeventsimpl.data.websocket.model

import kotlinx.serialization.Serializable

@Serializable
data class ErrorDto(
    val code: Int,
    val fullName: String?,
    val message: String?,
)
