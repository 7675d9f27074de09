/*
 * Converts a server punch-state response, plus the latest locally queued punch if there is one,
 * into the immutable PunchState that the screens render. mapToPunchState parses punch type codes
 * case-insensitively and keeps only simple punch types when offline. It picks a default punch type
 * from a recommendation and resolves the current clock status, with the pending punch taking
 * precedence over server data. guessRecommendedPunchAction and resolveCurrentPunchType are private
 * helpers for that mapping. mapToDto turns a PunchType back into its string form.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.data.model.PendingPunch
import com.brivivio.zalratra.punchimpl.data.model.PunchStateResponse
import com.brivivio.zalratra.punchimpl.data.model.PunchTypeResponse
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.model.mapToCostCenterLevels
import kotlinx.datetime.TimeZone
import timber.log.Timber

/**
 * pendingPunchCount, errorCount and isLoading have no defaults, so every construction must supply
 * them.
 */
data class PunchState(

  val defaultPunchType: PunchType = PunchType.Unknown,
  val automaticPunchTypes: List<PunchType> = listOf(),
  val manualPunchTypes: List<PunchType> = listOf(),
  val currentPunchState: CurrentPunchState = CurrentPunchState.Initializing,
  val laborLevelDescription: String = "",
  val serverTimeOffset: Long = 0L,
  val displayPunchNotes: Boolean = false,
  val isNoteRequired: Boolean = false,
  val pendingPunchCount: Int,
  val errorCount: Int,
  val currentLaborLevelDetailsList: List<CostCenterLevelItem> = listOf(),
  val serverTimeZone: TimeZone = TimeZone.UTC,
  val serverTimeZoneAbbreviation: String = "",
  val serverIs24HourFormat: Boolean = false,
  val isLoading: Boolean,
  val isPunchHistoryEnabled: Boolean = true
)

internal fun PunchStateResponse.mapToPunchState(
    isPunchOnline: Boolean,
    pendingPunchCount: Int = 0,
    errorCount: Int,
    latestPendingPunch: PendingPunch?
): PunchState {

    val automaticPunchTypes = automaticPunchTypes.mapNotNull { it.mapToPunchType() }
    val manualPunchTypes = manualPunchTypes.mapNotNull { it.mapToPunchType() }
    /**
     * Offline, only types passing isSimplePunch() are offered. Online, every parsed type is kept.
     */
    val simplePunchTypes = (automaticPunchTypes + manualPunchTypes)
        .filter { isPunchOnline || it.isSimplePunch() }
    /**
     * A queued punch's resulting status overrides the server's currentPunch code.
     */
    val currentPunchType = latestPendingPunch?.punchType?.mapToResultingPunchCode()
        ?: CurrentPunchType.getByCodeOrNull(currentPunch)
    /**
     * With no pending punch, the server's recommendedPunchType name is matched case-insensitively
     * against PunchType names. With one, the recommendation comes from the resulting status,
     * defaulting to ClockedOut; for example, a pending punch resulting in AtLunch yields EndLunch.
     */
    val recommendedPunchAction = when {
        latestPendingPunch == null -> {
            val type = PunchType.values().find { it.name.equals(recommendedPunchType, ignoreCase = true) }
            if (type == null && recommendedPunchType != null) {
                Timber.w("Can't parse `${PunchType::class.java.simpleName}` enum class case by `$recommendedPunchType` name.")
            }
            type
        }
        else -> guessRecommendedPunchAction(currentPunchType ?: CurrentPunchType.ClockedOut)
    }
    /**
     * Fallback chain: the recommended action if it is offered, otherwise the first offered type,
     * otherwise ClockIn when nothing is offered, such as offline with no simple types.
     */
    val selectedPunchType = simplePunchTypes.firstOrNull { it == recommendedPunchAction }
        ?: simplePunchTypes.firstOrNull()
        ?: PunchType.ClockIn
    /**
     * The server string is normalized; for example, "A//B/" becomes "A/B/" after the replace and
     * "A/B" after trimEnd. The replace is non-overlapping, so "A///B" becomes "A//B".
     */
    val costCenters = latestPendingPunch?.costCentersDisplayString
        ?: currentLaborLevels.replace("//", "/").trimEnd('/')
    val currentPunch = resolveCurrentPunchType(
        latestPendingPunch = latestPendingPunch,
        currentPunchType = currentPunchType,
        currentPunch = currentPunch,
        costCenters = costCenters
    )
    val laborLevelDescription = laborLevelDescription
    val displayPunchNotes = displayPunchNotes
    val punchNoteRequired = isPunchNoteRequired
    val costCenterLevels = laborLevelDescriptionList.mapToCostCenterLevels(
        laborLevelDetails = currentLaborLevelDetailsList
    )
    val serverTimeOffset = serverTimeOffset
    val serverTimeZone = serverTimeZone
    val serverTimeZoneAbbreviation = serverTimeZoneAbbreviation
    val serverIs24HourFormat = serverIs24HourFormat
    /**
     * A null showPunchHistory counts as enabled, and only an explicit false disables history.
     */
    val shouldShowPunchHistory = showPunchHistory != false

    return PunchState(
        selectedPunchType,
        automaticPunchTypes = automaticPunchTypes.filter { isPunchOnline || it.isSimplePunch() },
        manualPunchTypes = manualPunchTypes.filter { isPunchOnline || it.isSimplePunch() },
        currentPunchState = currentPunch,
        laborLevelDescription = laborLevelDescription,
        serverTimeOffset = serverTimeOffset,
        displayPunchNotes = displayPunchNotes,
        isNoteRequired = punchNoteRequired,
        pendingPunchCount = pendingPunchCount,
        errorCount = errorCount,
        currentLaborLevelDetailsList = costCenterLevels,
        serverTimeZone = serverTimeZone,
        serverTimeZoneAbbreviation = serverTimeZoneAbbreviation,
        serverIs24HourFormat = serverIs24HourFormat,
        isLoading = false,
        isPunchHistoryEnabled = shouldShowPunchHistory
    )
}

