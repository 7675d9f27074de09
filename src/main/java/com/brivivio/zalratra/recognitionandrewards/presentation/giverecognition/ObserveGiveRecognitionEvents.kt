/*
 * Connects the give-recognition screen's event flow to a GiveRecognitionScreenEventCollector. The
 * collector is built from the screen's navigators, activity-result launchers, camera permission
 * state, snackbar host and view model. The suspending call returns only once the lifecycle is
 * destroyed. Each time the lifecycle reaches STARTED, a new collector subscribes to the flow, and
 * dropping below STARTED cancels that collection.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.Flow

// Screen events are only collected while the lifecycle is at least STARTED.
internal suspend fun observeGiveRecognitionEvents(
    lifecycle: Lifecycle,
    source: Flow<GiveRecognitionScreenEvent>,
    navigateUp: (Cancelable) -> Unit,
    navigator: ScreenNavigator,
    context: Context,
    mediaPickerLauncher: ManagedActivityResultLauncher<*, *>,
    cameraPermissionState: PermissionState,
    takePictureLauncher: ManagedActivityResultLauncher<*, *>,
    captureVideoLauncher: ManagedActivityResultLauncher<*, *>,
    snackbarHostState: SnackbarHostState,
    dropBottomSheetOpenEventsUntilResumed: MutableState<Boolean>,
    resultNavigator: ResultBackNavigator<GiveRecognitionResult>,
    viewModel: GiveRecognitionViewModel,
) = lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // The collector receives the repeatOnLifecycle block's own scope, so any coroutines it
    // launches are cancelled with the collection when the lifecycle drops below STARTED. The
    // MutableState flag, launchers and view model belong to the caller, so their state carries
    // over between restarts, while each restart builds a new collector.
    source.collect(
        GiveRecognitionScreenEventCollector(
            scope = this,
            navigateUp = navigateUp,
            navigator = navigator,
            context = context,
            mediaPickerLauncher = mediaPickerLauncher,
            cameraPermissionState = cameraPermissionState,
            takePictureLauncher = takePictureLauncher,
            captureVideoLauncher = captureVideoLauncher,
            snackbarHostState = snackbarHostState,
            dropBottomSheetOpenEventsUntilResumed = dropBottomSheetOpenEventsUntilResumed,
            resultNavigator = resultNavigator,
            viewModel = viewModel,
        )
    )
}
