/*
 * Converts the server's punch-state transfer object into a Moshi-serializable model and builds a
 * debug summary of that model. mapToPunchStateResponse turns nullable DTO fields into non-null
 * defaults, converts the server clock offset into a fixed-offset time zone, and maps the nested
 * labor-level lists through the two private mapToResponse helpers. The model's default values also
 * define emptiness, because isNotEmpty compares against a default-built instance. The
 * serverTimeOffset and currentLaborLevels values come from the caller's arguments, not from the
 * DTO.
 */
package com.brivivio.zalratra.punch.data.model

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.punch.data.dto.LaborLevelDescriptionResponseDto
import com.brivivio.zalratra.punch.data.dto.LaborLevelDetailResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchStateResponseDto
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toKotlinTimeZone

/**
 * Moshi generates the adapter, and a field missing from the JSON takes the default shown here, so
 * an absent currentPunch becomes the Unknown code.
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
        // Each line is a label padded with dots, followed by its value, for readable log output.
        return buildString {
            append("\nCurrent Punch:.......${currentPunch}")
            append("\nRecommended Punch:...${recommendedPunchType}")
            append("\nAutomatic Types:.....${automaticPunchTypes.map { it.code }}")
            append("\nManual Types:........${manualPunchTypes.map { it.code }}")

            // Both flags true give "A, M", only the manual flag gives "M", and neither gives an
            // empty string, which is printed as "false" below.
            val isPunchNotRequiredDisplayString =
                listOfNotNull(
                    if (isPunchNoteRequired) "A" else null,
                    if (isManualPunchNoteRequired) "M" else null,
                ).joinToString()

            append("\nNote Required:.......${isPunchNotRequiredDisplayString.ifEmpty { "false" }}")
            append("\nPrompts:.............[")
            // Pairs each prompt's punch type code with its question count, drops pairs with a null
            // code, and sorts them by count in ascending order. For example, code IN with 2
            // questions prints "IN:" padded with 12 dots to 15 characters, then 2.
            prompt.questions
                .map { it.punchTypeCode to it.questions.size }
                .filter { it.first != null }
                .sortedBy { it.second }
                .forEach { append("\n - ${"${it.first}:".padEnd(15, '.')}${it.second}") }
            append("]")
        }
    }

    // Uses data-class equality against a fresh default instance, so a single non-default field,
    // such as pendingPunchCount of 1, makes the response non-empty.
    fun isNotEmpty(): Boolean = this != PunchStateResponse()
}

/**
 * Null booleans from the DTO become false, except show24HourTime, where null counts as 24-hour and
 * only an explicit false selects 12-hour.
 */
internal fun PunchStateResponseDto.mapToPunchStateResponse(
    serverTimeOffset: Long = 0,
    currentLaborLevels: String,
): PunchStateResponse {
    // The server offset is given in minutes with the inverted sign
    val zoneId = serverClock?.let { clock ->
        clock.timezoneOffset?.let {
            // The offset is in minutes with the sign flipped, and the minutes are kept:
            // 300 gives GMT-05:00 and -330 gives GMT+05:30. ofTotalSeconds throws past ±18 hours.
            ZoneId.ofOffset("GMT", ZoneOffset.ofTotalSeconds(it * -60))
        }
    }
    // If serverClock or its offset is null, tz stays null and the result falls back to UTC.
    val tz = zoneId?.toKotlinTimeZone()

    // Logs the server's named time zone next to the derived offset zone, so a mismatch between
    // them is visible.
    Logger.debug("PunchStateResponse#mapToPunchStateResponse: ${serverClock?.timeZone} => $tz", LogCategory.Punch)

    // Punch buttons whose mapping returns null are dropped. Manual buttons are kept only when
    // showManualPunches is exactly true, and a null or false value gives an empty list.
    return PunchStateResponse(
        automaticPunchTypes = punchButton.mapNotNull { it.mapToPunchTypeResponse() },
        manualPunchTypes = manualPunchButton
            .takeIf { showManualPunches == true }
            .orEmpty()
            .mapNotNull { it.mapToPunchTypeResponse() },
        recommendedPunchType = recommendedPunchButton,
        currentPunch = currentPunch,
        laborLevelDescription = laborLevelDescription.orEmpty(),
        currentLaborLevels = currentLaborLevels,
        defaultLaborLevels = defaultLaborLevels ?: "",
        currentLaborLevelDetailsList = currentLaborLevelDetailsList.map { it.mapToResponse() },
        defaultLaborLevelDetailsList = defaultLaborLevelDetailsList.map { it.mapToResponse() },
        laborLevelDescriptionList = laborLevelDescriptionList.map { it.mapToResponse() },
        prompt = prompt?.mapToPromptResponse() ?: PromptResponse(),
        displayPunchNotes = displayPunchNotes == true,
        isPunchNoteRequired = webPunchRequireNotes == true,
        isManualPunchNoteRequired = manualPunchRequireNotes == true,
        serverTimeZone = tz ?: TimeZone.UTC,
        serverTimeZoneAbbreviation = employeeTimeZoneAbbr ?: "",
        serverIs24HourFormat = show24HourTime != false,
        serverTimeOffset = serverTimeOffset,
    )
}

/**
 * Copies id, code and description across unchanged.
 */
private fun LaborLevelDetailResponseDto.mapToResponse() =
    LaborLevelDetailListResponse(
        id = id,
        code = code,
        description = description,
    )

/**
 * The numeric code becomes text; a null editable becomes false.
 */
private fun LaborLevelDescriptionResponseDto.mapToResponse() =
    LaborLevelDescriptionListResponse(
        description = description,
        code = code?.toString(),
        value = value,
        laborLevelDetailDescription = laborLevelDetailDescription,
        editable = editable ?: false,
    )
