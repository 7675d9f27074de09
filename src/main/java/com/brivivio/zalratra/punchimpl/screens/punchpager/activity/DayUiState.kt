/*
 * Immutable UI state for one day of punches: its date, lock flags and activities, each a recorded
 * or missing punch with the id and time of the sealed ActivityUiState base.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity

import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.screens.punchpager.OperationType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

data class DayUiState(
    val date: LocalDate,
    val isFirstLockedDay: Boolean = false,
    val activities: List<ActivityUiState>,
    val isLocked: Boolean,
) {
    data class PunchUiState(
        override val id: Int,
        override val time: LocalTime,
        val type: PunchType,
        val costCenters: String,
        val operationType: OperationType?,
        val isLocked: Boolean,
    ) : ActivityUiState(id, time)

    data class MissingPunchUiState(
        override val id: Int,
        override val time: LocalTime,
        val type: PunchType,
        val costCenters: String,
        val hasPendingCorrections: Boolean,
        val isLocked: Boolean,
    ) : ActivityUiState(id, time) {

        /**
         * True only when costCenters is empty or whitespace and nothing is pending; for example, "
         * " with hasPendingCorrections false gives true.
         */
        fun hasNoCostCenterNorPendingCorrection() = costCenters.isBlank() && !hasPendingCorrections
    }

    /**
     * Being sealed, subclasses must sit in this module and package, letting a when over activities
     * be exhaustive.
     */
    sealed class ActivityUiState(
        open val id: Int,
        open val time: LocalTime,
    )
}
