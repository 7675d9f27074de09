/*
 * Collects the Obdavia screen's events only while the lifecycle is at least STARTED.
 * repeatOnLifecycle starts a fresh collection each time that state is reached and cancels it when
 * the lifecycle drops below it. This function suspends until the lifecycle is destroyed, so
 * callers should launch it from a coroutine tied to the screen.
 */
package com.brivivio.zalratra.airbaseimpl.presentation

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.airbaseimpl.domain.UserAction
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import kotlinx.coroutines.flow.Flow

@OptIn(ExperimentalPermissionsApi::class)
internal suspend fun observeObdaviaScreenEvents(
    lifecycle: Lifecycle,
    source: Flow<UserAction>,
    cameraPermissionState: PermissionState,
    navigator: ScreenNavigator,
    viewModel: ObdaviaViewModel,
    context: Context,
    multiplePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, List<@JvmSuppressWildcards Uri>>,
    singleFilePickerLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    snackbarHostState: SnackbarHostState
) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectObdaviaScreenEvents(
            source,
            cameraPermissionState,
            navigator,
            viewModel,
            context,
            multiplePickerLauncher,
            singleFilePickerLauncher,
            snackbarHostState
        )
    }
}
