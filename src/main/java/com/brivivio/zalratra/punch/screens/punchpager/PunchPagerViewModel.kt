/*
 * Drives a three-tab punch screen by holding the tab list and the selected tab as state flows and
 * sending one-shot navigation and snackbar events through a channel. The tab list is rebuilt from
 * the missed-punch count flow so the Errors tab shows that count as a badge. Every page change
 * goes through showPage, which updates the selection and, for Punch and Activity, launches a punch
 * activity refresh. Construction sends pending punches and logs a screen-presentation event, and
 * tab clicks, swipes and back presses log analytics before acting.
 */
package com.brivivio.zalratra.punch.screens.punchpager

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.components.PctyTabProperties
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.domain.model.analytics.PunchAnalyticsEvent
import com.brivivio.zalratra.punch.domain.usecases.GetMissedPunchCountUseCase
import com.brivivio.zalratra.punch.domain.usecases.RefreshPunchActivityUseCase
import com.brivivio.zalratra.punch.domain.usecases.SendPendingPunchesUseCase
import com.brivivio.zalratra.punch.presentation.model.PunchPagerPage
import java.io.Serializable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class PunchPagerViewModel(
    parameters: Parameters,
    getMissedPunchCountUseCase: GetMissedPunchCountUseCase,
    sendPendingPunchesUseCase: SendPendingPunchesUseCase,
    private val refreshPunchActivityUseCase: RefreshPunchActivityUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<PunchPagerViewModel.Parameters>(), UserSessionViewModel {
    /**
     * Names must match PunchPagerPage entries, because onTabClick and onPagerSwipe convert by name
     * with valueOf, which throws IllegalArgumentException for a missing name.
     */
    enum class Page { Punch, Errors, Activity }

    // region StateFlows

    private val pages =
        getMissedPunchCountUseCase()
            .map { missedPunchCount -> createPages(missedPunchCount) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Lazily,
                initialValue = createPages(),
            )

    /**
     * Seeded from parameters; init then writes the same page again through showPage.
     */
    private val activePage = MutableStateFlow(parameters.page)

    // endregion StateFlows

    // region UiEvents

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent

        data class ShowPunchRecord(val id: Int) : UiEvent

        data class ShowPunchCorrection(val punchActivityId: Int) : UiEvent

        data class ShowFillMissingPunch(val id: Int) : UiEvent

        data class ShowAddPunch(val dateMillis: Long?) : UiEvent

        data object ShowPunchAwaitingProcessing : UiEvent

        data class ShowSuccessSnackbar(val messageResId: Int) : UiEvent

        data object ShowMap : UiEvent
    }

    /**
     * Default capacity makes this a rendezvous channel, so each launched send suspends until the
     * screen collects it, and receiveAsFlow hands each event to only one collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    private val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // endregion UiEvents

    // region Initialization

    init {
        // Routing the start page through showPage means a Punch or Activity start also requests a
        // refresh, not just a selection.
        showPage(parameters.page)
        sendPendingPunchesUseCase()
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.screenPresentation)
    }

    // endregion Initialization

    // region Page Actions

    fun onTabClick(page: Page) {
        // Logs before switching, so the event is recorded even when the tapped tab is already
        // active.
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.createNavigationPageItemTapped(PunchPagerPage.valueOf(page.name)))
        showPage(page)
    }

    fun onPagerSwipe(targetPage: Page) {
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.createNavigationPageSwiped(PunchPagerPage.valueOf(targetPage.name)))
        showPage(targetPage)
    }

    /**
     * Unlike tab clicks and swipes, these shortcuts log no analytics.
     */
    fun onViewErrorsClick() {
        showPage(Page.Errors)
    }

    fun onViewActivityClick() {
        showPage(Page.Activity)
    }

    /**
     * Sets the selection synchronously, so getActivePage updates at once while the refresh runs in
     * a coroutine.
     */
    private fun showPage(targetPage: Page) {
        activePage.value = targetPage

        // Runs on every call, even when the page is already selected, so re-tapping Punch or
        // Activity refreshes again.
        launch {
            when (targetPage) {
                // Errors falls to the else branch and only changes the selection.
                Page.Punch,
                Page.Activity -> refreshPunchActivityUseCase(true)
                else -> {}
            }
        }
    }

    // endregion Page Actions

    // region Snackbar Notifications

    fun onFillMissingPunchResult() {
        notifyUser(R.string.punch_punch_view_punch_submitted_snackbar)
    }

    fun onEditPunchResult() {
        notifyUser(R.string.punch_punch_view_punch_submitted_snackbar)
    }

    fun onCancelRequestResult() {
        notifyUser(R.string.punch_view_correction_cancel_success)
    }

    private fun notifyUser(messageResId: Int) {
        // Sent from a coroutine because send suspends until the screen receives it.
        launch { _uiEvent.send(UiEvent.ShowSuccessSnackbar(messageResId)) }
    }

    // endregion Snackbar Notifications

    // region Navigation Actions

    fun onShowMapClick() {
        launch { _uiEvent.send(UiEvent.ShowMap) }
    }

    /**
     * Emits the same ShowPunchRecord event as onShowPunchRecordClick, so both lead to the same
     * destination.
     */
    fun onShowPunchActivityDetail(id: Int) {
        launch { _uiEvent.send(UiEvent.ShowPunchRecord(id)) }
    }

    fun onShowPunchRecordClick(id: Int) {
        launch { _uiEvent.send(UiEvent.ShowPunchRecord(id)) }
    }

    fun onShowCorrectionRequestClick(punchActivityId: Int) {
        launch { _uiEvent.send(UiEvent.ShowPunchCorrection(punchActivityId)) }
    }

    fun onShowFillMissingPunchClick(id: Int) {
        launch { _uiEvent.send(UiEvent.ShowFillMissingPunch(id)) }
    }

    /**
     * A null dateMillis is forwarded unchanged for the receiving screen to handle.
     */
    fun onShowAddPunchClick(dateMillis: Long?) {
        launch { _uiEvent.send(UiEvent.ShowAddPunch(dateMillis)) }
    }

    fun onShowPunchAwaitingProcessingClick() {
        launch { _uiEvent.send(UiEvent.ShowPunchAwaitingProcessing) }
    }

    /**
     * Analytics is logged synchronously before the NavigateUp event is queued.
     */
    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(PunchAnalyticsEvent.backButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    // endregion Navigation Actions

    // region Accessors

    fun getPages(): StateFlow<List<PctyTabProperties<Page>>> = pages

    fun getActivePage(): StateFlow<Page> = activePage

    fun getUiEvent(): Flow<UiEvent> = uiEvent

    // endregion Accessors

    // region Internal

    data class Parameters(val page: Page) : Serializable

    /**
     * Called with no argument for the initial value of pages, so the Errors badge reads 0 until
     * the missed-punch flow emits. For a count of 3, only the Errors tab gets tabBadgeCount 3.
     * pages is shared Lazily, so the count flow is first collected by the first subscriber and
     * then stays active for the viewModelScope.
     */
    private fun createPages(errorCount: Int = 0): List<PctyTabProperties<Page>> =
        listOf(
            PctyTabProperties(
                page = Page.Punch,
                stringResource = R.string.punch_punch_view_tab_punch,
                tag = PunchTestIds.tabPunch,
            ),
            PctyTabProperties(
                page = Page.Errors,
                stringResource = R.string.punch_punch_view_tab_errors,
                tabBadgeCount = errorCount,
                tag = PunchTestIds.tabErrors,
            ),
            PctyTabProperties(
                page = Page.Activity,
                stringResource = R.string.punch_punch_view_tab_activity,
                tag = PunchTestIds.tabActivities,
            ),
        )

    // endregion Internal
}
