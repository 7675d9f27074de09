/*
 * Holds one punch record decoded from JSON by kotlinx.serialization, including nested cost center,
 * adjustment and pending correction objects.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import com.brivivio.zalratra.punch.data.dto.CostCentersResponseDto
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key punchType fills punchTypeCodeName, and id, userId, punchType and employeeNote must
 * be present. Missing optional keys fall back to null or empty lists, and eventTime is read
 * through InstantSerializer.
 */
@Serializable
data class PunchResponseDto(
    val id: Int,
    val userId: Int,
    @SerialName("punchType") val punchTypeCodeName: String,
    val employeeNote: String,
    val punchStatus: String? = null,
    @Serializable(with = InstantSerializer::class) val eventTime: Instant? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val costCenters: List<CostCentersResponseDto> = emptyList(),
    val adjustments: List<AdjustmentsResponseDto> = emptyList(),
    val pendingCorrection: PendingCorrectionResponseDto? = null
)
