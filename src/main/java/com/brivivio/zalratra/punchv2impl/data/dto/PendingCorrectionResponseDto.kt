package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO model for pending correction details returned from API
 */
@Serializable
data class PendingCorrectionResponseDto(
    val correctionId: Int? = null,
    val userId: Int? = null,
    @Serializable(with = InstantSerializer::class)
    val requestDate: Instant? = null,
    val correctionType: String? = null,
    val punchId: Int? = null,
    val missedPunchId: Int? = null,
    /** The punch type code name, serialized as "punchType" */
    @SerialName("punchType")
    val punchTypeCodeName: String? = null,
    @Serializable(with = InstantSerializer::class)
    val punchEventTime: Instant? = null,
    val employeeNote: String? = null,
    val requestComment: String? = null,
    val supervisorComment: String? = null,
    val fileId: String? = null,
    val costCenters: List<CostCentersResponseDto> = emptyList(),
    val supervisor: String? = null,
    val status: String? = null,
)
