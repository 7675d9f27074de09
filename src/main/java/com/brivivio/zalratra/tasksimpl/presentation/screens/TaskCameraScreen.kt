package com.brivivio.zalratra.tasksimpl.presentation.screens

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.camera.CameraScreen
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * Camera screen that returns the captured photo uri as its result.
 */
@Destination
@Composable
fun TaskCameraScreen(resultNavigator: ResultBackNavigator<TaskCameraResult>) {
    // Only the photo uri is sent back to the caller. The multipart value given to
    // onUsePhotoButtonClick is not used here, and the back camera is used.
    CameraScreen(
        isFrontCamera = false,
        onUsePhotoButtonClick = { photoUri, photoMultiPart ->
            // Set photo uri as the screen result
            resultNavigator.navigateBack(TaskCameraResult(photoUri))
        },
        onCameraPreviewError = {
            // Go back without a result
            resultNavigator.navigateBack()
        },
    )
}
