/*
 * Turns a day of domain activity items into the day state the screen draws: the day mapper copies
 * the date and lock flags, then maps each item by kind.
 */
@file:JvmName("ActivityDayKt")

package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2impl.domain.model.ActivityScreenItem.ActivityItem
import com.brivivio.zalratra.punchv2impl.domain.model.ActivityScreenItem.MissingItem
import com.brivivio.zalratra.punchv2impl.domain.model.ActivityScreenItem.PendingItem
import com.brivivio.zalratra.punchv2impl.screens.punchpager.OperationType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState.ActivityUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState.MissingPunchUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.DayUiState.PunchUiState

/**
 * isDayLocked locks the day itself while isItemsLocked goes to every item, so a day and its rows
 * can be locked apart; isFirstOfLockedItems becomes isFirstLockedDay.
 */
fun ActivityDay.mapToUi(
    isDayLocked: Boolean,
    isItemsLocked: Boolean,
    isFirstOfLockedItems: Boolean,
): DayUiState = DayUiState(
    date = date,
    isFirstLockedDay = isFirstOfLockedItems,
    activities = activities.mapToUi(isItemsLocked),
    isLocked = isDayLocked,
)

private fun List<ActivityScreenItem>.mapToUi(
    isLocked: Boolean,
): List<ActivityUiState> = map { it.mapToUi(isLocked) }

/**
 * The when is exhaustive over the sealed type, so a new item subclass will not compile here until
 * it gets a branch; a saved ActivityItem gets PendingCorrection only when hasPendingCorrections is
 * true, else null.
 */
private fun ActivityScreenItem.mapToUi(
    isLocked: Boolean,
): ActivityUiState = when (this) {
    is ActivityItem -> PunchUiState(
        id = id,
        time = dateTime.time,
        type = type,
        costCenters = costCenters,
        operationType = OperationType.PendingCorrection.takeIf { hasPendingCorrections },
        isLocked = isLocked,
    )
    is PendingItem -> PunchUiState(
        id = id,
        time = dateTime.time,
        type = type,
        costCenters = costCenters,
        operationType = when {
            // A pending punch shows Processing while it is syncing and PendingPunch otherwise.
            isSyncing -> OperationType.Processing
            else -> OperationType.PendingPunch
        },
        isLocked = isLocked,
    )
    is MissingItem -> MissingPunchUiState(
        id = id,
        time = dateTime.time,
        type = type,
        costCenters = costCenters,
        isLocked = isLocked,
        hasPendingCorrections = hasPendingCorrections,
    )
}