/**
 * Maps a status to the punch that ends it. Any other status gives null, so selection falls back to
 * the first offered type.
 */
private fun guessRecommendedPunchAction(currentPunchActivity: CurrentPunchType) =
    when (currentPunchActivity) {
        CurrentPunchType.ClockedIn -> PunchType.ClockOut
        CurrentPunchType.ClockedOut -> PunchType.ClockIn
        CurrentPunchType.TransferredClockedIn -> PunchType.ClockOut
        CurrentPunchType.AtLunch -> PunchType.EndLunch
        CurrentPunchType.OnBreak -> PunchType.EndBreak
        else -> null
    }

private fun resolveCurrentPunchType(
    latestPendingPunch: PendingPunch?,
    currentPunchType: CurrentPunchType?,
    currentPunch: String?,
    costCenters: String
): CurrentPunchState {
    // Precedence is the pending punch, then the server code, then NoRecord. An unparsable code in
    // either data branch becomes ClockedOut rather than NoRecord.
    return when {
        latestPendingPunch != null -> {
            val punchType = latestPendingPunch.punchType?.mapToResultingPunchCode()
                ?: CurrentPunchType.ClockedOut
            CurrentPunchState.WithData(CurrentPunch(punchType, costCenters))
        }
        currentPunch != null -> {
            val punchType = CurrentPunchType.getByCodeOrNull(currentPunch)
                ?: CurrentPunchType.ClockedOut
            CurrentPunchState.WithData(CurrentPunch(punchType, costCenters))
        }
        else -> {
            CurrentPunchState.NoRecord
        }
    }
}

/**
 * An unknown non-null code is logged and returns null, so mapNotNull drops it. A null code returns
 * null without logging.
 */
internal fun PunchTypeResponse.mapToPunchType(): PunchType? {
    val type = PunchType.values().find { it.name.equals(code, ignoreCase = true) }
    if (type == null && code != null) {
        Timber.w("Can't parse `${PunchType::class.java.simpleName}` enum class case by `$code` name.")
    }
    return type
}

/**
 * Only the first character is lowercased, so ClockIn becomes "clockIn".
 */
internal fun PunchType.mapToDto(): String = name.replaceFirstChar { it.lowercase() }
