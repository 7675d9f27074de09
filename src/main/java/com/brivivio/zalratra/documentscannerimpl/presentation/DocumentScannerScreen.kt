/*
 * Shows the document scanner by taking DocumentScannerViewModel from a Koin scope, collecting its
 * UI state and its one-off events, and drawing one of three screens for the current state. Work
 * goes two ways: screen callbacks and the camera permission result become calls on the view model,
 * and view model events become either the caller's result callback or a system camera permission
 * prompt. Events are collected only while the lifecycle is at least STARTED, so a result or prompt
 * is not handled while the screen is stopped.
 */
package com.brivivio.zalratra.documentscannerimpl.presentation

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.rememberPermissionState
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.camera.CameraAccessRequiredScreenContent
import com.brivivio.zalratra.corepresentation.permissions.isGranted
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

@Composable
fun DocumentScannerScreen(
    config: DocumentScanningConfig,
    onDocumentScanResult: (CaptureResult) -> Unit,
    onGoToSettingsButtonClick: () -> Unit
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(DocumentScannerViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel: DocumentScannerViewModel = koinViewModel(scope = scope)
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // A granted result calls onPermissionGrant and a denied one calls onPermissionDeny, so the
    // view model decides the next state rather than this screen.
    val cameraPermissionState = rememberPermissionState(
        permission = Manifest.permission.CAMERA,
        onPermissionResult = { result ->
            if (result) viewModel.onPermissionGrant() else viewModel.onPermissionDeny()
        }
    )

    with(viewModel) {
        // Events are only handled while the lifecycle is at least started
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the uiEvent instance, so the effect restarts only if that object changes;
        // repeatOnLifecycle cancels collection below STARTED and starts it again on return.
        LaunchedEffect(uiEvent) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEvent.collect { event ->
                    launch {
                        when (event) {
                            is DocumentScannerViewModel.UiEvent.OnDocumentScanResult -> {
                                onDocumentScanResult(event.documentScanResult)
                            }
                            is DocumentScannerViewModel.UiEvent.ShowCameraPermissionPrompt -> {
                                cameraPermissionState.launchPermissionRequest()
                            }
                        }
                    }
                }
            }
        }
        DocumentScannerScreenContent(
            config,
            state,
            cameraPermissionState.isGranted,
            onDocumentScanningNotSupported = viewModel::onDocumentScanningNotSupported,
            onCameraAccessRequire = viewModel::onCameraAccessRequire,
            onPermissionScreenClose = viewModel::onPermissionScreenClose,
            onPermissionGrant = viewModel::onPermissionGrant,
            onCaptureResult = viewModel::onCaptureResult,
            onGoToSettingsButtonClick = onGoToSettingsButtonClick
        )
    }
}

@Composable
private fun DocumentScannerScreenContent(
    config: DocumentScanningConfig,
    state: DocumentScannerViewModel.UiState,
    granted: Boolean,
    onDocumentScanningNotSupported: () -> Unit,
    onCameraAccessRequire: () -> Unit,
    onPermissionScreenClose: () -> Unit,
    onPermissionGrant: () -> Unit,
    onCaptureResult: (CaptureResult) -> Unit,
    onGoToSettingsButtonClick: () -> Unit
) {
    when (state) {
        is DocumentScannerViewModel.UiState.CameraPermissionRequired -> {
            CameraAccessRequiredScreenContent(
                onPermissionScreenClose,
                onPermissionGrant,
                onGoToSettingsButtonClick
            )
        }
        is DocumentScannerViewModel.UiState.DocumentScannerFallback -> {
            // Camera access is read from the live permission state, not from the view model state,
            // so a grant made elsewhere shows the fallback scanner without a new state.
            if (granted) {
                DocumentScannerFallbackScreen(
                    onScanResult = onCaptureResult
                )
            } else {
                // Without the permission, the fallback overlay is drawn in its live-view state
                // with empty callbacks as a backdrop, and the view model is told that camera
                // access is needed.
                FallbackScreenOverlay(
                    DocumentScannerFallbackViewModel.UiState.CameraLiveView,
                    {},
                    {},
                    {},
                    {}
                )
                onCameraAccessRequire()
            }
        }
        is DocumentScannerViewModel.UiState.DocumentScannerMLKit -> {
            // Both the ML Kit scanner and the fallback scanner hand captures to the same
            // onCaptureResult, and an unsupported device is reported through
            // onDocumentScanningNotSupported.
            DocumentScannerMLKitScreen(
                config = config,
                onDocumentPhotoTaken = onCaptureResult,
                onFeatureNotSupported = onDocumentScanningNotSupported
            )
        }
    }
}
