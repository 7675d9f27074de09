/*
 * Portal destination that opens the rear camera and returns the chosen photo's file path to the
 * screen that launched it.
 */
package com.brivivio.zalratra.portalspresentation.screens.portal

import android.net.Uri
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.camera.CameraScreen
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Destination
@Composable
fun PortalCameraScreen(
    resultNavigator: ResultBackNavigator<String>,
) {
    // On "use photo" the Uri is dropped; only the path string goes back, which matches the String
    // result type.
    CameraScreen(
        isFrontCamera = false,
        onUsePhotoButtonClick = { _: Uri, path: String ->
            resultNavigator.navigateBack(path)
        },
        // A preview error pops without a result, so the recipient sees a cancellation.
        onCameraPreviewError = { resultNavigator.navigateBack() },
    )
}
