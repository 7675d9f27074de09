package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2impl.data.dto.LaborLevelDescriptionResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.LaborLevelDetailResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.PunchStateResponseDto
import com.brivivio.zalratra.punchv2impl.data.dto.toPunchResult
import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.datetime.TimeZone
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The punch state response.
 */
@Serializable
data class PunchStateResponse(
    /**
     * The type of the current punch.
     */
    val currentPunch: String?,

    /**
     * The latest valid punch.
     */
    @SerialName("latestPunch")
    val latestValidPunch: Punch?,

    /**
     * The current labor levels.
     */
    val currentLaborLevels: String = "",

    /**
     * A list of labor level details for the current labor levels.
     */
    val currentLaborLevelDetailsList: List<LaborLevelDetailListResponse> = emptyList(),

    /**
     * A list of labor level descriptions.
     */
    val laborLevelDescriptionList: List<LaborLevelDescriptionListResponse> = emptyList(),

    /**
     * Determines if punch notes should be displayed.
     */
    val displayPunchNotes: Boolean = false,

    /**
     * The number of punches that are currently pending.
     */
    val pendingPunchCount: Int = 0,

    /**
     * The offset between the server and device clocks.
     */
    val serverTimeOffset: Long = 0L,

    /**
     * The time zone that the server is set to.
     */
    val serverTimeZone: TimeZone = TimeZone.UTC,

    /**
     * The time zone abbreviation that the server is set to, or "" if not set.
     */
    val serverTimeZoneAbbreviation: String = "",

    /**
     * Determines if the clock should use the 24 hour format.
     */
    val serverIs24HourFormat: Boolean = false,

    /**
     * A list of the punch actions that are available for the user.
     */
    val punchActions: List<PunchAction>,

    /**
     * Whether the user should be able to see the punch history.
     */
    val showPunchHistory: Boolean?,

    /**
     * Details about the latest rejected punch, if any.
     */
    val latestInvalidPunch: PunchResult.Rejected? = null,
) {
    /**
     * Summarizes the current, recommended, automatic and manual punch types.
     */
    fun printBasics(): String {
        // Each entry starts with a newline, so the summary begins with a line break. The dots pad
        // each label so the values line up.
        return buildString {
            // This line reads latestValidPunch, not currentPunch. A missing latest punch prints
            // "null" because the template renders null as text.
            append("\nCurrent Punch:.......${latestValidPunch?.type}")

            // Recommended category
            val recommendedPunch = punchActions.firstOrNull { it.isRecommended }
            // Only the first recommended action is shown. If none is recommended, "null" is
            // printed.
            append("\nRecommended Punch:...${recommendedPunch?.type}")

            // Auto categories
            val autoPunchTypes = punchActions.filter { it.isDefault }.map {  it.type }
            // isDefault splits punchActions into two groups, so every action shows up in exactly
            // one of the Automatic or Manual lists. A list prints in Kotlin form, such as "[A,
            // B]", or "[]" when the group is empty.
            append("\nAutomatic Types:.....$autoPunchTypes")

            // Manual categories
            val manualPunchTypes = punchActions.filter { !it.isDefault }.map {  it.type }
            append("\nManual Types:........$manualPunchTypes")
        }
    }
}

internal fun PunchStateResponseDto.mapToPunchStateResponse(
    latestInvalidPunch: Punch?,
    latestValidPunch: Punch?,
    serverTimeOffset: Long = 0,
    timeZoneAsText: String?,
    punchActions: List<PunchAction>
): PunchStateResponse {
    // A null zone name falls back to the device zone; an unknown zone id makes TimeZone.of throw,
    // so the whole mapping fails.
    val resolvedTimeZone = timeZoneAsText?.let { TimeZone.of(it) } ?: TimeZone.currentSystemDefault()
    Logger.debug(
        "PunchStateResponse#mapToPunchStateResponse: ${serverClock?.timeZone} => $resolvedTimeZone",
        LogCategory.PunchV2
    )

    // Nullable DTO flags count as false unless they are exactly true.
    return PunchStateResponse(
        currentPunch = this.currentPunch,
        latestValidPunch = latestValidPunch,
        currentLaborLevels = this.currentLaborLevels,
        currentLaborLevelDetailsList = this.currentLaborLevelDetailsList.map { it.mapToResponse() },
        laborLevelDescriptionList = this.laborLevelDescriptionList.map { it.mapToResponse() },
        displayPunchNotes = this.displayPunchNotes == true,
        serverTimeOffset = serverTimeOffset,
        serverTimeZone = resolvedTimeZone,
        serverTimeZoneAbbreviation = resolvedTimeZone.getTimeZoneAbbreviation(),
        serverIs24HourFormat = this.show24HourTime == true,
        punchActions = punchActions,
        showPunchHistory = this.showPunchHistory,
        latestInvalidPunch = latestInvalidPunch?.toPunchResult(resolvedTimeZone) as? PunchResult.Rejected
    )
}

/**
 * Formats the current instant, so the short name follows daylight saving at call time and may
 * differ from the one for the punch's own time.
 */
private fun TimeZone.getTimeZoneAbbreviation(): String =
    ZonedDateTime.now(ZoneId.of(id)).format(DateTimeFormatter.ofPattern("zzz"))

private fun LaborLevelDescriptionResponseDto.mapToResponse() = LaborLevelDescriptionListResponse(
    description = description,
    code = code?.toString(),
    value = value,
    laborLevelDetailDescription = laborLevelDetailDescription,
    editable = editable == true,
)

private fun LaborLevelDetailResponseDto.mapToResponse() = LaborLevelDetailListResponse(
    id = id,
    code = code,
    description = description
)
