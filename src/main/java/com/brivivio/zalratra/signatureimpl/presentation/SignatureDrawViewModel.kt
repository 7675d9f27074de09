/*
 * Holds the state and one-shot events for a signature drawing screen. Button handlers either flip
 * the drawing-started flag in the state flow or send an event that the screen reacts to. The save
 * button only asks the screen to capture the drawing. The captured bitmap comes back through
 * onSignatureCompleted, which stores it, runs the save use case and emits a navigate-up event
 * saying whether saving worked.
 */
package com.brivivio.zalratra.signatureimpl.presentation

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.signatureimpl.domain.usecase.SaveSignatureUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class SignatureDrawViewModel(
    private val saveSignatureUseCase: SaveSignatureUseCase,
) : ViewModel(), UserSessionViewModel {
    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val _uiState = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun onSaveSignatureButtonClick() {
        launch {
            _uiEvent.send(UiEvent.SaveSignature)
        }
    }

    fun onSignatureCompleted(bitmapSignature: Bitmap) {
        launch {
            // The bitmap is stored and drawing is marked stopped before the save call runs.
            _uiState.update {
                it.copy(
                    bitmapSignature = bitmapSignature,
                    isSignatureDrawingStarted = false,
                )
            }

            // Any non-null result from the use case counts as saved, so a null result reaches the
            // screen as NavigateUp(false).
            val isSaved = saveSignatureUseCase(bitmapSignature).isNotNull()

            _uiEvent.send(UiEvent.NavigateUp(isSaved))
        }
    }

    fun onClearSignatureButtonClick() {
        launch {
            _uiState.update {
                // The flag is reset along with the drawing, so the screen goes back to its
                // not-started state.
                it.copy(isSignatureDrawingStarted = false)
            }
            _uiEvent.send(UiEvent.ResetSignature)
        }
    }

    fun onActivateButtonsClick() {
        launch {
            _uiState.update {
                it.copy(isSignatureDrawingStarted = true)
            }
        }
    }

    data class UiState(
        val bitmapSignature: Bitmap? = null,
        val isSignatureDrawingStarted: Boolean = false,
    )

    sealed interface UiEvent : PctyUiEvent {
        data object SaveSignature : UiEvent
        data object ResetSignature : UiEvent
        /**
         * A NavigateUp built without an argument reports the result as not saved.
         */
        data class NavigateUp(val isResultSaved: Boolean = false) : UiEvent
    }
}
