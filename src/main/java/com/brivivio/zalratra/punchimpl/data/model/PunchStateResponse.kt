package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import kotlinx.datetime.TimeZone
import kotlinx.serialization.Serializable

/**
 * Every field but showPunchHistory has a default, so a payload may omit them; showPunchHistory has
 * none, so it must be present, even if null. When currentPunch is absent it falls back to
 * CurrentPunchType.Unknown's code.
 */
@Serializable
data class PunchStateResponse(
    val automaticPunchTypes: List<PunchTypeResponse> = listOf(),
    val manualPunchTypes: List<PunchTypeResponse> = listOf(),
    val recommendedPunchType: String? = null,
    val currentPunch: String? = CurrentPunchType.Unknown.code,
    val laborLevelDescription: String = "",
    val currentLaborLevels: String = "",
    val currentLaborLevelDetailsList: List<LaborLevelDetailListResponse> = listOf(),
    val laborLevelDescriptionList: List<LaborLevelDescriptionListResponse> = listOf(),
    val displayPunchNotes: Boolean = false,
    val isPunchNoteRequired: Boolean = false,
    val isManualPunchNoteRequired: Boolean = false,
    val pendingPunchCount: Int = 0,
    val serverTimeOffset: Long = 0L,
    val serverTimeZone: TimeZone = TimeZone.UTC,
    val serverTimeZoneAbbreviation: String = "",
    val serverIs24HourFormat: Boolean = false,
    val showPunchHistory: Boolean?,
) {
    /**
     * Multi-line summary of the punch state. The note line reads "A, M" when both flags are set
     * and "false" when neither is.
     */
    fun printBasics() = "" +
            "\nCurrent Punch:......." + currentPunch +
            "\nRecommended Punch:..." + recommendedPunchType +
            "\nAutomatic Types:....." + automaticPunchTypes.map { it.code } +
            "\nManual Types:........" + manualPunchTypes.map { it.code } +
            // "A" for automatic, "M" for manual punches that need a note
            "\nNote Required:......." + listOfNotNull(
                "A".takeIf { isPunchNoteRequired },
                "M".takeIf { isManualPunchNoteRequired },
            ).joinToString().ifEmpty { "false" } +
            "]"
}
