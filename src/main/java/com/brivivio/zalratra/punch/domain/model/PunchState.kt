/*
 * Turns a server punch-state response and the latest local punch activity into the PunchState
 * model used by the punch screens. mapToPunchState first settles the current status: a pending
 * punch wins, then the server's status string, then ClockedOut. It then picks a recommended next
 * action, parses the automatic and manual punch type lists, and chooses a default punch type from
 * those lists. guessRecommendedPunchAction supplies the fallback recommendation, while
 * mapToPunchType and mapToDto convert punch type codes to and from server strings. Punch type
 * names are matched case-insensitively, and names that fail to parse are logged and dropped.
 */
package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import com.brivivio.zalratra.punch.data.model.PunchStateResponse
import com.brivivio.zalratra.punch.data.model.PunchTypeResponse
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.model.mapToCostCenterLevels
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Locale
import kotlinx.datetime.TimeZone
import timber.log.Timber

/**
 * defaultPunchType is always one of the parsed automatic or manual types, or Unknown when both
 * lists are empty.
 */
data class PunchState(
    val defaultPunchType: PunchTypeCode,
    val automaticPunchTypes: List<PunchType>,
    val manualPunchTypes: List<PunchType>,
    val currentPunch: CurrentPunchCode,
    val laborLevelDescription: String,
    val currentLaborLevels: String,
    val defaultLaborLevels: String,
    val serverTimeOffset: Long,
    val pendingPunchCount: Int,
    val displayPunchNotes: Boolean,
    val isNoteRequired: Boolean,
    val prompt: PromptUi,
    val errorCount: Int,
    val currentLaborLevelDetailsList: List<CostCenterLevelItem>,
    val defaultLaborLevelDetailsList: List<CostCenterLevelItem>,
    val serverTimeZone: TimeZone,
    val serverTimeZoneAbbreviation: String,
    val serverIs24HourFormat: Boolean,
    val isAvailable: Boolean
) {
    /**
     * Server strings are matched against these case names, ignoring case, so renaming a case
     * changes which server values parse.
     */
    enum class PunchTypeCode : Serializable {
        ClockIn,
        ClockInTransfer,
        ClockOut,
        StartBreak,
        EndBreak,
        EndBreakTransfer,
        StartLunch,
        EndLunch,
        EndLunchTransfer,
        Transfer,
        CallBack,
        Unknown;

        /**
         * Gives the status a punch leaves the employee in, which is how a pending punch overrides
         * the server's status. For example, EndLunch returns ClockedIn and each transfer variant
         * returns TransferredClockedIn.
         */
        fun mapToResultingPunchCode(): CurrentPunchCode {
            return when (this) {
                ClockIn -> CurrentPunchCode.ClockedIn
                ClockInTransfer -> CurrentPunchCode.TransferredClockedIn
                ClockOut -> CurrentPunchCode.ClockedOut
                StartBreak -> CurrentPunchCode.OnBreak
                EndBreak -> CurrentPunchCode.ClockedIn
                EndBreakTransfer -> CurrentPunchCode.TransferredClockedIn
                StartLunch -> CurrentPunchCode.AtLunch
                EndLunch -> CurrentPunchCode.ClockedIn
                EndLunchTransfer -> CurrentPunchCode.TransferredClockedIn
                Transfer -> CurrentPunchCode.TransferredClockedIn
                CallBack -> CurrentPunchCode.ClockedIn
                Unknown -> CurrentPunchCode.Unknown
            }
        }
    }

    data class PunchType(
        val code: PunchTypeCode,
        val enableLLControl: Boolean = false
    )

    @JsonClass(generateAdapter = false)
    enum class CurrentPunchCode(val code: String) {
        @Json(name = "ClockedIn")
        ClockedIn("Clocked In"),
        @Json(name = "ClockedOut")
        ClockedOut("Clocked Out"),
        @Json(name = "TransferredClockedIn")
        TransferredClockedIn("Transferred - Clocked In"),
        @Json(name = "AtLunch")
        AtLunch("At Lunch"),
        @Json(name = "OnBreak")
        OnBreak("On Break"),
        @Json(name = "Unknown")
        Unknown("");

        companion object {
            /**
             * Compares against the display text, not the case name, so "clocked in" finds
             * ClockedIn but "ClockedIn" finds nothing. A null code returns null.
             */
            fun getByCodeOrNull(code: String?, ignoreCase: Boolean = true): CurrentPunchCode? =
                values().find { it.code.equals(code, ignoreCase = ignoreCase) }
        }
    }
}

