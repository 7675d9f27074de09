/*
 * Describes one onboarding task as it arrives in JSON, with its status, due date, content kind and
 * optional permissions. A task may embed the task it depends on as another TaskDto, so the
 * structure can nest to any depth.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

/**
 * Moshi codegen builds this adapter. Moshi has no built-in adapter for kotlinx.datetime.Instant,
 * so one must be registered, and a missing non-null field makes parsing fail.
 */
@JsonClass(generateAdapter = true)
data class TaskDto(
    @Json(name = "eTaskId")
    val eTaskId: String,

    @Json(name = "status")
    val status: Int,

    @Json(name = "taskDueDate")
    val taskDueDate: Instant,

    @Json(name = "lastChanged")
    val lastChanged: Instant,

    @Json(name = "sequence")
    val sequence: Int,

    @Json(name = "taskHeader")
    val taskHeader: String,

    @Json(name = "xTaskContentId")
    val taskContentId: TaskContentId,

    @Json(name = "cTaskId")
    val cTaskId: String,

    @Json(name = "eEventId")
    val eventId: String,

    @Json(name = "requiresApproval")
    val requiresApproval: Boolean,

    @Json(name = "approveStatus")
    val approveStatus: Int,

    @Json(name = "dependentETask")
    val dependentTask: TaskDto?,

    @Json(name = "declineReason")
    val declinedReason: String?,

    @Json(name = "canBeWaived")
    val canBeWaived: Boolean,

    @Json(name = "eTaskPermissions")
    val taskPermissions: TaskPermissionsDto?,

    @Json(name = "taskInstructions")
    val taskInstructions: String?
)
