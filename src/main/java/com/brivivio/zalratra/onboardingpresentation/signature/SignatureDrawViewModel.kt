/*
 * Drives a signature drawing screen: the screen calls the on* methods, lasting state is published
 * through a StateFlow, and one-shot commands go out through a channel read as a flow. A completed
 * drawing is put into state, passed to the save use case, and a NavigateUp event then reports
 * whether a non-empty file name came back.
 */
package com.brivivio.zalratra.onboardingpresentation.signature

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveSignatureUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class SignatureDrawViewModel(
    private val saveSignatureUseCase: SaveSignatureUseCase
) : ViewModel(), UserSessionViewModel {
    /**
     * A default channel is rendezvous, so send suspends until the screen collects, and
     * receiveAsFlow delivers each event to just one collector rather than replaying it.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    private val _uiState = MutableStateFlow(UiState())
    val uiState = _uiState.asStateFlow()

    sealed interface UiEvent : PctyUiEvent {
        data object SaveSignature : UiEvent
        data object ResetSignature : UiEvent
        data class NavigateUp(
            val isResultSaved: Boolean = false
        ) : UiEvent
    }

    data class UiState(
        val bitmapSignature: Bitmap? = null,
        val isSignatureDrawingStarted: Boolean = false
    )

    /**
     * Only emits a command; nothing is saved here.
     */
    fun onSaveSignature() {
        launch {
            _uiEvent.send(UiEvent.SaveSignature)
        }
    }

    fun onSignatureCompleted(bitmapSignature: Bitmap) {
        launch {
            _uiState.update {
                it.copy(
                    bitmapSignature = bitmapSignature,
                    isSignatureDrawingStarted = false
                )
            }

            // isResultSaved is true only for a non-null, non-empty name; for example "" gives
            // NavigateUp(false).
            val fileName = saveSignatureUseCase.invoke(bitmapSignature)
            _uiEvent.send(UiEvent.NavigateUp(fileName.isNotNullOrEmpty()))
        }
    }

    fun onClearSignature() {
        launch {
            _uiState.update {
                it.copy(
                    isSignatureDrawingStarted = false
                )
            }
            // The flag is cleared before the reset event is sent.
            _uiEvent.send(UiEvent.ResetSignature)
        }
    }

    /**
     * Sets the flag true; clearing and completing the signature set it back to false.
     */
    fun onActivateButtons() {
        launch {
            _uiState.update {
                it.copy(
                    isSignatureDrawingStarted = true
                )
            }
        }
    }
}
