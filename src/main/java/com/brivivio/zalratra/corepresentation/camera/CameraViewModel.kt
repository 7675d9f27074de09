/*
 * Holds the state of a camera screen and turns its button clicks into state changes and one-shot
 * UI events. A single StateFlow of UiState carries the capture settings, whether the shutter is
 * enabled, and the latest photo result, while the event flow reports that each click happened.
 * Taking a photo disables the shutter, sends an event, then writes a JPEG on a single-thread
 * executor. The save callback re-enables the shutter and stores either the saved Uri or an error,
 * which the use and retake actions then read or clear.
 */
package com.brivivio.zalratra.corepresentation.camera

import android.annotation.SuppressLint
import android.app.Application
import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.lifecycle.AndroidViewModel
import com.brivivio.zalratra.base.extensions.fileNameFormat
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.camera.CameraViewModel.UiState.PhotoState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class CameraViewModel(val app: Application) : AndroidViewModel(app), UserSessionViewModel {
    /**
     * ImageCapture runs the save callbacks on this one background thread, so state changes from
     * those callbacks go through update on the StateFlow; onCleared shuts it down.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Default state: back camera, camera toggle allowed, shutter enabled, and no photo yet.
     */
    data class UiState(
        val isTakePhotoEnabled: Boolean = true,
        val cameraSettings: ImageCaptureSettings = ImageCaptureSettings(
            cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA,
            isCameraToggleAvailable = true,
        ),
        val photoState: PhotoState = PhotoState.None.Idle,
    ) {
        // None groups the states without a usable photo (Idle or Error), so callers can tell them
        // apart from Data with one type check.
        sealed class PhotoState {
            sealed class None : PhotoState() {
                data object Idle : None()
                data class Error(val message: String) : None()
            }

            data class Data(val uri: Uri, val filePath: String?) : PhotoState()
        }
    }

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    sealed interface UiEvent : PctyUiEvent {
        data object PropagateCameraPreviewError : UiEvent
        data object PropagateTakePhotoButtonClick : UiEvent
        data object PropagateRetakeButtonClick : UiEvent
        data class PropagateUsePhotoButtonClick(
            val uri: Uri,
            val filePath: String?,
        ) : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // Public
    fun initCameraMode(
        cameraSelector: CameraSelector,
        isCameraSwitchAvailable: Boolean,
    ) = _uiState.update {
        // The whole ImageCaptureSettings is replaced, so an aspect ratio chosen earlier goes back
        // to the default from the ImageCaptureSettings constructor.
        it.copy(
            cameraSettings = ImageCaptureSettings(
                cameraSelector = cameraSelector,
                isCameraToggleAvailable = isCameraSwitchAvailable,
            )
        )
    }

    fun onRetakeButtonClick() {
        launch {
            _uiEvent.send(UiEvent.PropagateRetakeButtonClick)
        }

        // The state is reset right away, while the event is sent from a coroutine, so the state
        // may already be Idle when collectors get the event.
        _uiState.update { it.copy(photoState = PhotoState.None.Idle) }
    }

    fun onUsePhotoButtonClick() {
        val data =
            uiState.value.photoState as? PhotoState.Data
        // With Idle or Error nothing is sent; only a saved photo can be used.
        data ?: return

        launch {
            _uiEvent.send(UiEvent.PropagateUsePhotoButtonClick(data.uri, data.filePath))
        }
    }

    /**
     * Toggles the camera selector between front and back cameras
     */
    fun onToggleCameraClick() =
        _uiState.update { copyWithToggledCameraSelector(oldState = it) }

    /**
     * Toggles the aspect ratio between 4:3 and 16:9
     */
    fun onToggleAspectRatioClick() =
        _uiState.update { copyWithToggledAspectRatio(oldState = it) }

    /**
     * Handles camera preview errors by propagating them to the UI.
     */
    fun onCameraPreviewError() {
        launch {
            _uiEvent.send(UiEvent.PropagateCameraPreviewError)
        }
    }

    /**
     * Handles the take photo button clicks from the UI
     */
    internal fun onTakePhotoButtonClick(imageCapture: ImageCapture) {
        launch {
            // The shutter is disabled before the event and the capture start, and
            // handleImageCapture turns it back on whether the save succeeds or fails.
            _uiState.update { oldState -> oldState.copy(isTakePhotoEnabled = false) }

            _uiEvent.send(UiEvent.PropagateTakePhotoButtonClick)

            takePhoto(imageCapture)
        }
    }

    /**
     * Facilitate the photo creation process
     *
     * @param imageCapture the instance used to take the photo
     */
    @SuppressLint("RestrictedApi")
    internal fun takePhoto(imageCapture: ImageCapture) {
        // The file goes into getOutputDirectory, named from fileNameFormat with a .jpg suffix.
        val photoFile = File(
            getOutputDirectory(),
            "$fileNameFormat.jpg"
        )

        val outputFileOptions =
            ImageCapture.OutputFileOptions.Builder(photoFile)
                .setMetadata(
                    ImageCapture.Metadata()
                        .apply { isReversedHorizontal = isLensFacingFront() }
                )
                .build()

        imageCapture.takePicture(
            outputFileOptions,
            cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exception: ImageCaptureException) {
                    // A null exception message becomes the text "null" here, and the result is
                    // stored as an Error state.
                    handleImageCapture(errorMessage = exception.message.toString())

                    Logger.warning(
                        "CameraViewModel#onError, Exception: ${exception.message}",
                        LogCategory.General
                    )
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // savedUri is nullable; if it is null, handleImageCapture stores an Error with
                    // an empty message even though the file was written.
                    val savedUri = outputFileResults.savedUri

                    handleImageCapture(
                        uri = savedUri,
                        filePath = photoFile.absolutePath
                    )

                    Logger.info(
                        "CameraViewModel#onImageSaved, uri: $savedUri",
                        LogCategory.General
                    )
                }
            }
        )
    }

    internal fun isLensFacingFront(): Boolean = (uiState.value.cameraSettings.lensFacing == CameraSelector.LENS_FACING_FRONT)

    internal fun getOutputDirectory(): File {
        // Uses the first external media directory with a subfolder named after the app name
        // string, creating it if needed; the result of mkdirs is not checked here.
        val mediaDir = app.externalMediaDirs.firstOrNull()?.let {
            File(it, app.resources.getString(R.string.app_name)).apply { mkdirs() }
        }

        // Falls back to internal filesDir when there is no external media directory or the
        // subfolder does not exist after mkdirs.
        return if (mediaDir != null && mediaDir.exists()) mediaDir else app.filesDir
    }

    /**
     * Example: uri set gives Data(uri, filePath); uri null gives Error(errorMessage), which is
     * empty by default. In both cases the shutter is enabled again.
     */
    internal fun handleImageCapture(
        uri: Uri? = null,
        filePath: String? = null,
        errorMessage: String = "",
    ) {
        _uiState.update {
            it.copy(
                isTakePhotoEnabled = true,
                photoState =
                if (uri != null) PhotoState.Data(uri = uri, filePath = filePath)
                else PhotoState.None.Error(message = errorMessage)
            )
        }
    }

    private fun copyWithToggledCameraSelector(oldState: UiState) = oldState.copy(
        cameraSettings = oldState.cameraSettings.copy(
            cameraSelector = toggleCameraSelector(oldState.cameraSettings.cameraSelector)
        )
    )

    /**
     * Matching uses equals, so DEFAULT_FRONT_CAMERA becomes DEFAULT_BACK_CAMERA, and any other
     * selector, including a custom one, becomes DEFAULT_FRONT_CAMERA.
     */
    internal fun toggleCameraSelector(cameraSelector: CameraSelector): CameraSelector = when (cameraSelector) {
        CameraSelector.DEFAULT_FRONT_CAMERA -> {
            CameraSelector.DEFAULT_BACK_CAMERA
        }

        else -> CameraSelector.DEFAULT_FRONT_CAMERA
    }

    private fun copyWithToggledAspectRatio(oldState: UiState) = oldState.copy(
        cameraSettings = oldState.cameraSettings.copy(
            aspectRatio = when (oldState.cameraSettings.aspectRatio) {
                AspectRatio.Ratio4To3 -> AspectRatio.Ratio16To9
                AspectRatio.Ratio16To9 -> AspectRatio.Ratio4To3
            }
        )
    )

    override fun onCleared() {
        super.onCleared()
        // After shutdown the executor accepts no new tasks, so no capture should start once the
        // ViewModel is cleared.
        cameraExecutor.shutdown()

        _uiState.update { it.copy(photoState = PhotoState.None.Idle) }
    }
}
