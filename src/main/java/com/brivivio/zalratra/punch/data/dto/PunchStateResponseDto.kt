/*
 * Holds the punch screen's state as read from JSON by Moshi, one field per key. Each list defaults
 * to empty and each scalar or nested object defaults to null, so a payload that leaves out any key
 * still parses. Labor levels come in parallel forms: a plain string, a list of strings, and a list
 * of detail objects, for both current and default levels.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PunchStateResponseDto(
    @Json(name = "punchButton") val punchButton: List<PunchButtonResponseDto> = emptyList(),
    @Json(name = "manualPunchButton") val manualPunchButton: List<PunchButtonResponseDto> = emptyList(),
    @Json(name = "recommendedPunchButton") val recommendedPunchButton: String? = null,
    @Json(name = "showManualPunches") val showManualPunches: Boolean? = null,
    @Json(name = "displayPunchNotes") val displayPunchNotes: Boolean? = null,
    @Json(name = "webPunchRequireNotes") val webPunchRequireNotes: Boolean? = null,
    @Json(name = "manualPunchRequireNotes") val manualPunchRequireNotes: Boolean? = null,
    @Json(name = "currentLaborLevels") val currentLaborLevels: String? = null,
    @Json(name = "currentLaborLevelsList") val currentLaborLevelsList: List<String> = emptyList(),
    @Json(name = "currentLaborLevelDetailsList") val currentLaborLevelDetailsList: List<LaborLevelDetailResponseDto> = emptyList(),
    @Json(name = "defaultLaborLevels") val defaultLaborLevels: String? = null,
    @Json(name = "defaultLaborLevelsList") val defaultLaborLevelsList: List<String> = emptyList(),
    @Json(name = "defaultLaborLevelDetailsList") val defaultLaborLevelDetailsList: List<LaborLevelDetailResponseDto> = emptyList(),
    @Json(name = "laborLevelDescription") val laborLevelDescription: String? = null,
    @Json(name = "hasSingleLaborLevel") val hasSingleLaborLevel: Boolean? = null,
    @Json(name = "singleLaborLevelDesc") val singleLaborLevelDesc: String? = null,
    @Json(name = "showPunchHistory") val showPunchHistory: Boolean? = null,
    @Json(name = "employeeTimeZone") val employeeTimeZone: String? = null,
    @Json(name = "employeeTimeZoneAbbr") val employeeTimeZoneAbbr: String? = null,
    @Json(name = "currentPunch") val currentPunch: String? = null,
    @Json(name = "laborLevelDescriptionList") val laborLevelDescriptionList: List<LaborLevelDescriptionResponseDto> = emptyList(),
    @Json(name = "displayPromptEntry") val displayPromptEntry: Boolean? = null,
    @Json(name = "prompt") val prompt: PromptResponseDto? = null,
    @Json(name = "serverClock") val serverClock: ServerClockResponseDto? = null,
    @Json(name = "show24HourTime") val show24HourTime: Boolean? = null,
    @Json(name = "isMobileCostCenterPaging") val isMobileCostCenterPaging: Boolean? = null,
    @Json(name = "showPunchMap") val showPunchMap: Boolean? = null,
)
