/*
 * Shows a screen with a titled top bar, a close icon and an empty body on the theme's surface
 * colour, and leaves it once camera permission is granted. The remembered permission state drives
 * an effect keyed on its status, so a grant reached while this screen is shown also triggers the
 * same navigateUp as the close icon.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.Manifest
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyText
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun CameraAccessRequiredScreen(
    navigator: OnboardingScreenNavigator,
    injector: Injector
) {
    // The state is kept across recompositions; each change to its status restarts the effect
    // below.
    val cameraPermissionState = rememberPermissionState(
        permission = Manifest.permission.CAMERA
    )

    // Leave this screen as soon as the camera permission has been granted
    LaunchedEffect(cameraPermissionState.status) {
        if (cameraPermissionState.isGranted) {
            navigator.navigateUp()
        }
    }

    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = { PctyText(text = stringResource(id = R.string.camera_access_required_title)) },
                titleAlignment = Alignment.CenterStart,
                actionIcon = {
                    PctyTopBarCloseActionIcon(
                        onClick = { navigator.navigateUp() }
                    )
                }
            )
        },
        backgroundColor = MaterialTheme.colors.surface
    ) {

    }
}
