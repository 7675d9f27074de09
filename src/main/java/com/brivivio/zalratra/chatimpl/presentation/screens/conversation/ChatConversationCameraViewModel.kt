/*
 * Records camera-screen button taps as analytics events and returns a taken photo to the caller
 * through a stream of one-time UI events. Take and retake taps are only tracked. A used photo is
 * tracked first and then sent as ReturnResult, both inside one launched coroutine.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.chatimpl.domain.models.ChatDirectMessageCameraAnalyticsEvent
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.Flow

class ChatConversationCameraViewModel(
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onPhotoTaken(photoUri: Uri?) {
        // Tracking runs before the send, so the tap is recorded before the screen gets the result.
        launch {
            trackAnalyticsActionUseCase(ChatDirectMessageCameraAnalyticsEvent.usePhotoButtonTapped)
            _uiEvent.send(UiEvent.ReturnResult(photoUri))
        }
    }

    fun onTakePhotoButtonClick() {
        trackAnalyticsActionUseCase(ChatDirectMessageCameraAnalyticsEvent.takePhotoButtonTapped)
    }

    fun onRetakePhotoButtonClick() {
        trackAnalyticsActionUseCase(ChatDirectMessageCameraAnalyticsEvent.retakeButtonTapped)
    }

    sealed interface UiEvent : PctyUiEvent {
        /**
         * A null photoUri is passed through unchanged, so collectors must handle it.
         */
        data class ReturnResult(val photoUri: Uri?) : UiEvent
    }
}
