/*
 * Describes a pending punch correction as a flat kotlinx.serialization data class whose fields are
 * all optional, so partial payloads still decode.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import com.brivivio.zalratra.punch.data.dto.CostCentersResponseDto
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys yield null or an empty cost-center list; the JSON
 * key punchType fills punchTypeCodeName, and both timestamps pass through InstantSerializer.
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
