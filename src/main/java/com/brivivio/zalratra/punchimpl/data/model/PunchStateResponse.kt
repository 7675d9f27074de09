/*
 * Turns a server punch-state DTO into the serializable PunchStateResponse model, converting
 * nullable flags to plain booleans and resolving the server time zone. mapToPunchStateResponse
 * builds the model from the DTO and three caller-supplied values: an offset, a labor level string
 * and a zone id text. The punch button lists and labor level lists pass through private per-item
 * mappers. The zone is resolved first so that its abbreviation comes from that same zone.
 * printBasics renders a short debug summary of the result.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punch.data.dto.LaborLevelDescriptionResponseDto
import com.brivivio.zalratra.punch.data.dto.LaborLevelDetailResponseDto
import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchimpl.data.dto.PunchStateResponseDto
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.datetime.TimeZone
import kotlinx.serialization.Serializable

/**
 * Every property except showPunchHistory has a default, so each constructor call must pass
 * showPunchHistory explicitly.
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
     * Note Required shows "A", "M" or "A, M" depending on which flags are set, and "false" when
     * neither is; for example, both flags true gives "A, M".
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

/**
 * serverTimeOffset and currentLaborLevels are copied into the result unchanged; a null
 * timeZoneAsText falls back to the device's system zone.
 */
internal fun PunchStateResponseDto.mapToPunchStateResponse(
    serverTimeOffset: Long = 0,
    currentLaborLevels: String,

    timeZoneAsText: String?
): PunchStateResponse {
    // TimeZone.of expects a zone id such as "Europe/Berlin" and throws for an id it cannot
    // resolve, so bad text fails the whole mapping.
    val currentTimeZone: TimeZone = timeZoneAsText?.let { TimeZone.of(timeZoneAsText) }
        ?: TimeZone.currentSystemDefault()
    // Logs the DTO's own serverClock zone beside the resolved zone, because only timeZoneAsText
    // decides the zone that is stored.
    Logger.debug(
        "PunchStateResponse#mapToPunchStateResponse: ${this.serverClock?.timeZone} => $currentTimeZone",
        LogCategory.Punch
    )
    // Buttons whose mapper returns null are dropped, and each Boolean? flag becomes true only when
    // it is exactly true, so null gives false.
    return PunchStateResponse(
        automaticPunchTypes = this.punchButton.mapNotNull { it.mapToPunchTypeResponse() },
        manualPunchTypes = this.manualPunchButton.mapNotNull { it.mapToPunchTypeResponse() },
        recommendedPunchType = this.recommendedPunchButton,
        currentPunch = this.currentPunch,
        laborLevelDescription = this.laborLevelDescription.orEmpty(),
        currentLaborLevels = currentLaborLevels,
        currentLaborLevelDetailsList = this.currentLaborLevelDetailsList.map { it.mapToResponse() },
        laborLevelDescriptionList = this.laborLevelDescriptionList.map { it.mapToResponse() },
        displayPunchNotes = this.displayPunchNotes == true,
        isPunchNoteRequired = this.webPunchRequireNotes == true,
        isManualPunchNoteRequired = this.manualPunchRequireNotes == true,
        serverTimeOffset = serverTimeOffset,
        serverTimeZone = currentTimeZone,
        serverTimeZoneAbbreviation = currentTimeZone.getTimeZoneAbbrevation(),
        serverIs24HourFormat = this.show24HourTime == true,
        showPunchHistory = this.showPunchHistory
    )
}

/**
 * Formats the current instant in the zone with pattern "zzz", so the short name follows daylight
 * saving and can differ between calls, for example "CET" versus "CEST".
 */
private fun kotlinx.datetime.TimeZone.getTimeZoneAbbrevation(): String {
    val zoneDateTime = ZonedDateTime.now(ZoneId.of(this.id))
    return zoneDateTime.format(DateTimeFormatter.ofPattern("zzz"))
}

/**
 * A null code stays null, other codes become strings, and a null editable becomes false.
 */
private fun LaborLevelDescriptionResponseDto.mapToResponse() =
    LaborLevelDescriptionListResponse(
        description = this.description,
        code = this.code?.toString(),
        value = this.value,
        laborLevelDetailDescription = this.laborLevelDetailDescription,
        editable = this.editable == true
    )

private fun LaborLevelDetailResponseDto.mapToResponse() = LaborLevelDetailListResponse(
    id = this.id,
    code = this.code,
    description = this.description
)
