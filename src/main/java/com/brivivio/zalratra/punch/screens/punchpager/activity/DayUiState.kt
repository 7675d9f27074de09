/*
 * Holds one day's punch activity for display: its date, lock flags and a list of activities, where
 * each activity is either a recorded punch or a missing one.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.punchpager.OperationType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

data class DayUiState(
    val date: LocalDate,
    val isFirstLockedDay: Boolean = false,
    val activities: List<ActivityUiState>,
    val isLocked: Boolean,
) {
    /**
     * Sealed base that gives both activity kinds a shared id and time, which the subclasses
     * override as their own constructor properties.
     */
    sealed class ActivityUiState(
        open val id: Int,
        open val time: LocalTime
    )

    /**
     * Unlike PunchUiState it has no cost centers or operation type, and its isLocked is stored
     * apart from the day's flag.
     */
    data class MissingPunchUiState(
        override val id: Int,
        override val time: LocalTime,
        val type: PunchState.PunchTypeCode,
        val hasPendingCorrections: Boolean,
        val isLocked: Boolean
    ) : ActivityUiState(id, time)

    /**
     * operationType is nullable, so a punch may carry none, and costCenters is held as one string.
     */
    data class PunchUiState(
        override val id: Int,
        override val time: LocalTime,
        val type: PunchState.PunchTypeCode,
        val costCenters: String,
        val operationType: OperationType?,
        val isLocked: Boolean
    ): ActivityUiState(id, time)
}
