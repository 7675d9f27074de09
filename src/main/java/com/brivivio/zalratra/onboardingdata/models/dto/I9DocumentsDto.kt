/*
 * Pairs a document task's content with its event task and two optional flags, read from PascalCase
 * JSON keys.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Missing flag keys decode to null, while a missing TaskContent or EventTask fails decoding.
 */
@JsonClass(generateAdapter = true)
data class I9DocumentsDto(
    @Json(name = "TaskContent") val taskContentDto: I9DocumentsTaskContentDto,
    @Json(name = "EventTask") val eventTask: EventTaskContentDto,
    @Json(name = "CanTaskBeReassigned") val canTaskBeReassigned: Boolean?,
    @Json(name = "EverifyIsOn") val eVerifyEnabled: Boolean?
)
