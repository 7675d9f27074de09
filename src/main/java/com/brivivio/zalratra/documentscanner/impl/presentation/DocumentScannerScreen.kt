/*
 * Shows the document scanner flow, with the screen chosen by a UI state from a Koin-scoped view
 * model: the ML Kit scanner, a camera-based fallback scanner, or a camera-access screen.
 * Permission answers and screen callbacks go to the view model. It replies through one-off events,
 * which are collected only while the lifecycle is at least STARTED. An event either opens the
 * system camera permission request or passes a capture result to the caller.
 */
package com.brivivio.zalratra.documentscanner.impl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.camera.CameraAccessRequiredScreenContent
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.documentscanner.api.model.CaptureResult
import com.brivivio.zalratra.documentscanner.api.model.DocumentScanningConfig
import com.brivivio.zalratra.documentscanner.impl.presentation.DocumentScannerViewModel.UiState
import kotlinx.coroutines.launch

@Composable
fun DocumentScannerScreen(
    config: DocumentScanningConfig,
    onDocumentScanResult: (result: CaptureResult) -> Unit,
    onGoToSettingsButtonClick: () -> Unit,
) {
    val model: DocumentScannerViewModel = scopedKoinViewModel()
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The answer from the system permission dialog goes back to the model as a grant or a deny.
    val cameraPermissionState = rememberPermissionState(
        android.Manifest.permission.CAMERA,
        onPermissionResult = { isGranted ->
            if (isGranted) {
                model.onPermissionGrant()
            } else {
                model.onPermissionDeny()
            }
        }
    )

    // handle the one-off events
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so this effect starts over only if the model exposes a different
    // flow instance. repeatOnLifecycle cancels collection when the screen drops below STARTED and
    // restarts it when the screen returns.
    LaunchedEffect(model.uiEvent) {
        with(model.uiEvent) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collect {
                    // Each event is handled in its own child coroutine of the STARTED-bound scope,
                    // so stopping the lifecycle also cancels handling that is still in progress.
                    launch {
                        when (it) {
                            is DocumentScannerViewModel.UiEvent.ShowCameraPermissionPrompt -> cameraPermissionState.launchPermissionRequest()
                            is DocumentScannerViewModel.UiEvent.OnDocumentScanResult -> onDocumentScanResult(it.documentScanResult)
                        }
                    }
                }
            }
        }
    }

    // The permission flag is read from the permission state on each composition, so a grant made
    // outside this screen is picked up when it next recomposes.
    DocumentScannerScreenContent(
        config = config,
        state = uiState,
        isCameraPermissionGranted = cameraPermissionState.isGranted,
        onDocumentScanningNotSupported = model::onDocumentScanningNotSupported,
        onCameraAccessRequire = model::onCameraAccessRequire,
        onPermissionScreenClose = model::onPermissionScreenClose,
        onPermissionGrant = model::onPermissionGrant,
        onCaptureResult = model::onCaptureResult,
        onGoToSettingsButtonClick = onGoToSettingsButtonClick
    )
}

@Composable
private fun DocumentScannerScreenContent(
    config: DocumentScanningConfig,
    state: UiState,
    isCameraPermissionGranted: Boolean,
    onDocumentScanningNotSupported: () -> Unit,
    onCameraAccessRequire: () -> Unit,
    onPermissionScreenClose: () -> Unit,
    onPermissionGrant: () -> Unit,
    onCaptureResult: (result: CaptureResult) -> Unit,
    onGoToSettingsButtonClick: () -> Unit,
) {
    // The view model's state alone picks the screen. The fallback branch also needs the camera
    // permission before it shows the real scanner.
    when(state) {
        is UiState.DocumentScannerMLKit -> DocumentScannerMLKitScreen(
            config = config,
            onDocumentPhotoTaken = onCaptureResult,
            onFeatureNotSupported = onDocumentScanningNotSupported
        )

        is UiState.DocumentScannerFallback -> if (isCameraPermissionGranted) {
            DocumentScannerFallbackScreen(
                onScanResult = onCaptureResult
            )
        } else {
            // Without permission, a non-interactive live-view overlay is drawn in place of the
            // scanner, with every click handler empty.
            FallbackScreenOverlay(
                uiState = DocumentScannerFallbackViewModel.UiState.CameraLiveView,
                onCaptureClick = {},
                onConfirmClick = {},
                onRetakeClick = {},
                onCloseClick = {},
            )
            // Called directly during composition, so it runs again each time this branch
            // recomposes while permission is still missing.
            onCameraAccessRequire()
        }

        is UiState.CameraPermissionRequired -> CameraAccessRequiredScreenContent(
            onCloseButtonClick = onPermissionScreenClose,
            onPermissionGrant = onPermissionGrant,
            onGoToSettingsButtonClick = onGoToSettingsButtonClick
        )
    }
}
