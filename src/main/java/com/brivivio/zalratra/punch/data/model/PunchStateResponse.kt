package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.TimeZone

/**
 * Absent JSON keys take the defaults below.
 */
@JsonClass(generateAdapter = true)
data class PunchStateResponse(
    @Json(name = "automaticPunchTypes") val automaticPunchTypes: List<PunchTypeResponse> = listOf(),
    @Json(name = "manualPunchTypes") val manualPunchTypes: List<PunchTypeResponse> = listOf(),
    @Json(name = "recommendedPunchType") val recommendedPunchType: String? = null,
    @Json(name = "currentPunch") val currentPunch: String? = PunchState.CurrentPunchCode.Unknown.code,
    @Json(name = "laborLevelDescription") val laborLevelDescription: String = "",
    @Json(name = "currentLaborLevels") val currentLaborLevels: String = "",
    @Json(name = "defaultLaborLevels") val defaultLaborLevels: String = "",
    @Json(name = "currentLaborLevelDetailsList") val currentLaborLevelDetailsList: List<LaborLevelDetailListResponse> = listOf(),
    @Json(name = "defaultLaborLevelDetailsList") val defaultLaborLevelDetailsList: List<LaborLevelDetailListResponse> = listOf(),
    @Json(name = "laborLevelDescriptionList") val laborLevelDescriptionList: List<LaborLevelDescriptionListResponse> = listOf(),
    @Json(name = "prompt") val prompt: PromptResponse = PromptResponse(),
    @Json(name = "displayPunchNotes") val displayPunchNotes: Boolean = false,
    @Json(name = "isPunchNoteRequired") val isPunchNoteRequired: Boolean = false,
    @Json(name = "isManualPunchNoteRequired") val isManualPunchNoteRequired: Boolean = false,
    @Json(name = "pendingPunchCount") val pendingPunchCount: Int = 0,
    @Json(name = "serverTimeOffset") val serverTimeOffset: Long = 0L,
    @Json(name = "serverTimeZone") val serverTimeZone: TimeZone = TimeZone.UTC,
    @Json(name = "serverTimeZoneAbbreviation") val serverTimeZoneAbbreviation: String = "",
    @Json(name = "serverIs24HourFormat") val serverIs24HourFormat: Boolean = false,
) {
    /** Human-readable summary of the main punch state fields. */
    fun printBasics(): String {
        return buildString {
            append("\nCurrent Punch:.......${currentPunch}")
            append("\nRecommended Punch:...${recommendedPunchType}")
            append("\nAutomatic Types:.....${automaticPunchTypes.map { it.code }}")
            append("\nManual Types:........${manualPunchTypes.map { it.code }}")

            // "A" marks the automatic flag and "M" the manual one. Both set gives "A, M"; neither
            // gives "", which is shown as "false".
            val isPunchNotRequiredDisplayString =
                listOfNotNull(
                    if (isPunchNoteRequired) "A" else null,
                    if (isManualPunchNoteRequired) "M" else null,
                ).joinToString()

            append("\nNote Required:.......${isPunchNotRequiredDisplayString.ifEmpty { "false" }}")
            append("\nPrompts:.............[")
            // Entries with a null punchTypeCode are dropped, and the rest are sorted by question
            // count, fewest first. Labels are padded with dots to 15 characters but not truncated,
            // so "X:" gains 13 dots.
            prompt.questions
                .map { it.punchTypeCode to it.questions.size }
                .filter { it.first != null }
                .sortedBy { it.second }
                .forEach { append("\n - ${"${it.first}:".padEnd(15, '.')}${it.second}") }
            append("]")
        }
    }

    // Data-class equality against an all-defaults instance, so the response counts as empty only
    // when every field still holds its default. Lists compare by content, and a null currentPunch
    // differs from the Unknown default.
    fun isNotEmpty(): Boolean = this != PunchStateResponse()
}
