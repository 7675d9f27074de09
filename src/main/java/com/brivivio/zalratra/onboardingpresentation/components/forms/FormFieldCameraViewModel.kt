/*
 * Passes a photo URI from the camera screen back to it as a one-off ReturnResult event sent
 * through a channel, which the screen collects to leave with the result.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.Flow

class FormFieldCameraViewModel : ViewModel(), UserSessionViewModel {
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onPhotoTaken(photoUri: Uri?) {
        launch {
            _uiEvent.send(UiEvent.ReturnResult(photoUri))
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        /**
         * The URI stays nullable here, so a null reaches FormFieldCameraResult unchanged.
         */
        data class ReturnResult(val photoUri: Uri?) : UiEvent
    }
}
