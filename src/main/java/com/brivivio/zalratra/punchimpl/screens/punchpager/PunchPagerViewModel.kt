/*
 * Drives a tabbed punch screen by holding the selected page and the tab list, refreshing
 * repository data for whichever page becomes active, and emitting one-off navigation and snackbar
 * events. Tabs come from combining the missed punch count with the punch state into a StateFlow.
 * Every page change goes through showPage, which stores the page and then launches a refresh
 * specific to that page. Click handlers send UiEvent values from launched coroutines. Analytics
 * tracking runs before the matching page change or event.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.components.PctyTabProperties
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.analytics.PunchAnalyticsEvent
import com.brivivio.zalratra.punch.presentation.model.PunchPagerPage
import com.brivivio.zalratra.punchimpl.domain.repository.AddPunchRepository
import com.brivivio.zalratra.punchimpl.domain.repository.FetchMode
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.domain.usecase.IsLocationForecastingEnabledUseCase
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.LocalDate

class PunchPagerViewModel(
    parameters: Parameters,
    private val addPunchRepository: AddPunchRepository,
    private val punchRepository: PunchRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val isLocationForecastingEnabledUseCase: IsLocationForecastingEnabledUseCase,
) : ViewModelWithParameters<PunchPagerViewModel.Parameters>(), UserSessionViewModel {

    /**
     * Starts eagerly with the default tabs (no badge, Activity shown), so the UI has a list before
     * both repository flows have emitted. A null punch state or any showPunchHistory other than
     * false keeps the Activity tab. For example, count 3 with showPunchHistory false gives two
     * tabs, with Errors badged 3.
     */
    val pages: StateFlow<List<PctyTabProperties<PunchPagerPage>>> = combine(
        punchRepository.getMissedPunchCount(),
        punchRepository.getPunchState(),
    ) { missedPunchCount, punchState ->
        createPages(
            errorCount = missedPunchCount,
            isPunchHistoryEnabled = punchState?.showPunchHistory != false,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = createPages())

    /**
     * Starts at the requested page. It is written only by showPage, so each change is paired with
     * a refresh.
     */
    private val _activePage = MutableStateFlow(parameters.page)
    val activePage: StateFlow<PunchPagerPage> = _activePage

    /**
     * Every sender wraps send in launch, so the handlers can be called from plain UI callbacks
     * without a coroutine.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Going through showPage means the starting page is refreshed as well as selected.
        showPage(parameters.page)

        trackAnalyticsActionUseCase(PunchAnalyticsEvent.screenPresentation)
        // The pending-punch sync runs in its own coroutine. Nothing orders it against the refresh
        // launched just above.
        launch {
            addPunchRepository.syncPendingPunches()
        }
    }

    fun onTabClick(page: PunchPagerPage) {
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.createNavigationPageItemTapped(page))
        showPage(page)
    }

    fun onPagerSwipe(targetPage: PunchPagerPage) {
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.createNavigationPageSwiped(targetPage))
        showPage(targetPage)
    }

    fun onViewErrorsClick() {
        showPage(PunchPagerPage.Errors)
    }

    fun onViewActivityClick() {
        showPage(PunchPagerPage.Activity)
    }

    /**
     * The page is set before refreshing, so observers and the default argument of refreshPage
     * already see the new page.
     */
    private fun showPage(targetPage: PunchPagerPage) {
        _activePage.value = targetPage
        refreshPage(targetPage)
    }

    /**
     * Refresh the current page to make sure we show fresh data
     */
    private fun refreshPage(page: PunchPagerPage = activePage.value) {
        // The default argument reads activePage when called, so onReenter refreshes whichever page
        // is currently shown.
        launch {
            when (page) {
                PunchPagerPage.Punch -> {
                    // firstOrNull waits for the first emitted state. A null state counts as
                    // history enabled, the same rule pages uses for the Activity tab.
                    val punchState = punchRepository.getPunchState().firstOrNull()
                    if (punchState?.showPunchHistory != false) {
                        punchRepository.fetchActivities(FetchMode.Refresh)
                    }
                    punchRepository.refreshPunchState()
                    // useCache = false so the Errors tab badge updates whenever the Punch page is
                    // shown.
                    punchRepository.refreshMissedPunchCount(useCache = false)
                }
                // The Errors and Activity pages each refresh only their own list. Only the Punch
                // page also refreshes the state and the missed count.
                PunchPagerPage.Errors -> punchRepository.fetchMissedPunches(FetchMode.Refresh)
                PunchPagerPage.Activity -> punchRepository.fetchActivities(FetchMode.Refresh)
            }
        }
    }

    fun onFillMissingPunchResult() {
        notifyUser(messageResId = R.string.punch_punch_view_punch_submitted_snackbar)
    }

    fun onEditPunchResult() {
        notifyUser(messageResId = R.string.punch_punch_view_punch_submitted_snackbar)
    }

    fun onCancelRequestResult() {
        notifyUser(messageResId = R.string.punch_view_correction_cancel_success)
    }

    fun onRemovePunchResult() {
        notifyUser(messageResId = R.string.punch_punch_view_punch_submitted_snackbar)
    }

    /**
     * Fill-missing, edit and remove results share one message. Cancelling a correction uses its
     * own message.
     */
    private fun notifyUser(@StringRes messageResId: Int) {
        launch {
            _uiEvent.send(UiEvent.ShowSuccessSnackbar(messageResId = messageResId))
        }
    }

    fun onShowMapClick() {
        launch {
            // The use case is called inside the coroutine. A true result selects the location
            // forecast map instead of the plain map.
            val event = when {
                isLocationForecastingEnabledUseCase() -> UiEvent.ShowLocationForecastMap
                else -> UiEvent.ShowMap
            }
            _uiEvent.send(event)
        }
    }

    /**
     * Sends the same ShowPunchRecord event as onShowPunchRecordClick, so both open the same
     * destination for an id.
     */
    fun onShowPunchActivityDetail(id: Int) {
        launch {
            _uiEvent.send(UiEvent.ShowPunchRecord(id = id))
        }
    }

    fun onShowPunchRecordClick(id: Int) {
        launch {
            _uiEvent.send(UiEvent.ShowPunchRecord(id = id))
        }
    }

    fun onShowCorrectionRequestClick(punchActivityId: Int) {
        launch {
            _uiEvent.send(UiEvent.ShowPunchCorrection(punchActivityId = punchActivityId))
        }
    }

    fun onShowFillMissingPunchClick(id: Int) {
        launch {
            _uiEvent.send(UiEvent.ShowFillMissingPunch(id = id))
        }
    }

    fun onShowAddPunchClick(date: LocalDate) {
        launch {
            _uiEvent.send(UiEvent.ShowAddPunch(date = date))
        }
    }

    fun onShowPunchAwaitingProcessingClick() {
        launch {
            _uiEvent.send(UiEvent.ShowPunchAwaitingProcessing)
        }
    }

    fun onBackButtonClick() {
        // Tracking is recorded synchronously before the navigation event is queued.
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.backButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Called with the defaults for the initial tab list. listOfNotNull drops the Activity entry
     * when history is disabled, leaving Punch then Errors, and otherwise Punch, Errors, Activity.
     */
    private fun createPages(
        errorCount: Int = 0,
        isPunchHistoryEnabled: Boolean = true,
    ): List<PctyTabProperties<PunchPagerPage>> = listOfNotNull(
        PctyTabProperties(
            page = PunchPagerPage.Punch,
            stringResource = R.string.punch_punch_view_tab_punch,
            tag = PunchTestIds.tabPunch,
        ),
        PctyTabProperties(
            page = PunchPagerPage.Errors,
            stringResource = R.string.punch_punch_view_tab_errors,
            tabBadgeCount = errorCount,
            tag = PunchTestIds.tabErrors,
        ),
        when {
            isPunchHistoryEnabled -> PctyTabProperties(
                page = PunchPagerPage.Activity,
                stringResource = R.string.punch_punch_view_tab_activity,
                tag = PunchTestIds.tabActivities,
            )
            else -> null
        },
    )

    /**
     * Refreshes the current page without changing the selection or tracking analytics.
     */
    fun onReenter() {
        refreshPage()
    }

    /**
     * Carries only the starting page. Later selections live in _activePage.
     */
    data class Parameters(
        val page: PunchPagerPage,
    ) : Serializable

    /**
     * Each subtype describes one navigation or snackbar action for the UI to perform when
     * collected from uiEvent.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object ShowMap : UiEvent
        data object ShowLocationForecastMap : UiEvent
        data class ShowSuccessSnackbar(@StringRes val messageResId: Int) : UiEvent
        data class ShowPunchRecord(val id: Int) : UiEvent
        data class ShowPunchCorrection(val punchActivityId: Int) : UiEvent
        data class ShowFillMissingPunch(val id: Int) : UiEvent
        data class ShowAddPunch(val date: LocalDate) : UiEvent
        data object ShowPunchAwaitingProcessing : UiEvent
    }
}
