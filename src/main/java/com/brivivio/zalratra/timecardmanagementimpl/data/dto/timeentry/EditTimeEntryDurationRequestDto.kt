/*
 * Carries an edited time entry's duration, date, notes, cost center IDs and origin for one
 * employee and company, as a request body serialized with kotlinx.serialization.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.RecordOriginTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * On the wire, durationInHours is named "durationHours" and employeeNote is named "note"; every
 * other property keeps its Kotlin name.
 */
@Serializable
internal data class EditTimeEntryDurationRequestDto(
    val id: String,
    val employeeId: String,
    val companyId: String,
    @SerialName("durationHours")
    val durationInHours: Double,
    val relativeEntryDate: String,
    val supervisorNote: String?,
    @SerialName("note")
    val employeeNote: String?,
    val costCenterIds: List<String>,
    val origin: RecordOriginTypeDto
)
