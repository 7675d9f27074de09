/*
 * Collects the skill form's event flow only while the given lifecycle is at least STARTED, sending
 * each event through a SkillFormEventCollector. Collection stops when the lifecycle drops below
 * STARTED and starts again when it returns. Whether events emitted while stopped are kept depends
 * on the source flow.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until the lifecycle is DESTROYED, so the calling coroutine stays occupied for the whole
 * life of the screen.
 */
internal suspend fun observeEvents(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent?>,
    viewModel: SkillFormViewModel,
    context: Context,
    snackbarHostState: SnackbarHostState,
    attachmentDownloadErrorSnackbarText: String,
    genericErrorMessage: String,
    resultNavigator: ResultBackNavigator<String?>,
    navigator: OnboardingScreenNavigator,
    cameraPermissionState: PermissionState,
    documentsPicker: ManagedActivityResultLauncher<Array<String>, Uri?>,
    galleryPickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>
) {
    // Runs the block each time the lifecycle reaches STARTED and cancels it when the lifecycle
    // drops below STARTED.
    lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        // A fresh collector is built on each restart and given this block's scope, so handlers
        // still running when collection stops are cancelled with it.
        source.collect(
            collector = SkillFormEventCollector(
                scope = this,
                viewModel = viewModel,
                context = context,
                snackbarHostState = snackbarHostState,
                attachmentDownloadErrorSnackbarText = attachmentDownloadErrorSnackbarText,
                genericErrorMessage = genericErrorMessage,
                resultNavigator = resultNavigator,
                navigator = navigator,
                cameraPermissionState = cameraPermissionState,
                documentsPicker = documentsPicker,
                galleryPickerLauncher = galleryPickerLauncher,
            )
        )
    }
}
