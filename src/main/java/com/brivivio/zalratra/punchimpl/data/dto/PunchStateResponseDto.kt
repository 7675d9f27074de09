/*
 * Holds the punch-state response decoded with kotlinx.serialization: the regular and manual punch
 * buttons, a recommended button, note requirement flags, current labor levels with their details
 * and descriptions, the current punch, a server clock and a 24-hour-time flag.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.punch.data.dto.LaborLevelDescriptionResponseDto
import com.brivivio.zalratra.punch.data.dto.LaborLevelDetailResponseDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the payload decodes to an empty list or null
 * rather than failing. Because each SerialName is pinned, renaming a Kotlin property leaves the
 * wire key unchanged.
 */
@Serializable
data class PunchStateResponseDto(
    @SerialName("punchButton")
    val punchButton: List<PunchButtonResponseDto> = emptyList(),
    @SerialName("manualPunchButton")
    val manualPunchButton: List<PunchButtonResponseDto> = emptyList(),
    @SerialName("recommendedPunchButton")
    val recommendedPunchButton: String? = null,
    @SerialName("displayPunchNotes")
    val displayPunchNotes: Boolean? = null,
    @SerialName("webPunchRequireNotes")
    val webPunchRequireNotes: Boolean? = null,
    @SerialName("manualPunchRequireNotes")
    val manualPunchRequireNotes: Boolean? = null,
    @SerialName("currentLaborLevels")
    val currentLaborLevels: String? = null,
    @SerialName("currentLaborLevelDetailsList")
    val currentLaborLevelDetailsList: List<LaborLevelDetailResponseDto> = emptyList(),
    @SerialName("laborLevelDescription")
    val laborLevelDescription: String? = null,
    @SerialName("showPunchHistory")
    val showPunchHistory: Boolean? = null,
    @SerialName("currentPunch")
    val currentPunch: String? = null,
    @SerialName("laborLevelDescriptionList")
    val laborLevelDescriptionList: List<LaborLevelDescriptionResponseDto> = emptyList(),
    @SerialName("serverClock")
    val serverClock: ServerClockResponseDto? = null,
    @SerialName("show24HourTime")
    val show24HourTime: Boolean? = null
)
