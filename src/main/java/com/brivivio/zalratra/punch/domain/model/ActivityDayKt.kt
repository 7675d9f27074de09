/*
 * Converts an ActivityDay and its items into DayUiState for the activity screen. The day's lock
 * flag is passed down to every activity, so each row carries the same locked state as its day. The
 * public mapper builds the day, a private list mapper walks the items, and a per-item mapper picks
 * the UI type and operation tag.
 */
@file:JvmName("ActivityDayKt")

package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.screens.punchpager.OperationType
import com.brivivio.zalratra.punch.screens.punchpager.activity.DayUiState

/**
 * isFirstOfLockedItems is copied to isFirstLockedDay unchanged, so the caller decides which day
 * counts as the first locked one.
 */
internal fun ActivityDay.mapToUi(isLocked: Boolean, isFirstOfLockedItems: Boolean) = DayUiState(
    date = date,
    activities = activities.mapToUi(isLocked),
    isLocked = isLocked,
    isFirstLockedDay = isFirstOfLockedItems
)

/**
 * Keeps the items in their order; an empty list gives an empty activity list.
 */
private fun List<ActivityScreenItem>.mapToUi(isLocked: Boolean): List<DayUiState.ActivityUiState> =
    map { it.mapToUi(isLocked) }

/**
 * Pending punches carry id -1 and show Processing while syncing, otherwise PendingPunch. Recorded
 * punches show PendingCorrection only when corrections are pending. Missing punches mark their
 * pending corrections instead.
 */
private fun ActivityScreenItem.mapToUi(isLocked: Boolean): DayUiState.ActivityUiState = when (this) {
    is ActivityScreenItem.ActivityItem -> DayUiState.PunchUiState(
        id = id,
        time = dateTime.time,
        type = type,
        costCenters = costCenters,
        operationType = if (hasPendingCorrections) OperationType.PendingCorrection else null,
        isLocked = isLocked
    )

    is ActivityScreenItem.PendingItem -> DayUiState.PunchUiState(
        id = id,
        time = dateTime.time,
        type = type,
        costCenters = costCenters,
        operationType = if (isSyncing) OperationType.Processing else OperationType.PendingPunch,
        isLocked = isLocked
    )

    is ActivityScreenItem.MissingItem -> DayUiState.MissingPunchUiState(
        id = id,
        time = dateTime.time,
        type = type,
        hasPendingCorrections = hasPendingCorrections,
        isLocked = isLocked
    )
}
