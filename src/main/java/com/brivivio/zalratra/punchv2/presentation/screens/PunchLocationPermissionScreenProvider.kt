/*
 * Declares a composable location-permission screen that reports its outcome through a Boolean
 * callback.
 */
package com.brivivio.zalratra.punchv2.presentation.screens

import androidx.compose.runtime.Composable

interface PunchLocationPermissionScreenProvider {
    @Composable
    fun PunchLocationPermissionsScreen(
        onResult: (Boolean) -> Unit,
        isEmergencyPunch: Boolean
    )
}
