/*
 * Shows the shared camera-access screen and reports a Boolean back to the caller. The result is
 * true once permission is granted, and false when the user closes the screen or presses system
 * back.
 */
package com.brivivio.zalratra.obdavia

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.camera.CameraAccessRequiredScreenContent
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun ObdaviaCameraAccessRequiredScreen(
    resultNavigator: ResultBackNavigator<Boolean>
) {
    // A back press reports false, the same result as the close button.
    BackHandler {
        resultNavigator.navigateBack(result = false)
    }

    CameraAccessRequiredScreenContent(
        onCloseButtonClick = {
            resultNavigator.navigateBack(result = false)
        },
        onPermissionGrant = {
            resultNavigator.navigateBack(result = true)
        },
        onGoToSettingsButtonClick = {}
    )
}
