/*
 * Shows the camera and returns the chosen photo to the previous screen as a SkillFormCameraResult.
 * The view model is resolved from a Koin scope, and its one-shot events are collected while the
 * screen is started. Pressing "use photo" goes to the view model. The view model emits
 * ReturnResult, and the collector turns that into a back navigation carrying the Uri.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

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
import org.koin.core.scope.Scope

@Composable
internal fun SkillFormCameraScreen(
    navigator: ResultBackNavigator<SkillFormCameraResult>,
) {
    // Global view models live in the global scope, everything else in the user session scope
    val scope: Scope = if (SkillFormCameraViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // koinViewModel looks up the view model in the scope chosen above, so its lifetime follows
    // that scope's definitions.
    val viewModel: SkillFormCameraViewModel = koinViewModel(scope = scope)

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if the view model hands out a
    // different flow.
    LaunchedEffect(uiEvent) {
        // Collection pauses when the lifecycle drops below STARTED and resumes on return, so
        // navigation is not attempted while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is SkillFormCameraViewModel.UiEvent.ReturnResult -> navigator.navigateBack(
                            result = SkillFormCameraResult(photoUri = event.photoUri)
                        )
                    }
                }
            }
        }
    }

    // Only the photo Uri from the click is forwarded; the callback's second argument is ignored.
    CameraScreen(
        false,
        onUsePhotoButtonClick = { photoUri, _ -> viewModel.onPhotoTaken(photoUri) },
        onCameraPreviewError = { navigator.navigateBack() },
    )
}
