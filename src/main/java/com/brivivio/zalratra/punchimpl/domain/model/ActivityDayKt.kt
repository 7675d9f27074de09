/*
 * Converts an ActivityDay and its screen items into the DayUiState shown on the activity screen.
 * The public mapToUi takes lock flags from its caller and copies isDayLocked and
 * isFirstOfLockedItems onto the day state unchanged. isItemsLocked goes down through the list
 * mapper to every item. Each item becomes a punch or missing-punch state, and its operation type
 * comes from its correction or sync flags.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punchimpl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.DayUiState

/**
 * The lock flags are independent, so a day can be locked while its items are not.
 */
internal fun ActivityDay.mapToUi(
    isDayLocked: Boolean,
    isItemsLocked: Boolean,
    isFirstOfLockedItems: Boolean
): DayUiState = DayUiState(
    date = date,
    isFirstLockedDay = isFirstOfLockedItems,
    activities = activities.mapToUi(isLocked = isItemsLocked),
    isLocked = isDayLocked
)

private fun List<ActivityScreenItem>.mapToUi(isLocked: Boolean) =
    map { it.mapToUi(isLocked) }

/**
 * ActivityItem turns hasPendingCorrections into the PendingCorrection operation type, while MissingItem
 * keeps it as a flag. PendingItem has no corrections, so its operation type shows sync state.
 */
private fun ActivityScreenItem.mapToUi(isLocked: Boolean): DayUiState.ActivityUiState =
    when (this) {
        is ActivityScreenItem.ActivityItem -> DayUiState.PunchUiState(
            id = id,
            time = dateTime.time,
            type = type,
            costCenters = costCenters,
            operationType =
            if (hasPendingCorrections) OperationType.PendingCorrection
            else null,
            isLocked = isLocked
        )
        is ActivityScreenItem.MissingItem -> DayUiState.MissingPunchUiState(
            id = id,
            time = dateTime.time,
            type = type,
            costCenters = costCenters,
            hasPendingCorrections = hasPendingCorrections,
            isLocked = isLocked
        )
        is ActivityScreenItem.PendingItem -> DayUiState.PunchUiState(
            id = id,
            time = dateTime.time,
            type = type,
            costCenters = costCenters,
            operationType = if (isSyncing) {
                // A syncing PendingItem shows Processing and any other shows PendingPunch, so
                // pending items never get a null operation type.
                OperationType.Processing
            } else {
                OperationType.PendingPunch
            },
            isLocked = isLocked
        )
    }
