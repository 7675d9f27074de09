/*
 * Holds one employee's pay-type entry as a kotlinx.serialization record, carrying the pay level
 * and full pay type beside their ids.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.event

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.PayLevelTypeDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.PayTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON key relativeEntryTime fills relativeTime; no property has a default, so with default Json
 * settings every key, nullable ones included, must be present or decoding fails.
 */
@Serializable
internal data class PayTypeEntryDto(
    val id: String,
    val employeeId: String,
    val companyId: String,
    @SerialName("relativeEntryTime") val relativeTime: String,
    val durationHours: Double,
    val supervisorNote: String?,
    val costCenterIds: List<String>?,
    val payLevel: PayLevelTypeDto,
    val applyToOvertime: Boolean,
    val payTypeId: String,
    val note: String,
    val payType: PayTypeDto,
)
