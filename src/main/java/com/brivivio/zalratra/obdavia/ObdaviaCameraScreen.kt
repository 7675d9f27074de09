/*
 * Hosts the rear camera inside the app scaffold and returns the captured photo to the caller as a
 * Base64 string. A back press, a preview error or a photo with no Base64 data each navigate back
 * with no result.
 */
package com.brivivio.zalratra.obdavia

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.camera.CameraScreen
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun ObdaviaCameraScreen(
    resultNavigator: ResultBackNavigator<String>
) {
    BackHandler {
        resultNavigator.navigateBack()
    }

    PctyScaffold {
        CameraScreen(
            isFrontCamera = false,
            onUsePhotoButtonClick = { _, base64Image ->
                if (base64Image != null) {
                    resultNavigator.navigateBack(base64Image)
                } else {
                    resultNavigator.navigateBack()
                }
            },
            onCameraPreviewError = { resultNavigator.navigateBack() }
        )
    }
}
