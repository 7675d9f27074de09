/*
 * Moshi model of a self-service profile task, holding its event task, its content and a nullable
 * flag for whether it can be reassigned.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileSelfServiceTaskDto(
    @Json(name = "EventTask")
    val eventTask: EventTaskContentDto,
    @Json(name = "CanTaskBeReassigned")
    val canTaskBeReassigned: Boolean?,
    @Json(name = "TaskContent")
    val taskContent: ProfileSelfServiceTaskContentDto
)
