package com.brivivio.zalratra.corepresentation.permissions.location

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Runs after every successful composition, so the camera request is launched again whenever this
 * recomposes.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequestCameraPermission(onPermissionResult: (Boolean) -> Unit) {
    val permissionState =
        rememberPermissionState(permission = Manifest.permission.CAMERA) { permissionGranted ->
            onPermissionResult(permissionGranted)
        }

    SideEffect {
        permissionState.launchPermissionRequest()
    }
}