fun PunchStateResponse.mapToPunchState(
    pendingPunchCount: Int = 0,
    errorCount: Int,
    latestPunch: PunchActivityResponse?,
    isTlmHealthy: Boolean
): PunchState {
    // latestPunch is kept only when it still carries a pendingPunch. Otherwise it has no effect on
    // the result.
    val pendingPunch = if (latestPunch?.pendingPunch != null) latestPunch else null

    /**
     * While a punch is pending, the current punch state follows the pending punch type
     * instead of the state reported by the server.
     */
    val currentPunchCode = pendingPunch?.punchType?.mapToResultingPunchCode()
        ?: PunchState.CurrentPunchCode.getByCodeOrNull(currentPunch)
        ?: PunchState.CurrentPunchCode.ClockedOut

    /**
     * The recommended action to take next - clock in / clock out / lunch start etc.
     */
    val parsedRecommendedPunchTypeCode = PunchState.PunchTypeCode.values()
        .firstOrNull { it.name.equals(recommendedPunchType, ignoreCase = true) }
    // Only a non-null value that fails to parse is logged. A missing recommendation falls through
    // silently to the guess.
    if (parsedRecommendedPunchTypeCode == null && recommendedPunchType != null) {
        Timber.w("Can't parse `${PunchState.PunchTypeCode::class.java.simpleName}` enum class case by `$recommendedPunchType` name.")
    }

    // A pending punch makes the server recommendation stale, so the action is guessed instead
    val recommendedPunchTypeCode = (if (pendingPunch != null) null else parsedRecommendedPunchTypeCode)
        ?: guessRecommendedPunchAction(currentPunchCode)

    // mapNotNull drops entries whose code is null or unrecognised, so these lists can be shorter
    // than the response's lists.
    val automaticPunchTypeCodes = automaticPunchTypes.mapNotNull { it.mapToPunchType() }
    val manualPunchTypeCodes = manualPunchTypes.mapNotNull { it.mapToPunchType() }

    /** List of all available punch types */
    val allAvailablePunchTypeCodes = automaticPunchTypeCodes + manualPunchTypeCodes

    // Uses the recommendation only if it is actually offered. For example, if ClockOut is
    // recommended but the types are [ClockIn, Transfer], the result is ClockIn, the first
    // automatic entry.
    val punchTypeCode = allAvailablePunchTypeCodes
        .firstOrNull { it.code == recommendedPunchTypeCode }?.code
        ?: allAvailablePunchTypeCodes.firstOrNull()?.code
        ?: PunchState.PunchTypeCode.Unknown

    // The replace("//", "/") calls collapse each non-overlapping double slash: "A//B" becomes
    // "A/B", but "A///B" becomes "A//B". isAvailable is true when the response's isNotEmpty()
    // holds or the isTlmHealthy flag is set.
    return PunchState(
        defaultPunchType = punchTypeCode,
        automaticPunchTypes = automaticPunchTypeCodes,
        manualPunchTypes = manualPunchTypeCodes,
        currentPunch = currentPunchCode,
        laborLevelDescription = laborLevelDescription,
        currentLaborLevels = currentLaborLevels.replace("//", "/"),
        defaultLaborLevels = defaultLaborLevels.replace("//", "/"),
        serverTimeOffset = serverTimeOffset,
        pendingPunchCount = pendingPunchCount,
        displayPunchNotes = displayPunchNotes,
        isNoteRequired = isPunchNoteRequired,
        prompt = prompt.mapToPromptUi(),
        errorCount = errorCount,
        currentLaborLevelDetailsList = mapToCostCenterLevels(currentLaborLevelDetailsList),

        defaultLaborLevelDetailsList = mapToCostCenterLevels(defaultLaborLevelDetailsList),

        serverTimeZone = serverTimeZone,
        serverTimeZoneAbbreviation = serverTimeZoneAbbreviation,
        serverIs24HourFormat = serverIs24HourFormat,
        isAvailable = isNotEmpty() || isTlmHealthy,
    )
}

/**
 * Both ClockedIn and TransferredClockedIn lead to ClockOut. The else branch is reached only for
 * Unknown.
 */
private fun PunchStateResponse.guessRecommendedPunchAction(currentPunchType: PunchState.CurrentPunchCode): PunchState.PunchTypeCode {
    return when (currentPunchType) {
        PunchState.CurrentPunchCode.ClockedIn -> PunchState.PunchTypeCode.ClockOut
        PunchState.CurrentPunchCode.ClockedOut -> PunchState.PunchTypeCode.ClockIn
        PunchState.CurrentPunchCode.TransferredClockedIn -> PunchState.PunchTypeCode.ClockOut
        PunchState.CurrentPunchCode.AtLunch -> PunchState.PunchTypeCode.EndLunch
        PunchState.CurrentPunchCode.OnBreak -> PunchState.PunchTypeCode.EndBreak
        else -> {
            // Only the first automatic entry is tried, then only the first manual entry. If the
            // first automatic code does not parse, the manual list is consulted, not the second
            // automatic entry. ClockIn is the final default.
            automaticPunchTypes.firstOrNull()?.code?.let { code ->
                PunchState.PunchTypeCode.values()
                    .firstOrNull { it.name.equals(code, ignoreCase = true) }
                    .also {
                        if (it == null) {
                            Timber.w("Can't parse `${PunchState.PunchTypeCode::class.java.simpleName}` enum class case by `$code` name.")
                        }
                    }
            } ?: manualPunchTypes.firstOrNull()?.code?.let { code ->
                PunchState.PunchTypeCode.values()
                    .firstOrNull { it.name.equals(code, ignoreCase = true) }
                    .also {
                        if (it == null) {
                            Timber.w("Can't parse `${PunchState.PunchTypeCode::class.java.simpleName}` enum class case by `$code` name.")
                        }
                    }
            } ?: PunchState.PunchTypeCode.ClockIn
        }
    }
}

/**
 * Returns null when the code is null or matches no PunchTypeCode case. The warning is logged only
 * for the non-null case.
 */
fun PunchTypeResponse.mapToPunchType(): PunchState.PunchType? {
    val punchTypeCode = PunchState.PunchTypeCode.values()
        .firstOrNull { it.name.equals(code, ignoreCase = true) }
    if (punchTypeCode == null && code != null) {
        Timber.w("Can't parse `${PunchState.PunchTypeCode::class.java.simpleName}` enum class case by `$code` name.")
    }
    punchTypeCode ?: return null
    return PunchState.PunchType(
        code = punchTypeCode,
        enableLLControl = enableLLControl,
    )
}

@Suppress("UnsafeCallOnNullableType")
fun PunchState.PunchTypeCode.mapToDto(): String {
    // Lowercases the first letter of the case name, e.g. ClockInTransfer becomes
    // "clockInTransfer". Locale.ROOT keeps the result the same whatever the device locale.
    return name.replaceFirstChar { it.lowercase(Locale.ROOT) }
}
