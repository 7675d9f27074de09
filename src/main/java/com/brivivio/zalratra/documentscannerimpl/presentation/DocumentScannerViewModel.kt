/*
 * Drives the document-scanning screen through two outputs: a state flow, starting on the ML Kit
 * scanner, that picks which scanner or permission screen to show, and an event channel for scan
 * results and permission prompts. Each callback either replaces the state or sends one event.
 */
package com.brivivio.zalratra.documentscannerimpl.presentation

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DocumentScannerViewModel : ViewModel(), GlobalViewModel {

    /**
     * Results and prompts are sent here, not kept in uiState, so they are not held as the current
     * screen.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val _uiState: MutableStateFlow<UiState> =
        MutableStateFlow(UiState.DocumentScannerMLKit)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Granting permission leads to the fallback scanner, the same state reached when ML Kit
     * scanning is unsupported.
     */
    fun onPermissionGrant() {
        _uiState.value = UiState.DocumentScannerFallback
    }

    fun onPermissionScreenClose() {
        // Closing the permission screen reports a Cancel result, so the caller still gets an
        // outcome as if from a capture.
        launch { _uiEvent.send(UiEvent.OnDocumentScanResult(CaptureResult.Cancel)) }
    }

    fun onCaptureResult(captureResult: CaptureResult) {
        launch { _uiEvent.send(UiEvent.OnDocumentScanResult(captureResult)) }
    }

    fun onDocumentScanningNotSupported() {
        _uiState.value = UiState.DocumentScannerFallback
    }

    fun onPermissionDeny() {
        _uiState.value = UiState.CameraPermissionRequired
    }

    fun onCameraAccessRequire() {
        launch { _uiEvent.send(UiEvent.ShowCameraPermissionPrompt) }
    }

    sealed interface UiState {
        data object DocumentScannerMLKit : UiState
        data object DocumentScannerFallback : UiState
        data object CameraPermissionRequired : UiState
    }

    sealed interface UiEvent : PctyUiEvent {
        data class OnDocumentScanResult(
            val documentScanResult: CaptureResult
        ) : UiEvent

        data object ShowCameraPermissionPrompt : UiEvent
    }
}
