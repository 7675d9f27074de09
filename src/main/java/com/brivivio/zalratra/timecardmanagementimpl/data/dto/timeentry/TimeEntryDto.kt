/*
 * Holds a time entry in the form kotlinx.serialization encodes and decodes, with the entry time
 * kept as text.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.PunchTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The employeeNote property is read and written under the serial name "note".
 */
@Serializable
internal data class TimeEntryDto(
    val id: String,
    val employeeId: String,
    val companyId: String,
    val relativeEntryTime: String,
    val entryType: PunchTypeDto?,
    val supervisorNote: String?,
    @SerialName("note")
    val employeeNote: String?,
    val costCenterIds: List<String>?
)
