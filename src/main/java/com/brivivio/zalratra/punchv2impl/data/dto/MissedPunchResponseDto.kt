/*
 * Holds one missed punch decoded from a response body: id, punch type code, the date it applies
 * to, scheduled time, and a pending correction that may be null.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MissedPunchResponseDto(
    val id: Int,
    @SerialName("punchType") val punchTypeCodeName: String,
    @Serializable(InstantSerializer::class) val applyToDate: Instant,
    @Serializable(InstantSerializer::class) val scheduledTime: Instant,
    val pendingCorrection: PendingCorrectionResponseDto?
)
