package com.brivivio.zalratra.punch.presentation.screens

import androidx.compose.runtime.Composable

/**
 * Lets the punch flow show a location-permission screen without depending on a concrete
 * implementation.
 */
interface PunchLocationPermissionScreenProvider {
    /**
     * @param onPermissionResult called with the result of the permission request
     * @param shouldForecast true to show the screen in location forecasting mode
     */
    @Composable
    fun PunchLocationPermissionsScreen(
        onPermissionResult: (isGranted: Boolean) -> Unit,
        shouldForecast: Boolean
    )
}
