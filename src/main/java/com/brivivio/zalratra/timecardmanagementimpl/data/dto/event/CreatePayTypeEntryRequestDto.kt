/*
 * Holds the data for a request to create a pay-type entry for an employee, serialized with
 * kotlinx.serialization, where relativeTime and payLevelType are written under the JSON keys
 * relativeEntryTime and payLevel.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.event

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.PayLevelTypeDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.RecordOriginTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so with a default Json configuration every key, including the
 * nullable ones, must be present when decoding.
 */
@Serializable
data class CreatePayTypeEntryRequestDto(
    val companyId: String,
    val employeeId: String,
    @SerialName("relativeEntryTime") val relativeTime: String,
    val durationHours: Double,
    val note: String?,
    val supervisorNote: String?,
    val costCenterIds: List<String>,
    @SerialName("payLevel") val payLevelType: PayLevelTypeDto?,
    val applyToOvertime: Boolean?,
    val payTypeId: String,
    val origin: RecordOriginTypeDto
)
