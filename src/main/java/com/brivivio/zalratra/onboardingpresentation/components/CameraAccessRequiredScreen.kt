package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.camera.CameraAccessRequiredScreenContent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

/**
 * This Composable enables a full screen implementation of how to handle when camera permission
 * is declined.
 */
@Composable
internal fun CameraAccessRequiredScreen(navigator: OnboardingScreenNavigator) {
    // Back and cancel both only navigate up. Opening phone settings has no handler here, so that
    // button does nothing on this screen.
    CameraAccessRequiredScreenContent(
        onCloseButtonClick = navigator::navigateUp,
        onPermissionGrant = navigator::navigateUp,
        onGoToSettingsButtonClick = {
            // No action.
        },
    )
}
