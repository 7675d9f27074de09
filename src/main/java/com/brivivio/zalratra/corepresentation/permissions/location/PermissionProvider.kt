package com.brivivio.zalratra.corepresentation.permissions.location

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState

/**
 * Runs once when this enters the composition, so the camera request is not launched again when
 * this recomposes.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun RequestCameraPermission(onPermissionResult: (Boolean) -> Unit) {
    val permissionState =
        rememberPermissionState(permission = Manifest.permission.CAMERA) { permissionGranted ->
            onPermissionResult(permissionGranted)
        }

    LaunchedEffect(Unit) {
        permissionState.launchPermissionRequest()
    }
}
