/*
 * Holds one day's UI state: its date, lock flags and a list of activities, each a punch or a
 * missing punch sharing id and time through a sealed base.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.OperationType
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
         * True only if costCenters is blank, including whitespace-only, and no corrections are
         * pending.
         */
        fun hasNoCostCenterNorPendingCorrection() = costCenters.isBlank() && !hasPendingCorrections
    }

    /**
     * Sealed, so a when over activities covers both subclasses without an else branch.
     */
    sealed class ActivityUiState(
        open val id: Int,
        open val time: LocalTime,
    )
}
