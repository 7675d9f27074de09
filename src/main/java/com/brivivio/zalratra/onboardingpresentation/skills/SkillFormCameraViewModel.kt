/*
 * Turns a taken photo into a one-shot event. The camera screen collects that event and uses it to
 * navigate back with the photo's Uri.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.Flow

class SkillFormCameraViewModel : ViewModel(),
    UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The Uri is passed through unchanged, so a null here reaches the caller as a null photoUri.
     */
    fun onPhotoTaken(photoUri: Uri?) {
        // Sending happens in a coroutine started by the imported launch helper, so this
        // non-suspending callback can deliver the event.
        launch {
            _uiEvent.send(UiEvent.ReturnResult(photoUri = photoUri))
        }
    }

    /**
     * Because the interface is sealed, the screen's when covers every event; adding a subtype
     * means handling it there.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class ReturnResult(val photoUri: Uri?) : UiEvent
    }
}
