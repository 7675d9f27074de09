/*
 * Moshi generates the adapter that reads the reaction settings JSON into two non-null string
 * lists, forbidden and valid.
 */
package com.brivivio.zalratra.emojipicker.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReactionSettingsResponseDto(
    @Json(name = "forbiddenReactions") val forbiddenReactions: List<String>,
    @Json(name = "validReactions") val validReactions: List<String>
)
