/*
 * Logs button taps and tracks analytics actions for a photo capture screen, and hands the photo
 * the user accepts back to the screen as a one-off event. Each click handler logs the tap and then
 * tracks its own analytics action. Only the use-photo handler also sends a Photo event through the
 * private channel, which the screen collects from uiEvent.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.photo

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowCameraAnalyticsEvent
import com.brivivio.zalratra.punchimpl.screens.flow.logging.PunchFlowLogger
import kotlinx.coroutines.flow.Flow

class TakePhotoViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val punchFlowLogger: PunchFlowLogger,
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Screen presentation is tracked once per view model instance, when it is created.
     */
    init {
        trackAnalyticsActionUseCase(PunchFlowCameraAnalyticsEvent.screenPresentation)
    }

    fun onUsePhotoButtonClick(uri: Uri) {
        punchFlowLogger.logButtonTapped("Use Photo")
        trackAnalyticsActionUseCase(PunchFlowCameraAnalyticsEvent.usePhotoButtonTapped)
        // The send runs inside the launch helper's block, so this non-suspending click handler can
        // still call the channel's send.
        launch { _uiEvent.send(UiEvent.Photo(uri)) }
    }

    /**
     * Taking and retaking a photo only log and track the tap. They send no UI event.
     */
    fun onTakePhotoButtonClick() {
        punchFlowLogger.logButtonTapped("Take Photo")
        trackAnalyticsActionUseCase(PunchFlowCameraAnalyticsEvent.takePhotoButtonTapped)
    }

    fun onRetakeButtonClick() {
        punchFlowLogger.logButtonTapped("Retake Photo")
        trackAnalyticsActionUseCase(PunchFlowCameraAnalyticsEvent.retakeButtonTapped)
    }

    /**
     * Photo is the only event the screen can receive from this view model.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class Photo(val uri: Uri) : UiEvent
    }
}
