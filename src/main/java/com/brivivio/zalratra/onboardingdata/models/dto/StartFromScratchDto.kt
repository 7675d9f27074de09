/*
 * Pairs an event task with an optional reassignment flag, both read from PascalCase JSON keys.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartFromScratchDto(
    @Json(name = "EventTask") val eventTask: EventTaskContentDto,
    @Json(name = "CanTaskBeReassigned") val canTaskBeReassigned: Boolean?
)
