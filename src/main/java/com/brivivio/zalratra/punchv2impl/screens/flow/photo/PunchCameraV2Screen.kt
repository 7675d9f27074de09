/*
 * Shows a front-facing camera and returns the chosen photo's Uri to the previous destination. A
 * TakePhotoViewModel is resolved from a Koin scope, and the camera buttons are forwarded to it.
 * Its uiEvent stream is collected while the screen is STARTED, and a Photo event navigates back
 * with that uri. A preview error navigates back with no result.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.photo

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.camera.CameraScreen
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PunchCameraV2Screen(
    resultBackNavigator: ResultBackNavigator<Uri>,
) {
    // The class reference itself is checked against GlobalViewModel to pick the Koin scope
    val scope = if (TakePhotoViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel = koinViewModel<TakePhotoViewModel>(scope = scope)

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(uiEvent) {
        // Collection is cancelled below STARTED and restarted on return, so events are not handled
        // while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event runs in its own child coroutine, so collect can take the next event
                // without waiting for the handler.
                launch {
                    when (it) {
                        is TakePhotoViewModel.UiEvent.Photo -> {
                            resultBackNavigator.navigateBack(it.uri)
                        }
                    }
                }
            }
        }
    }

    CameraScreen(
        isFrontCamera = true,
        onUsePhotoButtonClick = { uri, _ -> viewModel.onUsePhotoButtonClick(uri) },
        onCameraPreviewError = { resultBackNavigator.navigateBack() },
        onTakePhotoButtonClick = viewModel::onTakePhotoButtonClick,
        onRetakeButtonClick = viewModel::onRetakeButtonClick,
    )
}
