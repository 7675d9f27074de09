/*
 * Holds one punch record decoded from JSON with kotlinx.serialization, with nested cost centers,
 * adjustments and a pending correction in their own DTOs.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "punchType" fills punchTypeCodeName, and eventTime is parsed by InstantSerializer.
 * The id, userId, punchType and employeeNote keys must be present, while missing optional fields
 * default to null or an empty list.
 */
@Serializable
data class PunchResponseDto(
  val id: Int,
  val userId: Int,
  @SerialName(value = "punchType")
  val punchTypeCodeName: String,
  val employeeNote: String,
  val punchStatus: String? = null,
  @Serializable(with = InstantSerializer::class)
  val eventTime: Instant? = null,
  val latitude: Double? = null,
  val longitude: Double? = null,
  val costCenters: List<CostCentersResponseDto> = emptyList(),
  val adjustments: List<AdjustmentsResponseDto> = emptyList(),
  val pendingCorrection: PendingCorrectionResponseDto? = null,
)
