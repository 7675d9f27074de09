/*
 * Drives a paged punch-activity screen by merging several use-case flows into one UiState and
 * sending one-shot navigation events through a channel. At construction it starts collectors for
 * time format, the sync banner, emergency mode and correction state. It then fetches the first
 * page and only afterwards starts collecting the activity days. Refresh paths clear repository
 * caches before fetching again, and load-more is gated by pagingState. Click handlers send editing
 * events only when canEdit and the item's lock flag allow it.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity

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
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchActivityAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetActivityDaysUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.ShouldShowPunchSyncBannerUseCase
import com.brivivio.zalratra.punchv2impl.screens.model.isEditEnabled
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
     * The only mutable state. Every collector writes through update with copy, so each flow
     * changes just its own fields without overwriting the others.
     */
    private val _uiState = MutableStateFlow(UiState())

    data class UiState(
        val days: List<DayUiState> = emptyList(),
        val is24HourFormat: Boolean = true,
        val correctionState: CorrectionState = CorrectionState.Unavailable,
        val punchSyncCalloutState: BannerUiState = BannerUiState.Hidden,
        val screenUiState: ScreenUiState = ScreenUiState.Loading,
        val pagingState: PagingState = PagingState.Idle,
        val isInEmergencyMode: Boolean = false,
    )

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    internal val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The observers are started before the first fetch. Activity days are collected only after
     * fetchActivities(Refresh) returns, whether it succeeded or failed.
     */
    init {
        launch {
            observe24HoursFormat()
            observeBannerState()
            observeEmergencyMode()
            observePayrollLocked()

            punchRepository.fetchActivities(FetchMode.Refresh)
                .onFailure { _uiState.update { it.copy(screenUiState = ScreenUiState.Error) } }

            observeActivities()
        }
        // This runs outside the launched block, so the screen presentation is tracked once per
        // ViewModel instance.
        trackAnalyticsActionUseCase.invoke(PunchActivityAnalyticsEvent.screenPresentation)
    }

    /**
     * Reads the current snapshot, so callers get the correction state at the moment their
     * coroutine runs, not when the click happened.
     */
    internal val canEdit get() = with(uiState.value) { correctionState.isEditEnabled }

    private fun observe24HoursFormat() {
        getTimeCardCorrectionSettingsUseCase()
            .onEach { settings ->
                _uiState.update { it.copy(is24HourFormat = settings.is24HourFormat) }
            }
            .launchIn(viewModelScope)
    }

    private fun observePayrollLocked() {
        // Stores the whole CorrectionState, and canEdit derives edit permission from it through
        // isEditEnabled.
        getCorrectionStateUseCase()
            .onEach { state -> _uiState.update { it.copy(correctionState = state) } }
            .launchIn(viewModelScope)
    }

    private fun observeActivities() {
        // Each emission replaces the full day list and marks the screen Loaded. Pages fetched by
        // onLoadMore or refreshInternal reach the UI only through this flow.
        getActivityDaysUseCase()
            .onEach { days ->
                _uiState.update {
                    it.copy(
                        days = days,
                        screenUiState = ScreenUiState.Loaded,
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    private fun observeBannerState() {
        shouldShowPunchSyncBannerUseCase()
            .onEach { shouldShowPunchSyncBanner ->
                _uiState.update {
                    it.copy(
                        punchSyncCalloutState =
                            if (shouldShowPunchSyncBanner) {
                                // The banner carries a string resource id rather than text, so the
                                // UI resolves it. A true emission yields a new Shown instance,
                                // since Shown is not a data class.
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
            .onEach { inEmergencyMode ->
                _uiState.update { it.copy(isInEmergencyMode = inEmergencyMode) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Differs from onRefresh only in tracking the pull gesture and showing Refreshing instead of
     * Loading during the reload.
     */
    fun onSwipeToRefresh() {
        trackAnalyticsActionUseCase.invoke(PunchActivityAnalyticsEvent.pulledToRefresh)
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
        // The guard lets only one load-more run at a time. Success or failure sets pagingState
        // back to Idle, so a later call can load the page again.
        if (_uiState.value.pagingState != PagingState.Idle) return
        launch {
            _uiState.update { it.copy(pagingState = PagingState.Loading) }
            // The result's value is ignored. Only pagingState is restored, and any new days arrive
            // through the observeActivities collector.
            punchRepository.fetchActivities(FetchMode.LoadMore)
                .onSuccess {
                    _uiState.update { it.copy(pagingState = PagingState.Idle) }
                }
                .onFailure {
                    _uiState.update { it.copy(pagingState = PagingState.Idle) }
                }
        }
    }

    /**
     * Order matters: the missed-punch count is refreshed without cache, and cached missed punches
     * and activities are invalidated before refetching the first page. On success pagingState
     * returns to Idle so load-more works again; on failure pagingState is left as it was.
     */
    private suspend fun refreshInternal() {
        punchRepository.refreshMissedPunchCount(useCache = false)
        punchRepository.invalidateMissedPunches()
        punchRepository.invalidateActivities()
        punchRepository.fetchActivities(FetchMode.Refresh)
            .onSuccess {
                _uiState.update {
                    it.copy(
                        screenUiState = ScreenUiState.Loaded,
                        pagingState = PagingState.Idle,
                    )
                }
            }
            .onFailure {
                _uiState.update { it.copy(screenUiState = ScreenUiState.Error) }
            }
    }

    /**
     * The second analytics argument is false here and true in onMissingPunchClick, so the event
     * tells regular punches from missing ones.
     */
    fun onPunchClick(punch: DayUiState.PunchUiState) {
        trackAnalyticsActionUseCase.invoke(
            PunchActivityAnalyticsEvent.createPunchItemTapped(
                punch.type,
                false,
            ),
        )
        // Events go through the channel so each navigation is delivered once, not replayed like
        // state.
        launch {
            // An id of -1 marks a punch that is still awaiting processing
            if (punch.id == -1) {
                _uiEvent.send(UiEvent.ShowPunchAwaitingProcessing)
            } else {
                _uiEvent.send(UiEvent.ShowPunchRecord(punch.id))
            }
        }
    }

    /**
     * Sends the activity id for the correction request with no lock or canEdit check and no
     * analytics.
     */
    fun onPendingCorrectionClick(punch: DayUiState.ActivityUiState) {
        launch {
            _uiEvent.send(
                UiEvent.ShowCorrectionRequest(
                    punch.id,
                ),
            )
        }
    }

    fun onMissingPunchClick(missingPunch: DayUiState.MissingPunchUiState) {
        trackAnalyticsActionUseCase.invoke(
            PunchActivityAnalyticsEvent.createPunchItemTapped(
                missingPunch.type,
                true,
            ),
        )
        launch {
            // Both the item's own lock and the screen-wide canEdit must allow editing; otherwise
            // the tap is tracked but nothing is sent.
            if (!missingPunch.isLocked && canEdit) {
                _uiEvent.send(
                    UiEvent.ShowFillMissingPunch(
                        missingPunch.id,
                    ),
                )
            }
        }
    }

    fun onEmptyDayClick(day: DayUiState) {
        trackAnalyticsActionUseCase.invoke(PunchActivityAnalyticsEvent.noPunchActivityItemTapped)
        launch {
            // Same double gate as missing punches, using the day's lock flag and passing the day's
            // date to the add screen.
            if (!day.isLocked && canEdit) {
                _uiEvent.send(UiEvent.ShowAddPunch(day.date))
            }
        }
    }

    fun onFloatingButtonClick() {
        trackAnalyticsActionUseCase.invoke(PunchActivityAnalyticsEvent.floatingButtonTapped)
        launch {
            if (canEdit) {
                // Opens add-punch for the current local date from timeProvider, gated only by
                // canEdit.
                _uiEvent.send(UiEvent.ShowAddPunch(timeProvider.getLocalDate()))
            }
        }
    }

    /**
     * Only records analytics; expansion state is not stored in this ViewModel.
     */
    fun onDayHeaderClick(isExpanded: Boolean, sectionId: String) {
        trackAnalyticsActionUseCase.invoke(
            PunchActivityAnalyticsEvent.createRolldownButtonTapped(
                sectionId = sectionId,
                expanded = isExpanded,
            ),
        )
    }

    /**
     * One-shot navigation requests consumed from uiEvent; ids are the punch, activity or
     * missing-punch ids from the clicked item.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class ShowPunchRecord(val id: Int) : UiEvent

        data object ShowPunchAwaitingProcessing : UiEvent

        data class ShowCorrectionRequest(val id: Int) : UiEvent

        data class ShowFillMissingPunch(val id: Int) : UiEvent

        data class ShowAddPunch(val date: LocalDate) : UiEvent
    }

    /**
     * Idle is the only state in which onLoadMore starts a fetch; Loading blocks any overlapping
     * calls.
     */
    enum class PagingState {
        Idle,
        Loading,
    }

    /**
     * Loading is the full-screen first or explicit reload, Refreshing is the swipe gesture, and
     * Loaded or Error are set after a fetch or a days emission.
     */
    enum class ScreenUiState {
        Loading,
        Loaded,
        Refreshing,
        Error,
    }

    sealed interface BannerUiState {
        /**
         * Equality is by reference, so two Shown values with the same resource id are not equal.
         */
        class Shown(val bannerStringRes: Int) : BannerUiState

        data object Hidden : BannerUiState
    }
}
