/*
 * Serializable log entry payload with a severity, a message, and an optional location and
 * attributes.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class LogRequestDto(
    val severity: LogSeverity,
    val message: String,
    val location: LocationDto?,
    val attributes: JsonObject?,
)
