/*
 * Holds an entry's punch type, its relative entry time as text, and optional cost centers and
 * employee note.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.PunchTypeDto
import kotlinx.serialization.Serializable

/**
 * With no SerialName here, serialized keys match these property names exactly.
 */
@Serializable
internal data class TimeCardEntryOriginalsDto(
    val entryType: PunchTypeDto,
    val relativeEntryTime: String,
    val costCenters: List<TimeCardCostCenterDto>?,
    val employeeNote: String?,
)
