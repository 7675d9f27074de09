/*
 * Groups a required EventTask, a required reassignment flag and a nullable TaskContent, all read
 * from PascalCase JSON keys rather than the camelCase keys the other models use.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WithholdingFormsDto(
    @Json(name = "EventTask")
    val eventTask: EventTaskContentDto,
    @Json(name = "CanTaskBeReassigned")
    val canTaskBeReassigned: Boolean,
    @Json(name = "TaskContent")
    val taskContent: TaskContentDto?,
)
