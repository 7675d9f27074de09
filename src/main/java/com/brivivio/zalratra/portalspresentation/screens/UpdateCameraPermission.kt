package com.brivivio.zalratra.portalspresentation.screens

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.corepresentation.permissions.isGranted

@Suppress("NOTHING_TO_INLINE")
@OptIn(ExperimentalPermissionsApi::class)
internal suspend inline fun updateCameraPermission(
    viewModel: PortalBaseViewModel,
    cameraPermissionState: PermissionState
) {
    // Reads the grant at call time, so the view model sees changes only when this runs again.
    viewModel.onCameraPermissionChange(
        isGranted = cameraPermissionState.isGranted
    )
}
