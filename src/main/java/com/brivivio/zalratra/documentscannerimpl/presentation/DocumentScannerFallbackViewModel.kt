/*
 * Drives a fallback document-capture screen that moves from a camera live view to a review of the
 * captured picture, then ends with a single result event. onPictureCapture crops a non-null bitmap
 * to the viewport and switches the state to PhotoReview, and onPictureRetake returns to
 * CameraLiveView. onPictureConfirm reads the current state and sends a Result event: Cancel from
 * the live view, or the mask-crop outcome as Failure or Success. onCloseClick sends Cancel
 * regardless of state. Screen state is exposed as a StateFlow, and results go out as events.
 */
package com.brivivio.zalratra.documentscannerimpl.presentation

import android.graphics.Bitmap
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredomain.usecases.CropBitmapToFitViewPortSizeUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.documentscannerimpl.imageprocessing.CropBitmapToMaskProcessor
import com.brivivio.zalratra.documentscannerimpl.imageprocessing.ProcessBitmapResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class DocumentScannerFallbackViewModel(
    private val cropBitmapToMaskProcessor: CropBitmapToMaskProcessor,
    private val cropBitmapToFitViewPortSizeUseCase: CropBitmapToFitViewPortSizeUseCase
) : ViewModel(), GlobalViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val _uiState = MutableStateFlow<UiState>(UiState.CameraLiveView)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun onPictureConfirm() {
        launch {
            _uiEvent.send(
                when (val state = uiState.value) {
                    is UiState.CameraLiveView -> {
                        // Confirming before any picture is taken is reported as a cancel rather
                        // than an error.
                        UiEvent.Result(CaptureResult.Cancel)
                    }

                    is UiState.PhotoReview -> {
                        when (
                            val result = cropBitmapToMaskProcessor(
                                bitmap = state.pictureSource
                            )
                        ) {
                            is ProcessBitmapResult.Failure -> {
                                // A null failure message becomes an empty string, so the failure
                                // result still carries text.
                                UiEvent.Result(CaptureResult.Failure(errorMessage = result.message.orEmpty()))
                            }

                            is ProcessBitmapResult.Success -> {
                                // The single processed uri is wrapped in a one-element list.
                                UiEvent.Result(CaptureResult.Success(uris = listOf(result.uri)))
                            }
                        }
                    }
                }
            )
        }
    }

    fun onPictureCapture(bitmap: Bitmap?, imageRotationDegrees: Int, viewPortSize: IntSize) {
        // A null bitmap is ignored: the state is left unchanged and no event is sent.
        bitmap?.let {
            launch {
                val croppedBitmap = cropBitmapToFitViewPortSizeUseCase(
                    bitmap = bitmap,
                    imageRotationDegrees = imageRotationDegrees,
                    viewPortWidth = viewPortSize.width,
                    viewPortHeight = viewPortSize.height
                )
                // This replaces any previous state, so a second capture during review swaps the
                // picture under review.
                _uiState.value = UiState.PhotoReview(croppedBitmap)
            }
        }
    }

    fun onCloseClick() {
        launch {
            _uiEvent.send(
                UiEvent.Result(captureResult = CaptureResult.Cancel)
            )
        }
    }

    fun onPictureRetake() {
        // The state changes at once, without a coroutine, and the reviewed bitmap is dropped from
        // the state.
        _uiState.value = UiState.CameraLiveView
    }

    sealed interface UiEvent : PctyUiEvent {
        data class Result(val captureResult: CaptureResult) : UiEvent
    }

    sealed interface UiState {
        data object CameraLiveView : UiState
        data class PhotoReview(val pictureSource: Bitmap) : UiState
    }

}
