/*
 * Drives a screen that lists missed punches, with paging, refresh and a tap-through to details. At
 * construction it starts collecting emergency mode and correction state into one UiState, fetches
 * the first page, and then collects the missed-punch list that the repository keeps. Refreshes and
 * page loads go through PunchRepository and write only status and paging state into uiState, while
 * the list itself arrives through the collected flow. Item taps are tracked and, when the
 * correction state allows editing, sent as one-off UiEvents.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.errors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchErrorsAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetMissedPunchesUseCase
import com.brivivio.zalratra.punchv2impl.screens.model.isEditEnabled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class PunchPagerErrorsViewModel(
    private val punchRepository: PunchRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getMissedPunchesUseCase: GetMissedPunchesUseCase,
    private val getCorrectionStateUseCase: GetCorrectionStateUseCase,
    private val getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * Each writer calls update and copies only its own fields, so the collectors and fetches can
     * change different fields without losing each other's changes.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        launch {
            observeEmergencyMode()
            observePayrollLocked()

            // The first page is requested before the list is collected. A failure shows Error,
            // while a success leaves the status to the first list emission below.
            punchRepository.fetchMissedPunches(FetchMode.Refresh)
                .onFailure {
                    _uiState.update { it.copy(screenUiState = ScreenUiState.Error) }
                }

            observeMissedPunches()
        }

        trackAnalyticsActionUseCase(PunchErrorsAnalyticsEvent.screenPresentation)
    }

    /**
     * Each emitted list replaces items and marks the screen Loaded, so an emission after a failed
     * fetch also replaces Error with Loaded.
     */
    private fun observeMissedPunches() {
        getMissedPunchesUseCase()
            .onEach { missedPunches ->
                _uiState.update { state ->
                    state.copy(
                        items = missedPunches,
                        screenUiState = ScreenUiState.Loaded
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    private fun observeEmergencyMode() {
        getEmergencyModeStatusUseCase()
            .onEach { isInEmergencyMode ->
                _uiState.update { state ->
                    state.copy(
                        isInEmergencyMode = isInEmergencyMode
                    )
                }
            }.launchIn(viewModelScope)
    }

    private fun observePayrollLocked() {
        getCorrectionStateUseCase()
            .onEach { correctionState ->
                _uiState.update { state ->
                    state.copy(
                        correctionState = correctionState
                    )
                }
            }.launchIn(viewModelScope)
    }

    fun onSwipeToRefresh() {
        launch {
            _uiState.update { it.copy(screenUiState = ScreenUiState.Refreshing) }
            refreshInternal()
        }
    }

    fun onRefresh() {
        launch {
            _uiState.update { it.copy(screenUiState = ScreenUiState.Loading) }
            refreshInternal()
        }
    }

    fun onLoadMore() {
        // Only one page load runs at a time: Loading blocks a repeat request, and EndReached stops
        // paging until a refresh reports more data.
        if (_uiState.value.pagingState != PagingState.Idle) return

        launch {
            _uiState.update { it.copy(pagingState = PagingState.Loading) }

            punchRepository.fetchMissedPunches(FetchMode.LoadMore)
                .onSuccess { hasMoreData ->
                    _uiState.update {
                        // The result says whether more pages remain: true returns to Idle for the
                        // next load, and false stops paging.
                        it.copy(pagingState = if (hasMoreData) PagingState.Idle else PagingState.EndReached)
                    }
                }
                .onFailure {
                    // On failure the state goes back to Idle, so a later onLoadMore can try again.
                    _uiState.update { it.copy(pagingState = PagingState.Idle) }
                }
        }
    }

    /**
     * Both refresh entry points share this method and differ only in the status shown meanwhile,
     * Refreshing or Loading. The count refresh and the invalidation run before the Refresh fetch.
     * New items reach the screen through the flow collected in observeMissedPunches, while this
     * method sets only status and paging.
     */
    private suspend fun refreshInternal() {
        punchRepository.refreshMissedPunchCount(false)
        punchRepository.invalidateMissedPunches()

        punchRepository.fetchMissedPunches(FetchMode.Refresh)
            .onSuccess { hasMoreData ->
                _uiState.update {
                    // A successful refresh also resets paging; for example, EndReached becomes
                    // Idle when the first page reports more data.
                    it.copy(
                        screenUiState = ScreenUiState.Loaded,
                        pagingState = if (hasMoreData) PagingState.Idle else PagingState.EndReached
                    )
                }
            }
            .onFailure {
                _uiState.update { it.copy(screenUiState = ScreenUiState.Error) }
            }
    }

    fun onItemClick(item: PunchErrorUi.Item) {
        trackAnalyticsActionUseCase(PunchErrorsAnalyticsEvent.createPunchItemTapped(item.punchType))

        // The tap is tracked either way, but details open only when the current correction state
        // allows editing.
        if (_uiState.value.correctionState.isEditEnabled) {
            launch {
                _uiEvent.send(
                    UiEvent.ShowMissingDetails(
                        missingPunchId = item.id,
                    )
                )
            }
        }
    }

    enum class ScreenUiState {
        Loading,
        Loaded,
        Refreshing,
        Error
    }

    enum class PagingState {
        Idle,
        Loading,
        EndReached
    }

    /**
     * The defaults show a loading screen with no items and the correction state Unavailable until
     * the first emissions arrive.
     */
    data class UiState(
        val screenUiState: ScreenUiState = ScreenUiState.Loading,
        val correctionState: CorrectionState = CorrectionState.Unavailable,
        val pagingState: PagingState = PagingState.Idle,
        val items: List<PunchErrorUi> = emptyList(),
        val isInEmergencyMode: Boolean = false
    )

    sealed interface UiEvent : PctyUiEvent {
        data class ShowMissingDetails(
            val missingPunchId: Int
        ) : UiEvent
    }
}
