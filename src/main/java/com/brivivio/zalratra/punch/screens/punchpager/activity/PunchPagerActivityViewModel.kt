/*
 * Backs the punch activity screen. Several private state flows, plus the flows of the injected use
 * cases, are merged into a single UiState; the activity days are first turned into DayUiState
 * items whose locked flag depends on connectivity and the editable time period. The init block
 * starts two collectors: one loads activity days and one requests further pages whenever
 * pageNumber is raised. User actions send analytics, change one of the private flows, or send
 * one-shot navigation events through a channel. A transient banner is shown for four seconds and
 * then hidden.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.toEpochMilliseconds
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.ActivityDay
import com.brivivio.zalratra.punch.domain.model.PunchCardCorrectionSettings
import com.brivivio.zalratra.punch.domain.model.analytics.PunchActivityAnalyticsEvent
import com.brivivio.zalratra.punch.domain.model.mapToUi
import com.brivivio.zalratra.punch.domain.usecases.GetActivityDaysUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetEditableActivityTimePeriodUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punch.domain.usecases.LoadMorePunchActivitiesUseCase
import com.brivivio.zalratra.punch.domain.usecases.RefreshPunchActivityUseCase
import com.brivivio.zalratra.punch.domain.usecases.ShouldShowPunchSyncBannerUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.minus

/**
 * Takes the use cases as constructor parameters. Those without val are only called while the flows
 * are being built, so the class keeps no reference to them.
 */
