/*
 * Builds the dashboard UiState flow by combining two private flags with the use case's dashboard
 * flow. The screen state decides the case. Only in Default is the latest dashboard mapped to
 * Loaded, with the refresh flag passed through. The top-level extension functions turn the domain
 * Dashboard, Shift and DashboardSummary into the Loaded parts.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.dashboard

import com.brivivio.zalratra.schedulingimpl.domain.model.Shift
import com.brivivio.zalratra.schedulingimpl.domain.model.dashboard.Dashboard
import com.brivivio.zalratra.schedulingimpl.domain.model.dashboard.DashboardSummary
import com.brivivio.zalratra.schedulingimpl.domain.usecase.GetDashboardDataUseCase
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardStateHandler.UiState.Loaded
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardStateHandler.UiState.Loaded.MyScheduleUiState
import com.brivivio.zalratra.schedulingimpl.presentation.dashboard.DashboardStateHandler.UiState.Loaded.NextShiftUiState
import com.brivivio.zalratra.schedulingimpl.presentation.utils.formatShiftSubtitleInList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class DashboardStateHandlerImpl(
    getDashboardDataUseCase: GetDashboardDataUseCase
) : DashboardStateHandler {
    /**
     * Starts as Loading, so observers see Loading until setLoading(false) or setError(false) moves
     * it to Default.
     */
    private val screenState = MutableStateFlow(ScreenState.Loading)
    private val isRefreshing = MutableStateFlow(false)

    override val initialUiState: UiState = UiState.Loading
    /**
     * combine emits nothing until each of the three flows has emitted once. It then emits again
     * whenever any of them changes, so a new dashboard refreshes Loaded without any setter call.
     */
    override val dashboardUiState: Flow<UiState> = combine(
        screenState,
        isRefreshing,
        getDashboardDataUseCase.dashboardData
    ) { state, isRefreshing, dashboard ->
        when (state) {
            ScreenState.Loading -> UiState.Loading
            ScreenState.Error -> UiState.Error
            // A null dashboard in Default yields Error. Clearing the loading or error flag before
            // data exists therefore still shows an error.
            ScreenState.Default -> dashboard?.toUiState(isRefreshing) ?: UiState.Error
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // Both setLoading(false) and setError(false) set Default. For example, setError(true)
        // followed by setLoading(false) clears the error.
        screenState.value = if (isLoading) ScreenState.Loading else ScreenState.Default
    }
    override fun setError(isError: Boolean) {
        screenState.value = if (isError) ScreenState.Error else ScreenState.Default
    }
    override fun setIsRefreshing(isRefreshing: Boolean) {
        // Independent of screenState, and it only affects output while the state is Default and a
        // dashboard exists.
        this.isRefreshing.value = isRefreshing
    }

    /**
     * Default means the dashboard data decides the displayed state.
     */
    private enum class ScreenState { Loading, Error, Default }
}

fun Dashboard.toUiState(isRefreshing: Boolean) = Loaded(
    isRefreshing = isRefreshing,
    nextShift = shift.toUiState(),
    summary = summary.toUiState(),
    shiftRequestCount = shiftRequestCount,
    showAvailableShifts = showAvailableShifts,
    showAvailability = showAvailability
)

/**
 * A null shift maps to Hidden. Otherwise its fields are copied, and the subtitle is built from its
 * cost centers and position.
 */
fun Shift?.toUiState(): NextShiftUiState = this?.run {
    NextShiftUiState.Shown(
        id = id,
        duration = duration,
        startDate = startDate,
        time = time,
        subtitle = formatShiftSubtitleInList(costCenters, position)
    )
} ?: NextShiftUiState.Hidden

fun DashboardSummary.toUiState() = MyScheduleUiState(
    currentPayPeriodDuration = currentPayPeriod.duration,
    nextPayPeriodDuration = nextPayPeriod.duration
)
