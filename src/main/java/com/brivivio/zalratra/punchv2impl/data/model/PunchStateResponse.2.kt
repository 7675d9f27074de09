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
        lastValidPunch = latestValidPunch,
        currentLaborLevels = this.currentLaborLevels,
        currentLaborLevelDetails = this.currentLaborLevelDetailsList.map { it.mapToResponse() },
        laborLevelDescriptionList = this.laborLevelDescriptionList.map { it.mapToResponse() },
        displayPunchNotes = this.displayPunchNotes == true,
        serverTimeOffset = serverTimeOffset,
        timeZone = resolvedTimeZone,
        timeZoneAbbreviation = resolvedTimeZone.getTimeZoneAbbreviation(),
        show24HourTime = this.show24HourTime == true,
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
    isEditable = editable == true,
)

private fun LaborLevelDetailResponseDto.mapToResponse() = LaborLevelDetailListResponse(
    id = id,
    code = code,
    description = description
)
