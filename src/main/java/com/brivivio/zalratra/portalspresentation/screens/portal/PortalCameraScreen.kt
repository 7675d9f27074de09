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
    CameraScreen(
        bypassPreview = false,
        onImageSelected = { _: Uri, path: String? ->
            if (path != null) {
                // Only a non-null path is returned.
                resultNavigator.navigateBack(path)
            } else {
                // A null path pops without a result, so the recipient sees a cancellation, not an
                // empty string.
                resultNavigator.navigateBack()
            }
        },
        navigateUp = resultNavigator::navigateBack,
    )
}
