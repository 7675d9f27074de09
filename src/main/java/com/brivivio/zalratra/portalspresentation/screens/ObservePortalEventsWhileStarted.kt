/*
 * Ties portal event collection to a lifecycle, so events are collected only while the lifecycle is
 * at least STARTED. Each drop below STARTED cancels the running collection, and a fresh one starts
 * on the next start. The call suspends until the lifecycle is destroyed, so callers should run it
 * in a coroutine of its own rather than await it before other work.
 */
package com.brivivio.zalratra.portalspresentation.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.flow.Flow

/**
 * Every argument is passed by name to collectPortalEvents, so the different argument order below
 * changes nothing.
 */
@Suppress("LongParameterList")
internal suspend fun <T : PctyUiEvent> Lifecycle.observePortalEventsWhileStarted(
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
    // repeatOnLifecycle gives each STARTED period a fresh scope as the receiver. A new collector
    // is therefore built on every restart, and work launched in an earlier period is already
    // cancelled.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Events emitted while below STARTED reach no collector here; whether they are kept
        // depends on how source is built.
        collectPortalEvents(
            context = context,
            navigator = navigator,
            viewModel = viewModel,
            loadingProblemMessage = loadingProblemMessage,
            portalFailedToLoad = portalFailedToLoad,
            snackbarHostState = snackbarHostState,
            sheetState = sheetState,
            videoCaptureLauncher = videoCaptureLauncher,
            multiplePhotosPickerLauncher = multiplePhotosPickerLauncher,
            cameraPermissionState = cameraPermissionState,
            singlePhotoPickerLauncher = singlePhotoPickerLauncher,
            videoPickerLauncher = videoPickerLauncher,
            source = source,
        )
    }
}
