/*
 * Backs a paged list of missed punches by keeping one UiState updated from three sources: missed
 * punches, emergency mode, and time-card correction settings combined with a local banner state.
 * Creation fetches the first page and only then starts these observers. Refresh actions reload
 * settings, badge counts and punches, while load-more fetches further pages under a PagingState
 * guard. Item taps either send a one-shot navigation event through a channel or briefly show a
 * closed-period banner, and they are ignored while payroll lockout is active.
 */
package com.brivivio.zalratra.punch.screens.punchpager.errors

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.Claim
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.data.repository.MissedPunchesFetchMode
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.analytics.PunchErrorsAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.GetMissedPunchesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

internal class PunchPagerErrorsViewModel(
    private val badgeCountRepository: BadgeCountRepository,
    private val punchRepository: PunchRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getMissedPunchesUseCase: GetMissedPunchesUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    private val getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Started eagerly so onItemClick can read the lock synchronously; it stays false until the
     * first settings emission, so taps before then are not blocked.
     */
    private val isPayrollLockoutActive = getTimeCardCorrectionSettingsUseCase()
        .map { it.isPayrollLocked }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Banner requested by item taps; it reaches the UI only while payroll is unlocked, because
     * observePayrollLocked replaces it with PayrollLockout otherwise.
     */
    private val lockedBannerState = MutableStateFlow(LockedBannerState.None)

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    /**
     * A default Channel has rendezvous capacity, so send suspends until the UI collects, and
     * receiveAsFlow hands each event to a single collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    init {
        launch {
            // The result of this first fetch is not inspected here; the screen leaves Loading only
            // through the observers started after it returns.
            punchRepository.fetchMissedPunches(MissedPunchesFetchMode.InitialRefresh)

            observeMissedPunches()
            observeEmergencyMode()
            observePayrollLocked()
        }

        trackAnalyticsActionUseCase(PunchErrorsAnalyticsEvent.screenPresentation)
    }

    private fun observeMissedPunches() {
        // Each emission is a Result: success replaces the whole item list and marks the screen
        // Loaded, while failure marks it Error and keeps the previous items; pagingState is left
        // alone either way.
        getMissedPunchesUseCase().onEach { missedPunchesResult ->
            missedPunchesResult.onSuccess { missedPunches ->
                _uiState.update {
                    it.copy(
                        screenUiState = ScreenUiState.Loaded,
                        items = missedPunches.mapToUi()
                    )
                }
            }

            missedPunchesResult.onFailure {
                _uiState.update { it.copy(screenUiState = ScreenUiState.Error) }
            }
        }.launchIn(viewModelScope)
    }

    private fun observeEmergencyMode() {
        getEmergencyModeStatusUseCase().onEach { isInEmergencyMode ->
            _uiState.update { it.copy(isInEmergencyMode = isInEmergencyMode) }
        }.launchIn(viewModelScope)
    }

    private fun observePayrollLocked() {
        // Collected by launchIn; combine only writes the state as a side effect. When payroll is not
        // locked, the banner follows lockedBannerState.
        combine(getTimeCardCorrectionSettingsUseCase(), lockedBannerState) { settings, bannerState ->
            _uiState.update {
                // For example, locked settings with a ClosedPeriod banner yield PayrollLockout,
                // and once settings report unlocked the same inputs yield ClosedPeriod.
                it.copy(lockedBannerState = if (settings.isPayrollLocked) {
                    LockedBannerState.PayrollLockout
                } else {
                    bannerState
                })
            }
        }.launchIn(viewModelScope)
    }

    fun onSwipeToRefresh() {
        launch {
            // Refreshing, unlike the Loading used by onRefresh, marks a pull-to-refresh; both then
            // run the same reload.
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
        val pagingState = _uiState.value.pagingState
        // Only Idle may start a page request, so a request already in flight (Loading) or a
        // finished list (EndReached) blocks further loads.
        if (pagingState != PagingState.Idle) return

        launch {
            _uiState.update { it.copy(pagingState = PagingState.Loading) }
            punchRepository.fetchMissedPunches(MissedPunchesFetchMode.LoadMore).onSuccess { canLoadMore ->
                _uiState.update {
                    it.copy(
                        pagingState = if (canLoadMore) PagingState.Idle else PagingState.EndReached
                    )
                }
            }.onFailure {
                // Failure returns to Idle so a later onLoadMore can retry the same page.
                _uiState.update { it.copy(pagingState = PagingState.Idle) }
            }
        }
    }

    /**
     * Settings and badge count are refreshed before the punch reload. The reload result resets
     * paging: canLoadMore false gives EndReached, true gives Idle. On failure only screenUiState
     * changes to Error.
     */
    private suspend fun refreshInternal() {
        punchRepository.refreshTimeCardCorrectionSettings()
        badgeCountRepository.fetchBadgeCount(Claim.Punch.claimCodes, useCache = false)

        punchRepository.fetchMissedPunches(MissedPunchesFetchMode.Reload).onSuccess { canLoadMore ->
            _uiState.update {
                it.copy(
                    screenUiState = ScreenUiState.Loaded,
                    pagingState = if (canLoadMore) PagingState.Idle else PagingState.EndReached
                )
            }
        }.onFailure {
            _uiState.update { it.copy(screenUiState = ScreenUiState.Error) }
        }
    }

    fun onItemClick(item: PunchErrorUi.Item) {
        // The tap is tracked even when the payroll lockout check below drops it.
        trackAnalyticsActionUseCase(PunchErrorsAnalyticsEvent.createPunchItemTapped(item.punchType))
        if (isPayrollLockoutActive.value) return

        launch {
            when {
                // Locked items show the ClosedPeriod banner instead of opening details.
                item.isLocked -> showBanner(LockedBannerState.ClosedPeriod)
                else -> _uiEvent.send(UiEvent.ShowMissingDetails(item.id))
            }
        }
    }

    // Shows the given banner for 4 seconds, then restores the previous one.
    private suspend fun showBanner(bannerState: LockedBannerState) {
        // Requesting None would hide nothing for four seconds, so it is skipped.
        if (bannerState == LockedBannerState.None) return

        // The banner in place before the call is restored afterwards; for example None becomes
        // ClosedPeriod for 4000 ms, then None again.
        val previousBannerState = lockedBannerState.value
        lockedBannerState.update { bannerState }
        delay(4000L)
        lockedBannerState.update { previousBannerState }
    }

    sealed interface UiEvent : PctyUiEvent {
        data class ShowMissingDetails(val missingPunchId: Int) : UiEvent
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
        EndReached,
    }

    /**
     * None carries a null resource, meaning no banner text is shown.
     */
    enum class LockedBannerState(@StringRes val bannerStringRes: Int?) {
        None(null),
        PayrollLockout(R.string.punch_activity_view_payroll_lockout),
        ClosedPeriod(R.string.punch_record_detail_closed_pay_period)
    }

    /**
     * Defaults describe the first frame: Loading, Idle paging, no items, no banner and no
     * emergency mode.
     */
    data class UiState(
        val screenUiState: ScreenUiState = ScreenUiState.Loading,
        val pagingState: PagingState = PagingState.Idle,
        val items: List<PunchErrorUi> = emptyList(),
        val lockedBannerState: LockedBannerState = LockedBannerState.None,
        val isInEmergencyMode: Boolean = false,
    )
}
