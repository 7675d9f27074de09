/*
 * Drives a paged list of missed punches, merging emergency mode, correction state and missed-punch
 * items into one UiState flow. On creation it starts observers, fetches the first page and shows
 * Error if that fetch fails. Refresh and load-more ask PunchRepository to fetch, and the items
 * reach the screen only through the missed-punches observer. Fetch results only drive the screen
 * and paging state. Item taps are always tracked, but they open details only when the correction
 * state allows editing.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.errors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchErrorsAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.repository.FetchMode
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMissedPunchesUseCase
import com.brivivio.zalratra.punchimpl.screens.model.isEditEnabled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

public class PunchPagerErrorsViewModel(
    private val punchRepository: PunchRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getMissedPunchesUseCase: GetMissedPunchesUseCase,
    private val getCorrectionStateUseCase: GetCorrectionStateUseCase,
    private val getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase
) : ViewModel(), UserSessionViewModel {
    /**
     * Every change goes through update with copy, so concurrent observers each change only their
     * own fields without overwriting the others.
     */
    private val _uiState = MutableStateFlow(UiState())

    public val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * One-shot navigation events travel through a channel rather than the state, so an event is
     * not replayed when the screen collects state again.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()

    public val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // The missed-punches observer starts only after the first fetch returns. Any emission it
        // makes afterwards sets Loaded, which replaces an Error set by a failed fetch.
        launch {
            observeEmergencyMode()

            observePayrollLocked()

            val fetchResult = punchRepository.fetchMissedPunches(FetchMode.Refresh)
            if (fetchResult.isFailure) {
                _uiState.update { it.copy(screenUiState = ScreenUiState.Error) }
            }

            observeMissedPunches()
        }

        trackAnalyticsActionUseCase(PunchErrorsAnalyticsEvent.screenPresentation)
    }

    private fun observeMissedPunches() {
        getMissedPunchesUseCase()
            .onEach { items ->
                _uiState.update { it.copy(screenUiState = ScreenUiState.Loaded, items = items) }
            }
            .launchIn(viewModelScope)
    }

    private fun observeEmergencyMode() {
        getEmergencyModeStatusUseCase()
            .onEach { isEmergencyModeActive ->
                _uiState.update { it.copy(isInEmergencyMode = isEmergencyModeActive) }
            }
            .launchIn(viewModelScope)
    }

    private fun observePayrollLocked() {
        getCorrectionStateUseCase()
            .onEach { state ->
                _uiState.update { it.copy(correctionState = state) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * This differs from onRefresh only in the interim screen state: Refreshing here for the swipe
     * indicator, Loading there.
     */
    public fun onSwipeToRefresh() {
        launch {
            _uiState.update { it.copy(screenUiState = ScreenUiState.Refreshing) }
            refreshInternal()
        }
    }

    public fun onRefresh() {
        launch {
            _uiState.update { it.copy(screenUiState = ScreenUiState.Loading) }
            refreshInternal()
        }
    }

    public fun onLoadMore() {
        // Only Idle lets a page load start. Loading blocks repeat calls while a fetch runs, and
        // EndReached blocks further calls until a refresh succeeds.
        if (_uiState.value.pagingState != PagingState.Idle) {
            return
        }

        launch {
            _uiState.update { it.copy(pagingState = PagingState.Loading) }
            // The result says whether more pages exist. For example, true leads back to Idle so
            // the next scroll loads again, and false leads to EndReached.
            punchRepository.fetchMissedPunches(FetchMode.LoadMore).onSuccess { canMore ->
                _uiState.update {
                    it.copy(pagingState = if (canMore) PagingState.Idle else PagingState.EndReached)
                }
            }.onFailure {
                // A failed page load returns to Idle so that a later scroll can retry.
                _uiState.update { it.copy(pagingState = PagingState.Idle) }
            }
        }
    }

    /**
     * This refreshes the count, invalidates the cached punches, then fetches from the start. A
     * success resets paging, which is the only way out of EndReached.
     */
    private suspend fun refreshInternal() {
        punchRepository.refreshMissedPunchCount(false)
        punchRepository.invalidateMissedPunches()
        punchRepository.fetchMissedPunches(FetchMode.Refresh).onSuccess { canMore ->
            _uiState.update {
                it.copy(
                    screenUiState = ScreenUiState.Loaded,
                    pagingState = if (canMore) PagingState.Idle else PagingState.EndReached
                )
            }
        }
    }

    public fun onItemClick(item: PunchErrorUi.Item) {
        trackAnalyticsActionUseCase(PunchErrorsAnalyticsEvent.createPunchItemTapped(item.punchType))
        // The tap is tracked whether or not editing is enabled. The event carries only the item's
        // id.
        if (_uiState.value.correctionState.isEditEnabled()) {
            launch {
                _uiEvent.send(UiEvent.ShowMissingDetails(missingPunchId = item.id))
            }
        }
    }

    public enum class ScreenUiState { Loading, Loaded, Refreshing, Error }

    public enum class PagingState { Idle, Loading, EndReached }

    /**
     * A new state starts as Loading with correction Unavailable, so taps do nothing until a
     * correction state arrives that enables editing.
     */
    public data class UiState(
        val screenUiState: ScreenUiState = ScreenUiState.Loading,
        val correctionState: CorrectionState = CorrectionState.Unavailable,
        val pagingState: PagingState = PagingState.Idle,
        val items: List<PunchErrorUi> = emptyList(),
        val isInEmergencyMode: Boolean = false
    )

    public sealed interface UiEvent : PctyUiEvent {
        public data class ShowMissingDetails(val missingPunchId: Int) : UiEvent
    }
}
