/*
 * Shows a photo prompt screen with a bottom button that leads to the camera, plus a warning banner
 * when the local punch type is disconnected or offline. PhotoPromptScreen gets the view model,
 * collects its UiState and hands it to the stateless PhotoPromptContent, which can therefore also
 * be previewed. Pressing the button goes straight to the camera if camera permission is already
 * granted. Otherwise it launches the system permission request, and the result sends the user to
 * the camera or to the camera-access request screen.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.photo

import android.Manifest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.camera.UploadPhotoScreenContent
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punchimpl.components.PunchFlowEmergencyBanner
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType

@Composable
fun PhotoPromptScreen(
    onNavigateToCamera: () -> Unit,
    onNavigateToCameraAccessScreenRequest: () -> Unit,
) {
    val viewModel = scopedKoinViewModel<PhotoPromptViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so
    // updates pause in the background and each new UiState triggers recomposition.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    PhotoPromptContent(
        state = state,
        onNavigateToCamera = onNavigateToCamera,
        onNavigateToCameraAccessScreenRequest = onNavigateToCameraAccessScreenRequest
    )
}

@Composable
private fun PhotoPromptContent(
    state: PhotoPromptViewModel.UiState,
    onNavigateToCamera: () -> Unit,
    onNavigateToCameraAccessScreenRequest: () -> Unit,
) {
    // Keyed on both callbacks, so the same lambda is reused across recompositions and rebuilt only
    // when a navigation callback changes.
    val onPermissionResult =
        remember(onNavigateToCamera, onNavigateToCameraAccessScreenRequest) {
            { isGranted: Boolean ->
                if (isGranted) {
                    onNavigateToCamera()
                } else {
                    onNavigateToCameraAccessScreenRequest()
                }
            }
        }
    // Accompanist calls onPermissionResult with the user's answer after launchPermissionRequest,
    // so the branches above run only after the system dialog closes.
    val permissionState =
        rememberPermissionState(Manifest.permission.CAMERA, onPermissionResult = onPermissionResult)

    PctyScaffold(
        modifier = Modifier.testTag(PunchTestIds.addFlowPhotoScreen),
        backgroundColor = MaterialTheme.colors.surface,
        bottomBar = {
            PctyBottomBar {
                // The label comes from the string resource of state.buttonType, and isLoading is
                // passed straight from state.
                PctyButton(
                    text = stringResource(state.buttonType.resId),
                    type = PctyButtonType.Common.Primary,
                    modifier = Modifier.padding(spacing.space_xl),
                    isLoading = state.isLoading,
                    onClick = remember(permissionState, onNavigateToCamera) {
                        {
                            // The status is read at click time, so a permission granted earlier
                            // skips the dialog and navigates at once.
                            if (permissionState.status.isGranted) {
                                onNavigateToCamera()
                            } else {
                                // The outcome arrives through onPermissionResult, so a denial
                                // leads to the camera-access request screen rather than leaving
                                // the user here.
                                permissionState.launchPermissionRequest()
                            }
                        }
                    },
                    width = PctyButtonWidth.Fill,
                )
            }
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // localPunchType holds a single value, so at most one of the two banners appears,
                // and any other type shows none.
                if (state.localPunchType == LocalPunchType.Disconnected) {
                    PunchFlowEmergencyBanner(stringResource(R.string.punch_disconnected_info))
                }

                if (state.localPunchType == LocalPunchType.Offline) {
                    PunchFlowEmergencyBanner(stringResource(R.string.punch_offline_info))
                }


                UploadPhotoScreenContent { PhotoNotUploaded() }
            }
        })
}

@Preview(showBackground = true)
@Composable
private fun PhotoPromptContentPreview() {
    LegacyBrivivioTheme {
        // Uses the default UiState and no-op callbacks, so the preview shows whatever button label
        // and punch type the defaults give.
        PhotoPromptContent(
            state = PhotoPromptViewModel.UiState(),
            onNavigateToCamera = {},
            onNavigateToCameraAccessScreenRequest = {},
        )
    }
}
