/*
 * Shows the photo prompt step of the punch flow and routes the user to the camera.
 * PhotoPromptScreen gets a view model, collects its UI state in a lifecycle-aware way, and hands
 * that state and two navigation callbacks to PhotoPromptContent. The content draws a bottom button
 * whose label and loading state come from the UI state. The button checks the camera permission.
 * If it is already granted, the button goes straight to the camera. If not, it launches a
 * permission request, and the result sends the user to the camera or to the camera access screen.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.photo

import android.Manifest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.camera.UploadPhotoScreenContent
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.components.PunchFlowEmergencyBanner
import com.brivivio.zalratra.punchv2impl.domain.model.LocalPunchType

/**
 * This is the Photo Prompt screen implementation.
 *
 * @param onNavigateToCamera is called when the user requests to navigate to the Camera screen.
 * @param onNavigateToCameraAccessScreenRequest is called when the user requests to navigate to the Camera Access screen.
 */
@Composable
fun PhotoPromptScreen(
    onNavigateToCamera: () -> Unit,
    onNavigateToCameraAccessScreenRequest: () -> Unit,
) {
    // The view model is resolved here so that PhotoPromptContent stays stateless and can be driven
    // by any UiState.
    val viewModel: PhotoPromptViewModel = scopedKoinViewModel()

    // Collect ui state
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Deliver content
    PhotoPromptContent(
        uiState = uiState,
        onNavigateToCamera = onNavigateToCamera,
        onNavigateToCameraAccessScreenRequest = onNavigateToCameraAccessScreenRequest,
    )
}

/**
 * This composable delivers content for the PhotoPrompt screen implementation.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PhotoPromptContent(
    uiState: PhotoPromptViewModel.UiState,
    onNavigateToCamera: () -> Unit,
    onNavigateToCameraAccessScreenRequest: () -> Unit,
) {

    // This callback runs only after the permission request started by the button returns. The
    // user's answer decides the next screen, so a denial never leaves the user stuck on this
    // prompt.
    val cameraPermissionState = rememberPermissionState(
        Manifest.permission.CAMERA,
    ) { isGranted ->
        if (isGranted) {
            // Granted on request: go straight on, so the user does not have to tap the button a
            // second time.
            onNavigateToCamera()
        } else {
            // Denied: send the user to the camera access screen, which explains the missing
            // permission instead of simply doing nothing.
            onNavigateToCameraAccessScreenRequest()
        }
    }
    PctyScaffold(
        modifier = Modifier.testTag(selector = PunchV2TestIds.addFlowPhotoScreen),
        bottomBar = {
            PctyBottomBar {
                // The label comes from uiState.buttonType.resId, so the view model alone decides
                // the button text. isLoading shows the view model's loading state on the button.
                PctyButton(
                    text = stringResource(uiState.buttonType.resId),
                    type = PctyButtonType.Common.Primary,
                    onClick = {
                        // Open the camera when allowed, otherwise ask for the permission first
                        if (cameraPermissionState.status.isGranted) {
                            onNavigateToCamera()
                        } else {
                            // Navigation does not happen here. It waits for the permission
                            // callback declared with cameraPermissionState.
                            cameraPermissionState.launchPermissionRequest()
                        }
                    },
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    isLoading = uiState.isLoading,
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // Any connectivity banner is placed first, so it appears above the upload photo content.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Show the disconnected or offline view, when user is disconnected from internet
            when (uiState.localPunchType) {
                // User is disconnected from internet
                LocalPunchType.Disconnected -> PunchFlowEmergencyBanner(message = stringResource(R.string.punch_disconnected_info))

                // User requested an offline punch
                LocalPunchType.Offline -> PunchFlowEmergencyBanner(message = stringResource(R.string.punch_offline_info))

                // Connectivity banner not needed
                else -> {}
            }

            // The main body reuses the shared upload photo layout, passing an empty trailing
            // lambda.
            UploadPhotoScreenContent { }
        }
    }
}

@Composable
private fun PhotoPromptContentPreview() {
    LegacyBrivivioTheme {
    }
}
