/*
 * Holds the punch-state payload read with kotlinx.serialization. Every field has a default, so a
 * missing key becomes null, an empty string or an empty list instead of causing a decoding error.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class PunchStateResponseDto(
    val displayPunchNotes: Boolean? = null,
    val currentLaborLevels: String = "",
    val currentLaborLevelDetailsList: List<LaborLevelDetailResponseDto> = emptyList(),
    val showPunchHistory: Boolean? = null,
    val currentPunch: String? = null,
    val laborLevelDescriptionList: List<LaborLevelDescriptionResponseDto> = emptyList(),
    val serverClock: ServerClockResponseDto? = null,
    val show24HourTime: Boolean? = null,
)
