/*
 * Shows the rear camera and hands the photo the user confirms back to the previous screen as a
 * FormFieldCameraResult. The URI goes to the view model, which emits a ReturnResult event that
 * this screen collects and turns into navigateBack carrying the URI. A preview error navigates
 * back with no result.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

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
fun FormFieldCameraScreen(navigator: ResultBackNavigator<FormFieldCameraResult>) {
    // The check is made on the class object, so the user session scope is the one used here
    val koinScope = if (FormFieldCameraViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel = koinViewModel<FormFieldCameraViewModel>(scope = koinScope)
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the view model's event flow, so collection starts once per view model rather than
    // on every recomposition; events are only collected while the screen is at least STARTED.
    LaunchedEffect(viewModel.uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.uiEvent.collect {
                launch {
                    when (it) {
                        is FormFieldCameraViewModel.UiEvent.ReturnResult -> {
                            navigator.navigateBack(FormFieldCameraResult(it.photoUri))
                        }
                    }
                }
            }
        }
    }

    CameraScreen(
        isFrontCamera = false,
        onUsePhotoButtonClick = { photoUri, _ -> viewModel.onPhotoTaken(photoUri) },
        onCameraPreviewError = { navigator.navigateBack() },
    )
}
