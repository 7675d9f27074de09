/*
 * Forwards the cost centers overview screen's user actions. Each click handler first tracks its
 * analytics event through TrackAnalyticsActionUseCase, then sends a matching UiEvent. The screen
 * collects that event from uiEvent and does the actual closing, going back, saving or opening of a
 * level. The view model keeps no screen state: the UI event channel is the only state it owns. The
 * screen-presentation event is tracked once, when the view model is created.
 */
package com.brivivio.zalratra.punch.screens.costcenter

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowCostCentersAnalyticsEvent
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.flow.Flow

class CostCentersOverviewViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase.invoke(PunchFlowCostCentersAnalyticsEvent.screenPresentation)
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase.invoke(PunchFlowCostCentersAnalyticsEvent.closeButtonTapped)
        sendUiEvent(UiEvent.PropagateCloseButtonClick)
    }

    fun onBackButtonClick() {
        trackAnalyticsActionUseCase.invoke(PunchFlowCostCentersAnalyticsEvent.backButtonTapped)
        sendUiEvent(UiEvent.PropagateBackButtonClick)
    }

    fun onCostCenterLevelClick(costCenterLevel: CostCenterLevelItem) {
        // The clicked level goes into both the analytics event and the forwarded
        // PropagateCostCenterLevelClick, so the collector knows which level to open.
        trackAnalyticsActionUseCase.invoke(PunchFlowCostCentersAnalyticsEvent.createCostCenterLevelTapped(costCenterLevel))
        sendUiEvent(UiEvent.PropagateCostCenterLevelClick(costCenterLevel))
    }

    fun onSaveButtonClick() {
        trackAnalyticsActionUseCase.invoke(PunchFlowCostCentersAnalyticsEvent.saveButtonTapped)
        sendUiEvent(UiEvent.PropagateSaveButtonClick)
    }

    /**
     * The click handlers stay plain functions because the sending happens inside the launch
     * helper's coroutine.
     */
    private fun sendUiEvent(uiEvent: UiEvent) {
        launch {
            _uiEvent.send(uiEvent)
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object PropagateCloseButtonClick : UiEvent
        data object PropagateBackButtonClick : UiEvent
        data object PropagateSaveButtonClick : UiEvent
        data class PropagateCostCenterLevelClick(
            val costCenterLevel: CostCenterLevelItem,
        ) : UiEvent
    }
}
