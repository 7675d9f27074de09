/*
 * Carries one event record decoded from JSON by Moshi, with each Json annotation mapping a wire
 * key such as eEventId onto a Kotlin property. Every Instant field needs a Moshi adapter for
 * kotlinx.datetime.Instant registered on the Moshi instance doing the parsing, because Moshi has
 * none built in.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

/**
 * The generated adapter throws JsonDataException when any non-null property's key is missing or
 * holds null. Only description and lastChanged accept an absent key or null. Since no property has
 * a default value, the payload must supply every other key.
 */
@JsonClass(generateAdapter = true)
data class EventDetailDto(
    @Json(name = "eEventId")
    val id: String,
    @Json(name = "cEventId")
    val cEventId: String,
    @Json(name = "cModuleId")
    val cModuleId: String,
    @Json(name = "eEmployeeId")
    val employeeId: String,
    @Json(name = "eventName")
    val name: String,
    @Json(name = "eventDescription")
    val description: String?,
    @Json(name = "eventDueDateDays")
    val eventDueDaysLeft: Int,
    @Json(name = "eventDueDate")
    val eventDueDate: Instant,
    @Json(name = "isDone")
    val isDone: Boolean,
    @Json(name = "updateWebPayManually")
    val updateWebPayManually: Boolean,

    @Json(name = "eventAccessEndsType")
    val eventAccessEndsType: Int,
    @Json(name = "eventAccessEndsDays")
    val eventAccessEndsDays: Int,
    @Json(name = "createESSPortalAccess")
    val createESSPortalAccess: Boolean,
    @Json(name = "launchDate")
    val launchDate: Instant,
    @Json(name = "lastChanged")
    val lastChanged: Instant?,
    @Json(name = "lastChangedBy")
    val lastChangedBy: Int,
    @Json(name = "eventDueDateOption")
    val eventDueDateOption: Int,
    @Json(name = "employeeDataSource")
    val employeeDataSource: Int,
    @Json(name = "isActive")
    val isActive: Boolean,
    @Json(name = "eEventStatusId")
    val eventStatusId: Int,
    @Json(name = "completedTasks")
    val completedTasksCount: Int,
    @Json(name = "totalTasks")
    val totalTasksCount: Int,
    @Json(name = "percentComplete")
    val percentCompleted: Int,
    @Json(name = "isInternational")
    val isInternational: Boolean,
    @Json(name = "createdUtc")
    val createdDate: Instant,
    @Json(name = "createdBy")
    val createdById: Int,
)
