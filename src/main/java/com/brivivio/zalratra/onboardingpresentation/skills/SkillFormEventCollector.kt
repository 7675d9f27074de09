/*
 * Turns each UI event from the skill form's event flow into a new coroutine whose body is a
 * SkillFormEventHandler built from that event. The collector holds the view model, context,
 * snackbar state, error texts, navigators, camera permission and both file-picker launchers, and
 * passes them unchanged to every handler. emit returns right after launching, so a slow handler
 * does not delay later events and several handlers can run at once. Null events are passed on to
 * the handler as they are.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.SnackbarHostState
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Handlers launched in scope live only as long as scope does, so cancelling it also cancels any
 * handler still running.
 */
internal class SkillFormEventCollector(
    private val scope: CoroutineScope,
    private val viewModel: SkillFormViewModel,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val attachmentDownloadErrorSnackbarText: String,
    private val genericErrorMessage: String,
    private val resultNavigator: ResultBackNavigator<String?>,
    private val navigator: OnboardingScreenNavigator,
    private val cameraPermissionState: PermissionState,
    private val documentsPicker: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val galleryPickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>
) : FlowCollector<PctyUiEvent?> {
    // Each event is handled in its own coroutine so collection is never blocked.
    override suspend fun emit(event: PctyUiEvent?) {
        // The handler is called once per event and its result is the launch block, so it runs with
        // the new coroutine's scope as receiver and each event gets its own handler.
        scope.launch(
            block = SkillFormEventHandler(
                event = event,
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
