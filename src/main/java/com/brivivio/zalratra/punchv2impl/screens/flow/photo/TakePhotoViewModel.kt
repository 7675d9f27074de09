/*
 * Logs punch-flow camera analytics and passes the photo the user accepts to the screen. Creating
 * the view model logs the screen presentation once. Each button handler logs its own event. Only
 * the use-photo handler also sends a Photo event carrying the chosen URI through the channel that
 * the screen observes as uiEvent.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.photo

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchFlowCameraAnalyticsEvent
import kotlinx.coroutines.flow.Flow

internal class TakePhotoViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    interface UiEvent : PctyUiEvent {
        data class Photo(val uri: Uri) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        trackAnalyticsActionUseCase(PunchFlowCameraAnalyticsEvent.screenPresentation)
    }

    fun onUsePhotoButtonClick(uri: Uri) {
        trackAnalyticsActionUseCase(PunchFlowCameraAnalyticsEvent.usePhotoButtonTapped)

        // The send runs inside launch, so the click handler itself does not suspend and returns
        // right after logging the tap.
        launch {
            _uiEvent.send(UiEvent.Photo(uri))
        }
    }

    fun onTakePhotoButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowCameraAnalyticsEvent.takePhotoButtonTapped)
    }

    fun onRetakeButtonClick() {
        trackAnalyticsActionUseCase(PunchFlowCameraAnalyticsEvent.retakeButtonTapped)
    }

}
