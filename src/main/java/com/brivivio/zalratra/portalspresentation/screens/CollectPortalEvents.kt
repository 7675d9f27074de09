/*
 * Feeds every event from a portal screen's UI event flow into a new PortalBaseEventCollector,
 * which gets the caller's coroutine scope and all the screen objects it needs. These include the
 * permission state, navigator, view model, snackbar, sheet state and the camera and media picker
 * launchers. Events reach the collector one at a time, in the order they are emitted, because
 * collect does not hand over the next event until the collector's emit has returned.
 */
package com.brivivio.zalratra.portalspresentation.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The suppression covers the thirteen parameters. Each one except source goes unchanged into the
 * collector. The call suspends for as long as source emits: it returns when the flow completes,
 * and it ends with a CancellationException when the calling scope is cancelled.
 */
@Suppress("LongParameterList")
internal suspend fun <T : PctyUiEvent> CoroutineScope.collectPortalEvents(
    source: Flow<T>,
    cameraPermissionState: PermissionState,
    navigator: ScreenNavigator,
    viewModel: PortalBaseViewModel,
    context: Context,
    videoCaptureLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    snackbarHostState: SnackbarHostState,
    loadingProblemMessage: String,
    portalFailedToLoad: String,
    multiplePhotosPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<@JvmSuppressWildcards Uri>>,
    singlePhotoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    videoPickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    sheetState: ModalBottomSheetState,
) {
    // The receiver scope is passed to the collector, so anything launched with it is cancelled
    // together with this collection, for example at the end of each STARTED repetition.
    // The collector handles each event within the scope of the current lifecycle repetition.
    source.collect(
        collector = PortalBaseEventCollector(
            scope = this,
            cameraPermissionState = cameraPermissionState,
            navigator = navigator,
            viewModel = viewModel,
            context = context,
            videoCaptureLauncher = videoCaptureLauncher,
            snackbarHostState = snackbarHostState,
            loadingProblemMessage = loadingProblemMessage,
            portalFailedToLoad = portalFailedToLoad,
            multiplePhotosPickerLauncher = multiplePhotosPickerLauncher,
            singlePhotoPickerLauncher = singlePhotoPickerLauncher,
            videoPickerLauncher = videoPickerLauncher,
            sheetState = sheetState,
        )
    )
}
