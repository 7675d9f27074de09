package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punch.data.dto.LaborLevelDescriptionResponseDto
import com.brivivio.zalratra.punch.data.dto.LaborLevelDetailResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchStateResponseDto
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toKotlinTimeZone

/**
 * Flags that arrive as null count as false, except the 24-hour format, which counts as true.
 * Manual punches stay empty unless showManualPunches is true.
 */
internal fun PunchStateResponseDto.mapToPunchStateResponse(
    serverTimeOffset: Long = 0,
    currentLaborLevels: String,
): PunchStateResponse {
    // The server offset is given in minutes with the inverted sign
    val zoneId = serverClock?.let { clock ->
        clock.timezoneOffset?.let {
            // The offset is in minutes with the sign flipped, and division keeps whole hours only:
            // 300 gives GMT-05:00 and -330 gives GMT+05:00. ofHours throws past ±18 hours.
            ZoneId.ofOffset("GMT", ZoneOffset.ofHours(it / -60))
        }
    }
    // This is null when the clock or its offset is missing, and UTC is then used.
    val tz = zoneId?.toKotlinTimeZone()

    Logger.debug("PunchStateResponse#mapToPunchStateResponse: ${serverClock?.timeZone} => $tz", LogCategory.Punch)

    // Invalid punch buttons are dropped instead of failing the whole mapping.
    return PunchStateResponse(
        punchButton = punchButton.mapNotNull { it.mapToPunchTypeResponse() },
        manualPunch = manualPunchButton
            .takeIf { showManualPunches == true }
            .orEmpty()
            .mapNotNull { it.mapToPunchTypeResponse() },
        recommendedPunchButton = recommendedPunchButton,
        currentPunch = currentPunch,
        punchNotes = laborLevelDescription.orEmpty(),
        selectedLaborLevelDefaults = currentLaborLevels,
        allLaborLevelDefaults = defaultLaborLevels ?: "",
        selectedLaborLevels = currentLaborLevelDetailsList.map { it.mapToResponse() },
        allLaborLevels = defaultLaborLevelDetailsList.map { it.mapToResponse() },
        laborLevelDescription = laborLevelDescriptionList.map { it.mapToResponse() },
        prompt = prompt?.mapToPromptResponse() ?: PromptResponse(),
        isNotesViewVisible = displayPunchNotes == true,
        webRequireNotes = webPunchRequireNotes == true,
        manualRequiredNotes = manualPunchRequireNotes == true,
        currentServerDate = tz ?: TimeZone.UTC,
        timeZone = employeeTimeZoneAbbr ?: "",
        use24HourTimeFormat = show24HourTime != false,
        serverTimeOffset = serverTimeOffset,
    )
}

private fun LaborLevelDetailResponseDto.mapToResponse() =
    LaborLevelDetailListResponse(
        id = id,
        code = code,
        description = description,
    )

/**
 * The fields are renamed here: description becomes message, value becomes code, and
 * laborLevelDetailDescription becomes id. A null editable becomes false.
 */
private fun LaborLevelDescriptionResponseDto.mapToResponse() =
    LaborLevelDescriptionListResponse(
        message = description,
        codeValue = code?.toString(),
        code = value,
        id = laborLevelDetailDescription,
        editable = editable ?: false,
    )
