/*
 * Handles the close button by recording the badge-description-closed analytics event and then
 * emitting a one-shot NavigateUp event, which the screen receives by collecting uiEvent.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.badgedescription

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.analytics.RecognitionAndRewardsHomeSpaceEvent
import kotlinx.coroutines.flow.Flow

class BadgeDescriptionViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }

    /**
     * The analytics event is tracked synchronously before the navigation event is launched, so it
     * is recorded even if nothing collects uiEvent.
     */
    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase.invoke(RecognitionAndRewardsHomeSpaceEvent.recognitionDetailBadgeDescriptionClosed)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }
}
