/*
 * Builds the punch screen state from a server punch-state response. mapToPunchState first resolves
 * the current punch, then derives the default punch action from it, and copies the server time and
 * format settings alongside. The current punch is resolved in a fixed order: the given pending
 * punch, then the response's pending valid punch, then its legacy code, and otherwise no record.
 * The guessed next punch type is used only while a punch is still pending.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.model.PunchStatus
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.dto.toCurrentPunch
import com.brivivio.zalratra.punchv2impl.data.model.PendingPunch
import com.brivivio.zalratra.punchv2impl.data.model.Punch
import com.brivivio.zalratra.punchv2impl.data.model.PunchStateResponse
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.stringResource
import kotlinx.datetime.TimeZone

/**
 * Every construction must supply the default action, pending and error counts, and the loading and
 * processing flags, because these fields have no defaults.
 */
data class PunchState(
    val defaultPunchAction: PunchAction?,
    val currentPunchState: CurrentPunchState = CurrentPunchState.Initializing,
    val serverTimeOffset: Long = 0,
    val displayPunchNotes: Boolean = false,
    val pendingPunchCount: Int,
    val errorCount: Int,
    val currentLaborLevelDetailsList: List<CostCenterLevelItem> = emptyList(),
    val serverTimeZone: TimeZone = TimeZone.UTC,
    val serverTimeZoneAbbreviation: String = "",
    val serverIs24HourFormat: Boolean = false,
    val isLoading: Boolean,
    val isProcessing: Boolean,
    val isPunchHistoryEnabled: Boolean = true,
    val latestInvalidPunch: PunchResult.Rejected? = null,
)

internal fun PunchStateResponse.mapToPunchState(
    acknowledgedRejectedPunchIds: List<String>,
    pendingPunchCount: Int = 0,
    errorCount: Int,
    latestPendingPunch: PendingPunch?,
    costCentersCode: String,
): PunchState {
    /**
     * This must run first, because the default action depends on whether the current punch is an
     * async pending one.
     */
    val currentPunch = resolveCurrentPunchType(latestPendingPunch, costCentersCode)

    /**
     * isLoading is always false here. isProcessing holds only while the latest valid punch is
     * pending. Punch history stays enabled unless the server sends an explicit false, so null
     * counts as enabled. A rejected punch is dropped once its id appears in
     * acknowledgedRejectedPunchIds.
     */
    return PunchState(
        currentPunch.calculateDefaultPunchAction(latestValidPunch, punchActions),
        currentPunch,
        serverTimeOffset,
        displayPunchNotes,
        pendingPunchCount,
        errorCount,
        serverTimeZone = serverTimeZone,
        serverTimeZoneAbbreviation = serverTimeZoneAbbreviation,
        serverIs24HourFormat = serverIs24HourFormat,
        isLoading = false,
        isProcessing = latestValidPunch?.status == PunchStatus.Pending,
        isPunchHistoryEnabled = showPunchHistory != false,
        latestInvalidPunch = latestInvalidPunch?.takeIf { acknowledgedRejectedPunchIds.contains(it.id) != true },
    )
}

/**
 * Returns null only when punchActions is empty, since both branches end by falling back to the
 * first action.
 */
internal fun CurrentPunchState.calculateDefaultPunchAction(
    latestValidPunch: Punch?,
    punchActions: List<PunchAction>,
): PunchAction? {
    // Yields a type only when the state holds an async punch. Any other state gives null.
    val latestAsyncPunchType = (this as? CurrentPunchState.WithData)
        ?.value
        ?.let { it as? CurrentPunch.Async }
        ?.type

    // While a punch is pending, the action for the next expected punch is preferred. For example,
    // a pending ClockIn picks the ClockOut action, or the first action if none matches. Otherwise
    // the priority is default, then recommended, then first.
    return if (latestValidPunch?.status == PunchStatus.Pending && latestAsyncPunchType != null) {
        val nextPunchType = latestAsyncPunchType.guessNextPunchType()
        punchActions.find { it.type == nextPunchType } ?: punchActions.firstOrNull()
    } else {
        punchActions.firstOrNull { it.isDefault } ?: punchActions.find { it.isRecommended } ?: punchActions.firstOrNull()
    }
}

/**
 * Break and lunch starts lead to their matching ends. Ends, transfers and callbacks lead to
 * ClockOut. ClockOut and Unknown lead to ClockIn.
 */
internal fun PunchType.guessNextPunchType(): PunchType = when (this) {
    PunchType.ClockIn,
    PunchType.ClockInTransfer,
    -> PunchType.ClockOut
    PunchType.ClockOut -> PunchType.ClockIn
    PunchType.StartBreak,
    -> PunchType.EndBreak
    PunchType.EndBreak,
    PunchType.EndBreakTransfer,
    -> PunchType.ClockOut
    PunchType.StartLunch,
    -> PunchType.EndLunch
    PunchType.EndLunch,
    PunchType.EndLunchTransfer,
    -> PunchType.ClockOut
    PunchType.Transfer,
    PunchType.CallBack,
    -> PunchType.ClockOut
    PunchType.Unknown -> PunchType.ClockIn
}

internal fun PunchStateResponse.resolveCurrentPunchType(
    latestPendingPunch: PendingPunch?,
    costCentersCode: String,
): CurrentPunchState = when {
    // The latestPendingPunch argument takes precedence over everything in the response. Its cost
    // center ids are converted with toString.
    latestPendingPunch != null -> CurrentPunchState.WithData(
        CurrentPunch.Async(
            type = latestPendingPunch.punchType,
            status = PunchStatus.Pending,
            costCenterIds = latestPendingPunch.costCenters.map { it.id.toString() },
            costCentersDisplayString = latestPendingPunch.costCentersDisplayString,
        ),
    )

    latestValidPunch != null && latestValidPunch.status == PunchStatus.Pending ->
        CurrentPunchState.WithData(latestValidPunch.toCurrentPunch(costCentersCode))

    // A code that getByCodeOrNull does not recognize falls back to ClockedOut rather than
    // NoRecord. NoRecord is returned only when there is no pending punch and no current punch
    // code.
    currentPunch != null -> {
        val currentPunchType = CurrentPunchType.getByCodeOrNull(currentPunch) ?: CurrentPunchType.ClockedOut
        CurrentPunchState.WithData(CurrentPunch.Legacy(currentPunchType.stringResource, costCentersCode))
    }

    else -> CurrentPunchState.NoRecord
}
