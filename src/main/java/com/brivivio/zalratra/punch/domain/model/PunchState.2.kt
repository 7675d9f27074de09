package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.data.model.PunchActivityResponse
import com.brivivio.zalratra.punch.data.model.PunchStateResponse
import com.brivivio.zalratra.punch.data.model.PunchTypeResponse
import com.brivivio.zalratra.punch.screens.model.mapToCostCenterLevels

import java.util.Locale

import timber.log.Timber

fun PunchStateResponse.mapToPunchState(
    pendingPunchCount: Int = 0,
    errorCount: Int,
    latestPunch: PunchActivityResponse?,
    isTlmHealthy: Boolean
): PunchState {
    // Only a latest punch that still carries a pending punch counts; otherwise the server state is
    // used.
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
    // A missing recommendation is silent; only an unrecognised name is logged.
    if (parsedRecommendedPunchTypeCode == null && recommendedPunchType != null) {
        Timber.w("Can't parse `${PunchState.PunchTypeCode::class.java.simpleName}` enum class case by `$recommendedPunchType` name.")
    }

    // A pending punch makes the server recommendation stale, so the action is guessed instead
    val recommendedPunchTypeCode = (if (pendingPunch != null) null else parsedRecommendedPunchTypeCode)
        ?: guessRecommendedPunchAction(currentPunchCode)

    // Codes that match no PunchTypeCode are dropped, so these lists can be shorter than the
    // response lists.
    val automaticPunchTypeCodes = automaticPunchTypes.mapNotNull { it.mapToPunchType() }
    val manualPunchTypeCodes = manualPunchTypes.mapNotNull { it.mapToPunchType() }

    /** List of all available punch types */
    val allAvailablePunchTypeCodes = automaticPunchTypeCodes + manualPunchTypeCodes

    // The recommended code wins only if it is actually offered; otherwise the first automatic
    // type, then the first manual one, then Unknown.
    val punchTypeCode = allAvailablePunchTypeCodes
        .firstOrNull { it.code == recommendedPunchTypeCode }?.code
        ?: allAvailablePunchTypeCodes.firstOrNull()?.code
        ?: PunchState.PunchTypeCode.Unknown

    // Replacing "//" collapses doubled separators: "A//B" becomes "A/B", but "A///B" becomes
    // "A//B", since matches don't overlap.
    return PunchState(
        punchType = punchTypeCode,
        automaticPunchTypes = automaticPunchTypeCodes,
        manualPunchTypes = manualPunchTypeCodes,
        currentPunch = currentPunchCode,
        currentLaborLevelDescription = laborLevelDescription,
        currentLaborLevel = currentLaborLevels.replace("//", "/"),
        defaultLaborLevel = defaultLaborLevels.replace("//", "/"),
        timestamp = serverTimeOffset,
        pendingPunchCount = pendingPunchCount,
        punchNotes = displayPunchNotes,
        isPunchNoteRequired = isPunchNoteRequired,
        promptEnabled = prompt.mapToPromptUi(),
        errorCount = errorCount,
        currentLaborLevels = mapToCostCenterLevels(currentLaborLevelDetailsList),

        defaultLaborLevels = mapToCostCenterLevels(defaultLaborLevelDetailsList),

        serverTimeZone = serverTimeZone,
        serverTimeZoneAbbreviation = serverTimeZoneAbbreviation,
        is24HourFormat = serverIs24HourFormat,
        isTlmEnabled = isNotEmpty() || isTlmHealthy,
    )
}

/**
 * States without a fixed next action fall back to the first automatic type, then the first manual
 * one, then ClockIn.
 */
private fun PunchStateResponse.guessRecommendedPunchAction(currentPunchType: PunchState.CurrentPunchCode): PunchState.PunchTypeCode {
    return when (currentPunchType) {
        PunchState.CurrentPunchCode.ClockedIn -> PunchState.PunchTypeCode.ClockOut
        PunchState.CurrentPunchCode.ClockedOut -> PunchState.PunchTypeCode.ClockIn
        PunchState.CurrentPunchCode.TransferredClockedIn -> PunchState.PunchTypeCode.ClockOut
        PunchState.CurrentPunchCode.AtLunch -> PunchState.PunchTypeCode.EndLunch
        PunchState.CurrentPunchCode.OnBreak -> PunchState.PunchTypeCode.EndBreak
        else -> {
            // Only the first entry of each list is tried; an unparsable first automatic code moves
            // on to the manual list, not the next automatic one.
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
 * Returns null when the code is missing or unknown; matching ignores case.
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
        isLaborLevelsEnabled = enableLLControl,
    )
}

@Suppress("UnsafeCallOnNullableType")
fun PunchState.PunchTypeCode.mapToDto(): String {
    // ClockIn becomes "clockIn"; Locale.ROOT keeps the result the same regardless of the device
    // language.
    return name.replaceFirstChar { it.lowercase(Locale.ROOT) }
}
