/*
 * Adapts handleEvent into a FlowCollector so a flow of UI events can be collected directly. Every
 * emitted event goes to handleEvent together with the permission state, navigation callbacks, view
 * model, pickers and context the collector was built with.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

@OptIn(ExperimentalPermissionsApi::class)
internal class EventEffectCollector(
    private val scope: CoroutineScope,
    private val cameraPermissionState: PermissionState,
    private val navigateToCameraScreen: () -> Unit,
    private val viewModel: I9EmploymentVerificationWebContentViewModel,
    private val documentPickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val galleryPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val navigateToCameraAccessScreen: () -> Unit,
    private val context: Context,
) : FlowCollector<PctyUiEvent> {
    // Each event is handled in its own coroutine launched in the collecting scope
    override suspend fun emit(value: PctyUiEvent) {
        // Launching instead of calling handleEvent inline lets emit return at once, so slow
        // handling does not hold up the upstream flow. Because scope is the one collection runs
        // in, cancelling it ends both collection and any handlers still pending.
        scope.launch {
            handleEvent(
                value,
                cameraPermissionState,
                navigateToCameraScreen,
                viewModel,
                documentPickerLauncher,
                galleryPickerLauncher,
                navigateToCameraAccessScreen,
                context,
            )
        }
    }
}
