package com.brivivio.zalratra.tasksimpl.presentation.screens

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.camera.CameraScreen
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootGraph
import com.ramcosta.composedestinations.result.ResultBackNavigator

/**
 * Camera screen that returns the captured photo uri as its result.
 */
@Destination<RootGraph>
@Composable
fun TaskCameraScreen(resultNavigator: ResultBackNavigator<TaskCameraResult>) {
    // Only the photo uri is sent back to the caller. The multipart value given to onPhotoCaptured
    // is not used here, and isSelfie stays false.
    CameraScreen(
        isSelfie = false,
        onPhotoCaptured = { photoUri, photoMultiPart ->
            // Set photo uri as the screen result
            resultNavigator.navigateBack(TaskCameraResult(photoUri))
        },
        navigateBack = {
            // Go back without a result
            resultNavigator.navigateBack()
        },
    )
}
