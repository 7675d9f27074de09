/*
 * Holds one time card correction request for kotlinx serialization; company, employee and
 * correction type are required, and every other field is nullable.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.corrections

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.CorrectionTypeDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.PunchTypeDto
import kotlinx.serialization.Serializable

/**
 * No field has a default value, so callers must pass each one explicitly, using null where it does
 * not apply.
 */
@Serializable
internal data class CreateTimeCardCorrectionRequestDto(
    val companyId: String,
    val employeeId: String,
    val punchEventTime: String?,
    val correctionType: CorrectionTypeDto,
    val timeEntryId: String?,
    val punchType: PunchTypeDto?,
    val employeeNote: String?,
    val requestComment: String?,
    val costCenterIds: List<String>?,
    val missedPunchId: String?,
)
