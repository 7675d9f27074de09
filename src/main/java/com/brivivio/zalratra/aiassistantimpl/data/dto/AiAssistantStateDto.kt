/*
 * Parses an object whose required enabled flag is exposed as isEnabled.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiAssistantStateDto(
    @Json(name = "enabled") val isEnabled: Boolean
)