class PunchPagerActivityViewModel(
    getActivityDaysUseCase: GetActivityDaysUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    getEditableActivityTimePeriodUseCase: GetEditableActivityTimePeriodUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val refreshPunchActivityUseCase: RefreshPunchActivityUseCase,
    private val punchRepository: PunchRepository,
    private val loadMorePunchActivitiesUseCase: LoadMorePunchActivitiesUseCase,
    shouldShowPunchSyncBannerUseCase: ShouldShowPunchSyncBannerUseCase,
    isOnlineUseCase: IsOnlineUseCase,
    getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * Holds the transient banner set by showBanner. It is separate from punchSyncCalloutState,
     * which is derived from a use case flow.
     */
    private val bannerUiState = MutableStateFlow<BannerUiState>(BannerUiState.Hidden)
    /**
     * Receives the raw days from getActivityDaysUseCase; each new list makes the days flow
     * recompute.
     */
    private val activityDayList = MutableStateFlow(emptyList<ActivityDay>())
    private val screenUiState = MutableStateFlow(ScreenUiState.Loading)
    private val paginationUiState = MutableStateFlow(PaginationUiState.Loading)
    /**
     * Starts at 0. Each call to onLoadMoreItems raises it by one, and the collector in init reacts
     * to every change.
     */
    private val pageNumber = MutableStateFlow(0)

    /**
     * Emits Loaded on every recomputation, so a later valid emission from any of the three sources
     * replaces an earlier Error.
     */
    private val days = combine(
        activityDayList,
        getEditableActivityTimePeriodUseCase(),
        isOnlineUseCase()
    ) { activityDays, periodResult, isOnline ->
        screenUiState.emit(ScreenUiState.Loaded)
        // Offline: every day is shown as locked
        if (isOnline.not()) {
            // When offline, the period result is never read, so an error in it cannot turn the
            // screen into Error.
            activityDays.map { day ->
                day.mapToUi(
                    isLocked = true,
                    isFirstOfLockedItems = false
                )
            }
        } else {
            activityDays.map { day ->
                val period = runCatching { periodResult.getOrThrow() }.getOrElse {
                    screenUiState.emit(ScreenUiState.Error)
                    return@combine emptyList<DayUiState>()
                }
                // A day is locked when it lies outside the editable period. The first-of-locked
                // flag marks only the day just before the period start; for example, with a start
                // of the 10th, the 9th is flagged.
                day.mapToUi(
                    isLocked = period.contains(day.date).not(),
                    isFirstOfLockedItems = day.date ==
                            period.startDate.minus(1, DateTimeUnit.DAY)
                )
            }
        }
    }.catch {
        // An upstream exception becomes an empty day list with Error state. After it the flow
        // completes, so no further day lists follow.
        screenUiState.emit(ScreenUiState.Error)
        emit(emptyList())
    }.filterNotNull()

    /**
     * Uses the list-based combine overload because there are seven sources, so each value is read
     * by its position in this argument list and cast back. The indices in the lambda must follow
     * this order.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            days,
            screenUiState,
            bannerUiState,
            paginationUiState,
            getTimeCardCorrectionSettingsUseCase(),
            shouldShowPunchSyncBannerUseCase(),
            getEmergencyModeStatusUseCase()
        ) { values ->
            @Suppress("UNCHECKED_CAST")
            val dayList = values[0] as List<DayUiState>
            // Index 4 is the correction-settings flow. It supplies both the hour format and the
            // payroll lockout flag.
            val settings = values[4] as PunchCardCorrectionSettings
            UiState(
                days = dayList,
                is24HourFormat = settings.is24HourFormat,
                isPayrollLockoutActive = settings.isPayrollLocked,
                bannerUiState = values[2] as BannerUiState,
                punchSyncCalloutState = if (values[5] as Boolean) {
                    // Index 5 is the sync-banner flag; true shows the fixed punch sync message.
                    BannerUiState.Shown(R.string.punch_sync_banner_message)
                } else {
                    BannerUiState.Hidden
                },
                screenUiState = values[1] as ScreenUiState,
                paginationUiState = values[3] as PaginationUiState,
                isInEmergencyMode = values[6] as Boolean
            )
        }.catch {
            // Any failure while combining or casting replaces the whole state with defaults plus
            // Error, so the days and settings are lost.
            emit(UiState(screenUiState = ScreenUiState.Error))
        },
        UiState()
    )

    /**
     * Default channel with no buffer: send suspends until the UI collects, and each event reaches
     * only one collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    sealed interface UiEvent: PctyUiEvent {
        data class ShowPunchRecord(val id: Int): UiEvent
        data object ShowPunchAwaitingProcessing: UiEvent
        data class ShowFillMissingPunch(val id: Int): UiEvent
        data class ShowCorrectionRequest(val id: Int): UiEvent
        // A null dateMillis means the add-punch flow opens without a preset day.
        data class ShowAddPunch(val dateMillis: Long?): UiEvent
    }

    init {
        trackAnalyticsActionUseCase(PunchActivityAnalyticsEvent.screenPresentation)
        getActivityDaysUseCase()
            .onEach {
                // Each successful emission of days also ends any page load in progress, because
                // pagination returns to Idle here.
                paginationUiState.emit(PaginationUiState.Idle)
                activityDayList.emit(it)
            }
            .catch { e ->
                Logger.info(
                    "PunchPagerActivityViewModel#getActivityDaysUseCase: $e",
                    LogCategory.Punch
                )
                // The error ends this collector. Later days arrive only if the repository is
                // refreshed through another path.
                screenUiState.emit(ScreenUiState.Error)
            }.launchIn(viewModelScope)

        // Page 0 is covered by the initial activity-days load, so only later pages are requested.
        // A failed page load resets pagination to Idle, and later page numbers are still loaded.
        pageNumber.onEach {
            if (it != 0) {
                try {
                    // On success this block leaves pagination Loading. It returns to Idle only
                    // when the activity-days flow in the block above emits again.
                    loadMorePunchActivitiesUseCase(it)
                } catch (e: Exception) {
                    paginationUiState.emit(PaginationUiState.Idle)
                }
            }
        }
            .catch { paginationUiState.emit(PaginationUiState.Idle) }
            .launchIn(viewModelScope)
    }

    private fun isPayrollLockoutActive(): Boolean {
        // Reads the last value cached by uiState rather than querying the settings use case, so it
        // is only as current as that combined state.
        return uiState.value.isPayrollLockoutActive
    }

    fun onSwipeToRefresh() {
        trackAnalyticsActionUseCase(PunchActivityAnalyticsEvent.pulledToRefresh)
        launch {
            // Swipe uses Refreshing and onRefresh uses Loading, so the UI can tell a
            // pull-to-refresh from a full reload.
            screenUiState.emit(ScreenUiState.Refreshing)
            refreshInternal()
        }
    }

    fun onRefresh() {
        launch {
            screenUiState.emit(ScreenUiState.Loading)
            refreshInternal()
        }
    }

    private suspend fun refreshInternal() {
        // Correction settings are refreshed before activity. An exception here is not caught by
        // the Result handling below.
        punchRepository.refreshTimeCardCorrectionSettings()
        refreshPunchActivityUseCase().onSuccess {
            screenUiState.emit(ScreenUiState.Loaded)
        }.onFailure { e ->
            Logger.info(
                "PunchPagerActivityViewModel#refreshInternal: $e",
                LogCategory.Punch
            )
            screenUiState.emit(ScreenUiState.Error)
        }
    }

    fun onLoadMoreItems() {
        launch {
            paginationUiState.emit(PaginationUiState.Loading)
            // Pagination is marked Loading before the page is raised, so the spinner shows before
            // the request starts. For example, going from 0 to 1 calls
            // loadMorePunchActivitiesUseCase(1).
            pageNumber.emit(pageNumber.value + 1)
        }
    }

    fun onPunchClick(punch: DayUiState.PunchUiState) {
        trackAnalyticsActionUseCase(
            PunchActivityAnalyticsEvent.createPunchItemTapped(
                punchType = punch.type,
                isMissing = false
            )
        )
        launch { _uiEvent.send(UiEvent.ShowPunchRecord(punch.id)) }
    }

    fun onPendingCorrectionClick(punch: DayUiState.ActivityUiState) {
        launch { _uiEvent.send(UiEvent.ShowCorrectionRequest(punch.id)) }
    }

    fun onMissingPunchClick(missingPunch: DayUiState.MissingPunchUiState) {
        trackAnalyticsActionUseCase(
            PunchActivityAnalyticsEvent.createPunchItemTapped(missingPunch.type, isMissing = true)
        )
        launch { _uiEvent.send(UiEvent.ShowFillMissingPunch(missingPunch.id)) }
    }

    fun onEmptyDayClick(day: DayUiState) {
        trackAnalyticsActionUseCase(PunchActivityAnalyticsEvent.noPunchActivityItemTapped)
        launch {
            // Only the first settings value is taken; it provides the time zone used to turn the
            // day's date into epoch milliseconds.
            val timeSettings = getTimeCardCorrectionSettingsUseCase().first()
            when {
                // The locked check comes first, so a locked day shows the closed-period banner
                // even while payroll lockout is active. An unlocked day during lockout does
                // nothing.
                day.isLocked -> showBanner(R.string.punch_record_detail_closed_pay_period)
                isPayrollLockoutActive().not() -> {
                    _uiEvent.send(
                        UiEvent.ShowAddPunch(
                            dateMillis = day.date.toEpochMilliseconds(timeSettings.timeZone)
                        )
                    )
                }
            }
        }
    }

    fun onFloatingButtonClick() {
        trackAnalyticsActionUseCase(PunchActivityAnalyticsEvent.floatingButtonTapped)
        launch {
            when {
                // Under payroll lockout the tap is only tracked; no event is sent.
                isPayrollLockoutActive().not() -> {
                    _uiEvent.send(
                        UiEvent.ShowAddPunch(
                            dateMillis = null
                        )
                    )
                }
            }
        }
    }

    fun onDayHeaderClick(isExpanded: Boolean, sectionId: String) {
        trackAnalyticsActionUseCase(
            PunchActivityAnalyticsEvent.createRolldownButtonTapped(
                sectionId = sectionId,
                expanded = isExpanded
            )
        )
    }

    private suspend fun showBanner(stringResId: Int) {
        // Ignores repeat calls while a banner is visible, so overlapping taps do not restart the
        // four-second timer.
        if (uiState.value.bannerUiState is BannerUiState.Shown) return
        bannerUiState.emit(BannerUiState.Shown(stringResId))
        // This suspends the launching coroutine, so the Hidden emission below happens only if the
        // scope is still alive after the delay.
        delay(4000L)
        bannerUiState.emit(BannerUiState.Hidden)
    }

    data class UiState(
        val days: List<DayUiState> = emptyList(),
        val is24HourFormat: Boolean = true,
        val isPayrollLockoutActive: Boolean = false,
        val bannerUiState: BannerUiState = BannerUiState.Hidden,
        val punchSyncCalloutState: BannerUiState = BannerUiState.Hidden,
        val screenUiState: ScreenUiState = ScreenUiState.Loading,
        val paginationUiState: PaginationUiState = PaginationUiState.Idle,
        val isInEmergencyMode: Boolean = false,
    ) {
        /**
         * A transient banner takes priority over the payroll lockout message; null means no banner
         * text at all.
         */
        val bannerResId: Int?
            get() = if (bannerUiState is BannerUiState.Shown) {
                bannerUiState.bannerStringRes
            } else if (isPayrollLockoutActive) {
                R.string.punch_activity_view_payroll_lockout
            } else {
                null
            }
    }

    enum class ScreenUiState { Loading, Loaded, Refreshing, Error }
    enum class PaginationUiState { Idle, Loading }
    sealed interface BannerUiState {
        data object Hidden : BannerUiState
        /**
         * A plain class rather than a data class, so two Shown values compare by identity even
         * when their resource ids match.
         */
        class Shown(val bannerStringRes: Int) : BannerUiState
    }
}
