/*
 * Shows a screen telling the user that camera access is needed, and leaves it once the CAMERA
 * permission turns out to be granted. The public entry point wires every action to the navigator.
 * A stateful overload watches the runtime permission through Accompanist and delegates drawing to
 * a stateless overload. The stateless overload only lays out the scaffold, top bar and body, so
 * the preview can render it without any permission state.
 */
package com.brivivio.zalratra.corepresentation.camera

import android.Manifest
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * All three actions navigate up, so closing, being granted access and going to settings each
 * simply pop this screen.
 */
@Composable
fun CameraAccessRequiredScreen(navigator: ScreenNavigator) =
    CameraAccessRequiredScreenContent(
        onCloseButtonClick = { navigator.navigateUp() },
        onPermissionGrant = { navigator.navigateUp() },
        onGoToSettingsButtonClick = { navigator.navigateUp() },
    )

@Composable
fun CameraAccessRequiredScreenContent(
    onCloseButtonClick: () -> Unit,
    onPermissionGrant: () -> Unit,
    onGoToSettingsButtonClick: () -> Unit,
) {
    val permissionState = rememberPermissionState(Manifest.permission.CAMERA)
    // Keyed on the status, so the effect runs on first composition and again each time the
    // permission changes, such as after returning from settings with access granted.
    LaunchedEffect(permissionState.status) {
        if (permissionState.isGranted) {
            onPermissionGrant()
        }
    }

    // The named arguments resolve to the two-callback overload, which draws the UI without
    // repeating the permission check.
    CameraAccessRequiredScreenContent(
        onCloseButtonClick = onCloseButtonClick,
        onGoToSettingsButtonClick = onGoToSettingsButtonClick,
    )
}

/**
 * Stateless, so it needs no permission state and can be called directly from the preview.
 */
@Composable
internal fun CameraAccessRequiredScreenContent(
    onCloseButtonClick: () -> Unit,
    onGoToSettingsButtonClick: () -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                labelContent = {
                    PctyTopBarTextLabel(stringResource(R.string.permissions_enable_camera_access_required_top_bar_title))
                },
                labelAlignment = Alignment.CenterStart,
                endAction = { PctyTopBarCloseActionIcon(onCloseButtonClick) },
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
        content = {
            UploadPhotoScreenContent {
                CameraAccessRequired(onGoToSettingsButtonClick)
            }
        },
    )
}

/**
 * Calls the stateless overload, so rendering the preview never requests the camera permission.
 */
@Composable
@Preview(showBackground = true)
private fun CameraAccessRequiredScreenPreview() = LegacyBrivivioTheme {
    CameraAccessRequiredScreenContent(
        onCloseButtonClick = {},
        onGoToSettingsButtonClick = {},
    )
}
