/*
 * Holds the dashboard screen's state contract. Callers set the loading, error and pull-to-refresh
 * flags, and observers collect the resulting UiState from dashboardUiState. UiState is Loading,
 * Error, or Loaded, which carries the next shift, the pay-period summary and the flags for the
 * open-shifts sections.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.dashboard

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import kotlin.ranges.ClosedRange
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/** Handler class responsible for handling the state management logic for the dashboard screen. */
interface DashboardStateHandler {
    val initialUiState: UiState
    val dashboardUiState: Flow<UiState>

    /** Marks initial screen loading state. */
    fun setLoading(isLoading: Boolean)

    /** Marks the occurrence of an error. */
    fun setError(isError: Boolean)

    /** Marks the occurrence of any pull-to-refresh loadings. */
    fun setIsRefreshing(isRefreshing: Boolean)

    /**
     * The three cases are exclusive, so a screen shows either a full-screen loader, an error, or
     * loaded content, never a mix of them.
     */
    sealed interface UiState {
        data object Loading : UiState
        data object Error : UiState
        data class Loaded(
            val isRefreshing: Boolean,
            val nextShift: NextShiftUiState,
            val summary: MyScheduleUiState,
            val shiftRequestCount: Int?,
            val showAvailableShifts: Boolean,
            val showAvailability: Boolean
        ) : UiState {
            /**
             * True whenever a request count is present, even zero, or available shifts are shown.
             * For example, count 0 with showAvailableShifts false still gives true, and a null
             * count with false gives false.
             */
            val showOpenShiftsSection: Boolean
                get() = shiftRequestCount != null || showAvailableShifts

            data class MyScheduleUiState(
                val currentPayPeriodDuration: EventDuration,
                val nextPayPeriodDuration: EventDuration
            )

            /**
             * Hidden carries no data. Shown carries what the next-shift card displays, with the
             * time as a start-to-end range of clock times.
             */
            sealed interface NextShiftUiState {
                data object Hidden : NextShiftUiState
                data class Shown(
                    val id: String,
                    val duration: EventDuration,
                    val startDate: LocalDate,
                    val time: ClosedRange<LocalTime>,
                    val subtitle: String
                ) : NextShiftUiState
            }
        }
    }
}
