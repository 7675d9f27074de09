/*
 * Drives a tabbed punch screen: it builds the tab list from the repository's missed-punch count
 * and punch state, tracks which page is active, and asks the repository to refresh that page's
 * data whenever a page is shown or the screen is re-entered. User actions become UiEvent values
 * sent through a channel that the screen reads from uiEvent to navigate or show snackbars. Tab
 * taps, swipes, back presses and the first presentation also report analytics. A punch result
 * passed to onPunchResultEventReceived may become a snackbar.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.PctyTabProperties
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.usecase.GetPunchResultEventsUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.punchv2.presentation.model.PunchPagerPage
import com.brivivio.zalratra.punchv2.presentation.screens.PunchResultToSnackbarMapper
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.repository.FetchMode
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.domain.usecase.IsLocationForecastingEnabledUseCase
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.LocalDate

class PunchPagerViewModel(
    parameters: Parameters,
    getPunchResultEventsUseCase: GetPunchResultEventsUseCase,
    private val punchRepository: PunchRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val isAsyncPunchEnabledUseCase: IsAsyncPunchEnabledUseCase,
    private val isLocationForecastingEnabledUseCase: IsLocationForecastingEnabledUseCase,
    private val punchResultToSnackbarMapper: PunchResultToSnackbarMapper,
) : ViewModelWithParameters<PunchPagerViewModel.Parameters>(), UserSessionViewModel {

    /**
     * The list is recomputed whenever either repository flow emits. Sharing starts eagerly, so a
     * value exists before anything collects it. Until the first combined value arrives, it holds
     * the default pages: all three tabs, with no error badge.
     */
    val pages: StateFlow<List<PctyTabProperties<PunchPagerPage>>> =
        combine(
            punchRepository.missedPunchCount,
            punchRepository.punchState,
        ) { errorCount, punchState ->
            // History stays enabled unless the server explicitly turns it off
            val isPunchHistoryEnabled = !(punchState?.showPunchHistory == false)
            // For example, errorCount 3 with showPunchHistory false yields only the Punch and
            // Errors tabs, with a badge of 3 on Errors.
            createPages(errorCount, isPunchHistoryEnabled)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = createPages(),
        )

    /**
     * Only showPage writes this, and it pairs every change with a refresh of the new page.
     */
    private val _activePage = MutableStateFlow(parameters.page)
    val activePage: StateFlow<PunchPagerPage> = _activePage

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Nothing in this class collects this flow. Results reach the snackbar logic only when they
     * are passed to onPunchResultEventReceived.
     */
    val punchResultEvent: Flow<PunchResult> = getPunchResultEventsUseCase()

    init {
        // The page already equals the seed value, so this call matters only because it triggers
        // the first refresh.
        showPage(parameters.page)
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.screenPresentation)
    }

    /**
     * Tab taps and pager swipes log different analytics events, but otherwise both go through
     * showPage.
     */
    fun onTabClick(page: PunchPagerPage) {
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.createNavigationPageItemTapped(page))
        showPage(page)
    }

    fun onPagerSwipe(targetPage: PunchPagerPage) {
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.createNavigationPageSwiped(targetPage))
        showPage(targetPage)
    }

    /**
     * These shortcuts switch pages without logging any analytics event.
     */
    fun onViewErrorsClick() = showPage(PunchPagerPage.Errors)
    fun onViewActivityClick() = showPage(PunchPagerPage.Activity)

    /**
     * The active page is set before the refresh is launched, so observers see the new page right
     * away.
     */
    private fun showPage(targetPage: PunchPagerPage) {
        _activePage.value = targetPage
        refreshPage(targetPage)
    }

    /**
     * The default reads activePage when the call is made, so onReenter refreshes whichever page is
     * current.
     */
    private fun refreshPage(page: PunchPagerPage = activePage.value) {
        launch {
            when (page) {
                PunchPagerPage.Punch -> {
                    val punchState = punchRepository.punchState.value
                    // This reads the current punch state snapshot: null or true fetches
                    // activities, and only false skips them. That matches the rule pages uses to
                    // decide whether the Activity tab exists.
                    if (punchState?.showPunchHistory != false) {
                        punchRepository.fetchActivities(FetchMode.Refresh)
                    }
                    // Punch state and missed-punch count are refreshed after activities within the
                    // same launch. Their new values feed back into pages through the combine
                    // above.
                    punchRepository.refreshPunchState()
                    punchRepository.refreshMissedPunchCount(true)
                }
                // The Errors and Activity pages each refresh only their own list.
                PunchPagerPage.Errors -> punchRepository.fetchMissedPunches(FetchMode.Refresh)
                PunchPagerPage.Activity -> punchRepository.fetchActivities(FetchMode.Refresh)
            }
        }
    }

    /**
     * Fill, edit and remove all show the same submitted message; only cancelling a correction uses
     * its own text.
     */
    fun onFillMissingPunchResult() = notifyUser(R.string.punch_punch_view_punch_submitted_snackbar)

    fun onEditPunchResult() = notifyUser(R.string.punch_punch_view_punch_submitted_snackbar)

    fun onCancelRequestResult() = notifyUser(R.string.punch_view_correction_cancel_success)

    fun onRemovePunchResult() = notifyUser(R.string.punch_punch_view_punch_submitted_snackbar)

    private fun notifyUser(messageResId: Int) {
        launch {
            _uiEvent.send(UiEvent.ShowSuccessSnackbar(messageResId))
        }
    }

    fun onShowMapClick() {
        launch {
            // The feature check runs inside the launched block, and its result decides which map
            // event is sent.
            val event = if (isLocationForecastingEnabledUseCase()) {
                UiEvent.ShowLocationForecastMap
            } else {
                UiEvent.ShowMap
            }
            _uiEvent.send(event)
        }
    }

    /**
     * This sends the same ShowPunchRecord event as onShowPunchRecordClick, so both entries lead to
     * the same destination for a given id.
     */
    fun onShowPunchActivityDetail(id: Int) {
        launch {
            _uiEvent.send(UiEvent.ShowPunchRecord(id))
        }
    }

    fun onShowPunchRecordClick(id: Int) {
        launch {
            _uiEvent.send(UiEvent.ShowPunchRecord(id))
        }
    }

    fun onShowCorrectionRequestClick(punchActivityId: Int) {
        launch {
            _uiEvent.send(UiEvent.ShowPunchCorrection(punchActivityId))
        }
    }

    fun onShowFillMissingPunchClick(id: Int) {
        launch {
            _uiEvent.send(UiEvent.ShowFillMissingPunch(id))
        }
    }

    fun onShowAddPunchClick(date: LocalDate) {
        launch {
            _uiEvent.send(UiEvent.ShowAddPunch(date))
        }
    }

    fun onShowPunchAwaitingProcessingClick() {
        launch {
            _uiEvent.send(UiEvent.ShowPunchAwaitingProcessing)
        }
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.backButtonTapped)

        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Nothing is shown unless async punching is enabled. Rejected results are ignored, and a
     * result the mapper gives no type or no message for is dropped rather than shown without one.
     */
    fun onPunchResultEventReceived(event: PunchResult) {
        launch {
            if (!isAsyncPunchEnabledUseCase()) return@launch

            when (event) {
                is PunchResult.Rejected -> return@launch
                else -> {
                    val type = punchResultToSnackbarMapper.mapPunchResultToSnackbarType(event) ?: return@launch
                    val message = punchResultToSnackbarMapper.mapPunchResultToSnackbarMessage(event) ?: return@launch
                    _uiEvent.send(UiEvent.ShowSnackBar(type, message))
                }
            }
        }
    }

    /**
     * listOfNotNull drops the null branch, so the tabs are always Punch then Errors, with Activity
     * added last only when history is enabled. The error count becomes the badge on the Errors
     * tab.
     */
    private fun createPages(
        errorCount: Int = 0,
        isPunchHistoryEnabled: Boolean = true,
    ) = listOfNotNull(
        PctyTabProperties(
            page = PunchPagerPage.Punch,
            stringResource = R.string.punch_punch_view_tab_punch,
            tag = PunchV2TestIds.tabPunch,
        ),
        PctyTabProperties(
            page = PunchPagerPage.Errors,
            stringResource = R.string.punch_punch_view_tab_errors,
            tabBadgeCount = errorCount,
            tag = PunchV2TestIds.tabErrors,
        ),
        if (isPunchHistoryEnabled) {
            PctyTabProperties(
                page = PunchPagerPage.Activity,
                stringResource = R.string.punch_punch_view_tab_activity,
                tag = PunchV2TestIds.tabActivities,
            )
        } else null,
    )

    /**
     * This holds the page the pager opens on; it seeds activePage and drives the first refresh.
     */
    data class Parameters(val page: PunchPagerPage) : Serializable

    /**
     * ShowSnackBar carries a mapped type and text for punch results. ShowSuccessSnackbar carries
     * only a string resource id for the fixed success messages.
     */
    interface UiEvent : PctyUiEvent {
        data class ShowSnackBar(
            val type: PctyLegacySnackbarType,
            val message: UiText
        ) : UiEvent

        data class ShowSuccessSnackbar(
            val messageResId: Int
        ) : UiEvent

        data object ShowMap : UiEvent
        data object ShowLocationForecastMap : UiEvent
        data class ShowPunchRecord(val id: Int) : UiEvent
        data class ShowPunchCorrection(val punchActivityId: Int) : UiEvent
        data class ShowFillMissingPunch(val id: Int) : UiEvent
        data class ShowAddPunch(val date: LocalDate) : UiEvent
        data object ShowPunchAwaitingProcessing : UiEvent
        data object NavigateUp : UiEvent
    }

    /**
     * Refreshes the current page without changing it or logging analytics.
     */
    fun onReenter() {
        refreshPage()
    }
}
