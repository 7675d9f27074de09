/*
 * Runs a scheduling dashboard screen. When created, and on retry or pull-to-refresh, it fetches
 * company features and dashboard data in parallel and passes the outcome to DashboardStateHandler,
 * whose dashboardUiState is exposed as uiState. User taps become one-off UiEvent values sent over
 * a channel for the screen to act on. A failed features fetch always sets an error. A failed
 * dashboard fetch sets an error only before anything has loaded; otherwise the loaded content
 * stays and a refresh-failed snackbar is sent.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.dashboard

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftType
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchCompanyFeaturesUseCase
import com.brivivio.zalratra.schedulingimpl.domain.usecase.FetchDashboardUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

internal class DashboardViewModel(
    private val fetchCompanyFeaturesUseCase: FetchCompanyFeaturesUseCase,
    private val fetchDashboardUseCase: FetchDashboardUseCase,
    private val dashboardStateHandler: DashboardStateHandler,
) : ViewModel(),
    UserSessionViewModel,
    DashboardContract {

    /**
     * Only this class sends into the channel; screens see it through the read-only uiEvent flow.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Starts at initialUiState and then follows dashboardUiState. fetchDataAndProcessResult reads
     * its current value to choose between the error state and a snackbar.
     */
    val uiState: StateFlow<DashboardStateHandler.UiState> = stateInWhileSubscribed(
        dashboardStateHandler.dashboardUiState,
        dashboardStateHandler.initialUiState,
    )

    init {
        // The first load starts as soon as the view model is created, with forceFetch left at its
        // default of true.
        launch { fetchDataAndProcessResult() }
    }

    override fun onRetryClick() {
        launch {
            // Turns loading back on before the refetch, because fetchDataAndProcessResult clears
            // it again only when both fetches succeed.
            dashboardStateHandler.setLoading(true)
            fetchDataAndProcessResult()
        }
    }

    override fun onRefresh() {
        launch {
            dashboardStateHandler.setIsRefreshing(true)
            fetchDataAndProcessResult()
            // Cleared once the fetch returns, whether the results succeeded or failed.
            dashboardStateHandler.setIsRefreshing(false)
        }
    }

    override fun onBackButtonClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onMyScheduleClick() {
        launch { _uiEvent.send(UiEvent.NavigateToMySchedule) }
    }

    override fun onNextShiftClick(shiftId: String) {
        // The shift type is fixed to ShiftType.Shift here; only the id comes from the tapped item.
        launch { _uiEvent.send(UiEvent.NavigateToNextShift(ShiftType.Shift, shiftId)) }
    }

    override fun onAvailableShiftsClick() {
        launch { _uiEvent.send(UiEvent.NavigateToAvailableShifts) }
    }

    override fun onShiftRequestsClick() {
        launch { _uiEvent.send(UiEvent.NavigateToShiftRequests) }
    }

    override fun onAvailabilityClick() {
        launch { _uiEvent.send(UiEvent.NavigateToAvailability) }
    }

    /**
     * forceFetch is passed only to the dashboard use case, and every caller in this class uses the
     * default of true.
     */
    private suspend fun fetchDataAndProcessResult(forceFetch: Boolean = true) {
        // Both async children belong to this scope, so the function returns only after both
        // finish, even after the early return on a features failure.
        coroutineScope {
            val companyFeaturesDeferred = async {
                fetchCompanyFeaturesUseCase.fetchCompanyFeatures()
            }
            val dashboardFetchDeferred = async {
                fetchDashboardUseCase.fetchDashboardData(forceFetch)
            }

            // Features are checked first, and if they failed the dashboard result is never
            // inspected.
            val companyFeaturesFetchResult = companyFeaturesDeferred.await()
            if (companyFeaturesFetchResult.isFailure) {
                dashboardStateHandler.setError(true)
                return@coroutineScope
            }

            val dashboardFetchResult = dashboardFetchDeferred.await()

            if (dashboardFetchResult.isFailure) {
                // For example, a pull-to-refresh that fails after a successful first load finds
                // Loaded here. It sends a snackbar instead of replacing the content with an error.
                val isUiStateLoaded = uiState.value is DashboardStateHandler.UiState.Loaded
                if (!isUiStateLoaded) {
                    dashboardStateHandler.setError(true)
                } else {
                    _uiEvent.send(
                        UiEvent.ShowErrorSnackbar(
                            title = UiText.StringResource(R.string.scheduling_common_refresh_failed_title),
                            message = UiText.StringResource(R.string.scheduling_common_refresh_failed_message),
                        ),
                    )
                }
            } else {
                // Loading is cleared only on success; on failure the error flag or the snackbar
                // takes its place.
                dashboardStateHandler.setLoading(false)
            }
        }
    }

    /**
     * Each object maps to one click handler above, except ShowErrorSnackbar, which is sent only
     * when a dashboard fetch fails while the state is Loaded.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        data object NavigateToAvailability : UiEvent

        data object NavigateToMySchedule : UiEvent

        data object NavigateToAvailableShifts : UiEvent

        data object NavigateToShiftRequests : UiEvent

        data class NavigateToNextShift(val shiftType: ShiftType, val shiftId: String) : UiEvent

        data class ShowErrorSnackbar(val title: UiText, val message: UiText) : UiEvent
    }
}
