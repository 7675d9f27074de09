/*
 * Moshi model for an I9 task: the top level holds event task content and a reassignment flag, and
 * the nested TaskContentDto holds an I9StatusDto status and a nullable flow URL.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class I9EmploymentVerificationTaskDto(
    @Json(name = "EventTask") val eventTask: EventTaskContentDto,
    @Json(name = "CanTaskBeReassigned") val canTaskBeReassigned: Boolean,
    @Json(name = "TaskContent") val taskContent: TaskContentDto,
) {
    @JsonClass(generateAdapter = true)
    data class TaskContentDto(
        @Json(name = "I9Status") val i9Status: I9StatusDto,
        @Json(name = "FlowUrl") val flowUrl: String?,
    )

    @JsonClass(generateAdapter = false)
    enum class I9StatusDto {
        @Json(name = "Incomplete") Incomplete,
        @Json(name = "InProgress") InProgress,
        @Json(name = "Rejected") Rejected,
        @Json(name = "Complete") Complete,
        @Json(name = "Review") Review,
    }
}
