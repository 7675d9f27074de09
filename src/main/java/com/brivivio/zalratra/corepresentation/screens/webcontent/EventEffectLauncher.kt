/*
 * Connects a flow of UI events to their side effects on the web-content screen. Each event
 * collected from source is handed to an EventEffectCollector bound to the calling coroutine scope.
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
import kotlinx.coroutines.flow.Flow

@OptIn(ExperimentalPermissionsApi::class)
internal suspend fun CoroutineScope.collectEvents(
    source: Flow<PctyUiEvent>,
    cameraPermissionState: PermissionState,
    navigateToCameraScreen: () -> Unit,
    viewModel: I9EmploymentVerificationWebContentViewModel,
    documentPickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    galleryPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    navigateToCameraAccessScreen: () -> Unit,
    context: Context,
) {
    // collect suspends until source completes or the scope is cancelled. The receiver scope is
    // passed as this, so per-event handlers run as its children.
    source.collect(
        EventEffectCollector(
            this,
            cameraPermissionState,
            navigateToCameraScreen,
            viewModel,
            documentPickerLauncher,
            galleryPickerLauncher,
            navigateToCameraAccessScreen,
            context,
        ),
    )
}
