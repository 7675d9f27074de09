/*
 * One missed punch for kotlinx.serialization: the punchType key fills punchTypeCodeName, both
 * timestamps decode through InstantSerializer, and only pendingCorrection may be null, though no
 * field has a default.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MissedPunchResponseDto(
    val id: Int,
    @SerialName("punchType")
    val punchTypeCodeName: String,
    @Serializable(with = InstantSerializer::class)
    val applyToDate: Instant,
    @Serializable(with = InstantSerializer::class)
    val scheduledTime: Instant,
    val pendingCorrection: PendingCorrectionResponseDto?,
)
