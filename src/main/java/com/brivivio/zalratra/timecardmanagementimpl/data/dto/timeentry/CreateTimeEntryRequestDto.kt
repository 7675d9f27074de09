/*
 * Holds the data sent to create one time entry; ids, time and entry type are strings, and both
 * notes may be null.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.RecordOriginTypeDto
import kotlinx.serialization.Serializable

/**
 * Generates the serializer, so RecordOriginTypeDto must also be serializable.
 */
@Serializable
data class CreateTimeEntryRequestDto(
    val employeeId: String,
    val companyId: String,
    val relativeEntryTime: String,
    val entryType: String,
    val supervisorNote: String?,
    val note: String?,
    val costCenterIds: List<String>,
    val origin: RecordOriginTypeDto,
)
