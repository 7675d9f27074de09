/*
 * Implements PunchLocationPermissionScreenProvider by forwarding to the top-level
 * PunchLocationPermissionsScreen composable in this package. Callers holding only the provider
 * interface can show the screen this way.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.punch.presentation.screens.PunchLocationPermissionScreenProvider

@IgnoreByKover
class PunchLocationPermissionScreenProviderImpl :
    PunchLocationPermissionScreenProvider {
    /**
     * Both arguments are passed through unchanged, and nothing else is added.
     */
    @Composable
    override fun PunchLocationPermissionsScreen(
        onPermissionsUpdate: (Boolean) -> Unit,
        shouldForecast: Boolean
    ) {
        // Package-qualified so the top-level screen is called instead of this member
        com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationPermissionsScreen(onPermissionsUpdate, shouldForecast)
    }
}
