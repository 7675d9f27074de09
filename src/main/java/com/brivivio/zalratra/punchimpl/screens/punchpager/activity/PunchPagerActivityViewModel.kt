/*
 * Holds the state and one-shot navigation events for a paged screen of punch activity grouped by
 * day. Several use-case flows each write one field of a single UiState, and the initial activity
 * fetch runs before the day list is observed. Refresh paths set a loading state, clear the
 * repository's cached data and fetch again. Load-more is blocked while a page is loading. Tap
 * handlers record analytics and then send an event, gated by lock flags and the current correction
 * state.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.extensions.getLocalDate
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchActivityAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.repository.FetchMode
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.GetActivityDaysUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.ShouldShowPunchSyncBannerUseCase
import com.brivivio.zalratra.punchimpl.screens.model.isEditEnabled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate

class PunchPagerActivityViewModel(
    private val getActivityDaysUseCase: GetActivityDaysUseCase,
    private val getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
    private val getCorrectionStateUseCase: GetCorrectionStateUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val shouldShowPunchSyncBannerUseCase: ShouldShowPunchSyncBannerUseCase,
    private val punchRepository: PunchRepository,
    private val timeProvider: TimeProvider,
) : ViewModel(), UserSessionViewModel {
    /**
     * Every observer changes only its own field through update, which retries on concurrent
     * writes, so collectors running at the same time do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Navigation events are kept apart from uiState, because a StateFlow replays its latest value
     * to each new collector.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Read when a tap is handled, so it reflects the correction state most recently emitted by
     * observePayrollLocked.
     */
    private val canEdit: Boolean
        get() = uiState.value.correctionState.isEditEnabled()

    init {
        // The four observers return at once because launchIn does not suspend, so they are
        // collecting before the initial fetch suspends.
        launch {
            observe24HoursFormat()
            observeBannerState()
            observeEmergencyMode()
            observePayrollLocked()

            // A failed initial fetch sets Error, and nothing else changes here.
            punchRepository.fetchActivities(mode = FetchMode.Refresh).onFailure {
                _uiState.update { it.copy(screenUiState = ScreenUiState.Error) }
            }

            // Starts only after the initial fetch has returned, whether it succeeded or failed.
            observeActivities()
        }
        // Runs synchronously during construction and does not wait for the launched block above.
        trackAnalyticsActionUseCase(PunchActivityAnalyticsEvent.screenPresentation)
    }

    private fun observe24HoursFormat() {
        getTimeCardCorrectionSettingsUseCase()
            .onEach { settings -> _uiState.update { it.copy(is24HourFormat = settings.is24HourFormat) } }
            .launchIn(viewModelScope)
    }

    private fun observePayrollLocked() {
        getCorrectionStateUseCase()
            .onEach { correctionState -> _uiState.update { it.copy(correctionState = correctionState) } }
            .launchIn(viewModelScope)
    }

    private fun observeActivities() {
        // Each emission replaces the whole day list and marks the screen Loaded.
        getActivityDaysUseCase()
            .onEach { days ->
                _uiState.update { state ->
                    state.copy(
                        days = days,
                        screenUiState = ScreenUiState.Loaded,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    private fun observeBannerState() {
        // A true value shows the pending-processing banner with its string resource, and false
        // hides it.
        shouldShowPunchSyncBannerUseCase()
            .onEach { show ->
                _uiState.update { state ->
                    state.copy(
                        punchSyncCalloutState = if (show) {
                            BannerUiState.Shown(R.string.punch_offline_pending_processing_banner)
                        } else {
                            BannerUiState.Hidden
                        },
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    private fun observeEmergencyMode() {
        getEmergencyModeStatusUseCase()
            .onEach { isInEmergencyMode ->
                _uiState.update { it.copy(isInEmergencyMode = isInEmergencyMode) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Shows Refreshing, the pull indicator, instead of the full Loading state that onRefresh uses,
     * then runs the same refresh.
     */
    fun onSwipeToRefresh() {
        trackAnalyticsActionUseCase(PunchActivityAnalyticsEvent.pulledToRefresh)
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
        // If a load-more fetch fails, pagingState stays Loading, so later calls return here until
        // a successful refreshInternal resets it to Idle.
        if (_uiState.value.pagingState != PagingState.Idle) return
        launch {
            _uiState.update { it.copy(pagingState = PagingState.Loading) }
            punchRepository.fetchActivities(mode = FetchMode.LoadMore).onSuccess {
                _uiState.update { it.copy(pagingState = PagingState.Idle) }
            }
        }
    }

    /**
     * Refreshes the missed-punch count without the cache, invalidates missed punches and
     * activities, then fetches the first page. On failure, screenUiState keeps the Loading or
     * Refreshing value its caller set.
     */
    private suspend fun refreshInternal() {
        punchRepository.refreshMissedPunchCount(useCache = false)
        punchRepository.invalidateMissedPunches()
        punchRepository.invalidateActivities()
        // Success also resets paging to Idle, which clears a load-more that was left stuck in
        // Loading.
        punchRepository.fetchActivities(mode = FetchMode.Refresh).onSuccess {
            _uiState.update { state ->
                state.copy(
                    screenUiState = ScreenUiState.Loaded,
                    pagingState = PagingState.Idle,
                )
            }
        }
    }

    fun onPunchClick(punch: DayUiState.PunchUiState) {
        // Analytics is recorded for every tap, including punches still awaiting processing.
        trackAnalyticsActionUseCase(
            PunchActivityAnalyticsEvent.createPunchItemTapped(
                punchType = punch.type,
                isMissing = false,
            ),
        )
        launch {
            // An id of -1 marks a punch that is still awaiting processing
            if (punch.id == -1) {
                _uiEvent.send(UiEvent.ShowPunchAwaitingProcessing)
            } else {
                _uiEvent.send(UiEvent.ShowPunchRecord(id = punch.id))
            }
        }
    }

    fun onPendingCorrectionClick(punch: DayUiState.ActivityUiState) {
        // Sends the event without analytics and without any lock or edit check.
        launch {
            _uiEvent.send(UiEvent.ShowCorrectionRequest(id = punch.id))
        }
    }

    fun onMissingPunchClick(missingPunch: DayUiState.MissingPunchUiState) {
        trackAnalyticsActionUseCase(
            PunchActivityAnalyticsEvent.createPunchItemTapped(
                punchType = missingPunch.type,
                isMissing = true,
            ),
        )
        launch {
            // Both the punch's own lock and the screen-wide edit permission must allow it.
            // Otherwise the tap only records analytics.
            if (!missingPunch.isLocked && canEdit) {
                _uiEvent.send(UiEvent.ShowFillMissingPunch(id = missingPunch.id))
            }
        }
    }

    fun onEmptyDayClick(day: DayUiState) {
        trackAnalyticsActionUseCase(
            PunchActivityAnalyticsEvent.noPunchActivityItemTapped,
        )
        launch {
            if (!day.isLocked && canEdit) {
                // Opens adding a punch on the tapped day's date.
                _uiEvent.send(UiEvent.ShowAddPunch(date = day.date))
            }
        }
    }

    fun onFloatingButtonClick() {
        trackAnalyticsActionUseCase(PunchActivityAnalyticsEvent.floatingButtonTapped)
        launch {
            // Checks only canEdit and no day lock, and uses today's date from timeProvider.
            if (canEdit) {
                _uiEvent.send(
                    UiEvent.ShowAddPunch(date = timeProvider.getLocalDate()),
                )
            }
        }
    }

    fun onDayHeaderClick(
        isExpanded: Boolean,
        sectionId: String,
    ) {
        // Only records analytics. The expanded flag comes from the caller and is not stored here.
        trackAnalyticsActionUseCase(
            PunchActivityAnalyticsEvent
                .createRolldownButtonTapped(
                    sectionId = sectionId,
                    expanded = isExpanded,
                ),
        )
    }

    /**
     * Before any flow emits, the screen is Loading, paging is Idle, the 24-hour format is on and
     * correction is Unavailable.
     */
    data class UiState(
        val days: List<DayUiState> = emptyList(),
        val is24HourFormat: Boolean = true,
        val correctionState: CorrectionState = CorrectionState.Unavailable,
        val punchSyncCalloutState: BannerUiState = BannerUiState.Hidden,
        val screenUiState: ScreenUiState = ScreenUiState.Loading,
        val pagingState: PagingState = PagingState.Idle,
        val isInEmergencyMode: Boolean = false,
    )

    interface BannerUiState {
        /**
         * A plain class, so equality is by identity. Each banner emission creates a new instance,
         * and the StateFlow sees a new UiState even when the resource is unchanged.
         */
        class Shown(@StringRes val bannerStringRes: Int) : BannerUiState

        data object Hidden : BannerUiState
    }

    enum class ScreenUiState {
        Loading,
        Loaded,
        Refreshing,
        Error,
    }

    enum class PagingState {
        Idle,
        Loading,
    }

    /**
     * Each event carries only the id or date that the destination screen needs.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object ShowPunchAwaitingProcessing : UiEvent

        data class ShowPunchRecord(val id: Int) : UiEvent

        data class ShowFillMissingPunch(val id: Int) : UiEvent

        data class ShowAddPunch(val date: LocalDate) : UiEvent

        data class ShowCorrectionRequest(val id: Int) : UiEvent
    }
}
