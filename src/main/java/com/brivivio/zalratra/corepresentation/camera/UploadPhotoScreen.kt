package com.brivivio.zalratra.corepresentation.camera

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.tooling.preview.Preview
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import kotlinx.coroutines.flow.Flow

import com.brivivio.zalratra.corepresentation.prompts.PromptScreenContainer
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * Wraps the content in PromptScreenContainer and exposes UploadPhotoContent as the receiver.
 */
@Composable
fun UploadPhotoScreenContent(
    content: @Composable UploadPhotoContent.() -> Unit,
) {
    PromptScreenContainer {
        content(UploadPhotoContent)
    }
}

/**
 * Asks for the camera permission whenever [onPermissionDeniedButtonClick] emits and reports every
 * change of its state. Once [showDeniedErrorState] is set and the permission is still missing, it
 * shows the way to the app's settings; otherwise it shows that no photo is taken yet.
 */
@Composable
fun UploadPhotoScreen(
    showDeniedErrorState: Boolean,
    onPermissionStateChanged: (isGranted: Boolean, shouldShowRationale: Boolean) -> Unit,
    onPermissionDeniedButtonClick: Flow<UploadPhotoScreenEvent.RequestPermission>,
) {
    val permissionState = rememberPermissionState(permission = Manifest.permission.CAMERA)

    LaunchedEffect(permissionState.status) {
        onPermissionStateChanged(permissionState.status.isGranted, permissionState.status.shouldShowRationale)
    }
    LaunchedEffect(onPermissionDeniedButtonClick) {
        onPermissionDeniedButtonClick.collect { permissionState.launchPermissionRequest() }
    }

    UploadPhotoScreenContent {
        if (showDeniedErrorState && !permissionState.status.isGranted) {
            CameraAccessRequired {}
        } else {
            PhotoNotUploaded()
        }
    }
}

/**
 * Previews need LegacyBrivivioTheme because the icons read its accent color.
 */
@Preview
@Composable
private fun UploadPhotoScreenContentPhotoNotUploadedPreview() {
    LegacyBrivivioTheme {
        UploadPhotoScreenContent {
            PhotoNotUploaded()
        }
    }
}

@Preview
@Composable
private fun UploadPhotoScreenContentCameraAccessRequiredPreview() {
    LegacyBrivivioTheme {
        UploadPhotoScreenContent {
            CameraAccessRequired {}
        }
    }
}
