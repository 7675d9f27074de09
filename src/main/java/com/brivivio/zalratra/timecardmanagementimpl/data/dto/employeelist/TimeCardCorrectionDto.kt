package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.PunchTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys guid, relativeRequestDate and relativePunchEventTime are bound by SerialName, so
 * renaming those properties leaves the wire format intact; type always goes through
 * CorrectionTypeSerializer.
 */
@Serializable
internal data class TimeCardCorrectionDto(
    @SerialName("guid") val id: String,
    @SerialName("relativeRequestDate") val requestDate: String,
    @Serializable(with = CorrectionTypeSerializer::class) val type: CorrectionTypeDto,
    val punchType: PunchTypeDto,
    val timeEntryGuid: String?,
    val sortDateTime: String,
    @SerialName("relativePunchEventTime") val punchTime: String,
    val requestComment: String,
    val missedPunchGuid: String?,
    val costCenters: List<TimeCardCostCenterDto>?,
    val timeEntryOriginals: TimeCardEntryOriginalsDto?,
    val canEdit: Boolean,
    val employeeNote: String?,
)
