/*
 * Describes one time card correction request as it is serialized, and maps its correction type
 * between the serialized enum and the domain enum. Some properties are read from differently named
 * keys via SerialName, and the type is decoded through CorrectionTypeSerializer.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.PunchTypeDto
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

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

/**
 * Unknown maps to null, so callers must handle a correction whose type has no domain equivalent.
 */
internal fun CorrectionTypeDto.toDomain(): CorrectionType? {
    return when (this) {
        CorrectionTypeDto.AddTime -> CorrectionType.AddTime
        CorrectionTypeDto.RemoveTime -> CorrectionType.RemoveTime
        CorrectionTypeDto.EditTime -> CorrectionType.EditTime
        CorrectionTypeDto.FillTime -> CorrectionType.FillTime
        CorrectionTypeDto.Unknown -> null
    }
}

/**
 * The exhaustive when covers every domain type, so a newly added CorrectionType fails compilation
 * until it is mapped here. No domain value maps to Unknown.
 */
internal fun CorrectionType.toDto(): CorrectionTypeDto {
    return when (this) {
        CorrectionType.AddTime -> CorrectionTypeDto.AddTime
        CorrectionType.EditTime -> CorrectionTypeDto.EditTime
        CorrectionType.RemoveTime -> CorrectionTypeDto.RemoveTime
        CorrectionType.FillTime -> CorrectionTypeDto.FillTime
    }
}
