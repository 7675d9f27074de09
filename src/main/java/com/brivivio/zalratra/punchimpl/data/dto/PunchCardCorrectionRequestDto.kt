package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body for submitting a punch-card correction request.
 */
@Serializable
data class PunchCardCorrectionRequestDto(
    val correctionType: String,
    val punchId: Int? = null,
    val punchType: String? = null,
    val punchEventTime: String? = null,
    val missedPunchEventId: Int? = null,
    @SerialName("costCenterDetailIdS")
    val costCenterDetailIds: List<Int> = emptyList(),
    val employeeNote: String? = null,
    val requestComment: String? = null,
)
