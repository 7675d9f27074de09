/*
 * Serializable payload for a punch-card correction request, in which only correctionType is
 * required.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Cost-center ids use the key costCenterDetailIdS, and omitted fields decode to null or an empty
 * list.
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
    val requestComment: String? = null
)
