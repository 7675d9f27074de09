/*
 * Reports an analytics event when the ViewModel is created and on each of four user actions
 * (close, back, choosing a cost center level, save), then forwards each action to the screen as a
 * UiEvent. Every handler tracks analytics first and then queues the event, so the event is always
 * recorded before the screen reacts. The screen must collect uiEvent to receive the events.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowCostCentersAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import kotlinx.coroutines.flow.Flow

@Suppress("TooManyFunctions")
class CostCentersOverviewViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    /**
     * Only sendUiEvent writes to this channel; callers outside the class see just the read-only
     * uiEvent flow.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Runs once per ViewModel instance, so screenPresentation is tracked when the ViewModel is
     * created, not each time the screen recomposes.
     */
    init {
        trackAnalyticsActionUseCase(PunchFlowCostCentersAnalyticsEvent.screenPresentation)
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowCostCentersAnalyticsEvent.closeButtonTapped)
        sendUiEvent(UiEvent.PropagateCloseButtonClick)
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowCostCentersAnalyticsEvent.backButtonTapped)
        sendUiEvent(UiEvent.PropagateBackButtonClick)
    }

    fun onCostCenterLevelClick(costCenterLevel: CostCenterLevelItem) {
        // The same level item is used to build the analytics event and is carried in the UiEvent,
        // so the screen knows which level was chosen.
        trackAnalyticsActionUseCase(PunchFlowCostCentersAnalyticsEvent.createCostCenterLevelTapped(costCenterLevel))
        sendUiEvent(UiEvent.PropagateCostCenterLevelClick(costCenterLevel))
    }

    fun onSaveButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowCostCentersAnalyticsEvent.saveButtonTapped)
        sendUiEvent(UiEvent.PropagateSaveButtonClick)
    }

    private fun sendUiEvent(uiEvent: UiEvent) {
        // Sending runs in a coroutine through the imported launch helper, so a click handler
        // returns even if the send has to wait for a receiver.
        launch { _uiEvent.send(uiEvent) }
    }

    /**
     * Because the interface is sealed, a when over UiEvent in the collector can cover all four
     * cases; only PropagateCostCenterLevelClick carries data.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object PropagateCloseButtonClick : UiEvent
        data object PropagateBackButtonClick : UiEvent
        data class PropagateCostCenterLevelClick(val costCenterLevel: CostCenterLevelItem) : UiEvent
        data object PropagateSaveButtonClick : UiEvent
    }
}
