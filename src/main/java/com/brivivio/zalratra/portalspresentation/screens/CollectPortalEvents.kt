package com.brivivio.zalratra.portalspresentation.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Returns only when source completes. If source never completes, this suspends until the receiver
 * scope is cancelled.
 */
@Suppress("LongParameterList")
internal suspend fun <T> CoroutineScope.collectPortalEvents(
    source: Flow<T>,
    cameraPermissionState: PermissionState,
    navigator: ScreenNavigator,
    viewModel: PortalBaseViewModel,
    context: Context,
    videoCaptureLauncher: ManagedActivityResultLauncher<*, *>,
    snackbarHostState: SnackbarHostState,
    loadingProblemMessage: String,
    portalFailedToLoad: String,
    multiplePhotosPickerLauncher: ManagedActivityResultLauncher<*, *>,
    singlePhotoPickerLauncher: ManagedActivityResultLauncher<*, *>,
    videoPickerLauncher: ManagedActivityResultLauncher<*, *>,
    sheetState: ModalBottomSheetState,
) {
    // The receiver scope is passed to create, so anything launched with it is cancelled together
    // with this collection, for example at the end of each STARTED repetition.
    val source1 = source
    // The collector handles each event within the scope of the current lifecycle repetition.
    source1.collect(
        collector = create(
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
