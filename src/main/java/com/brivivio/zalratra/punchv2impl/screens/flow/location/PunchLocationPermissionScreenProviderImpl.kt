/*
 * Implements PunchLocationPermissionScreenProvider by forwarding to the top-level
 * PunchLocationPermissionsScreen composable of this package.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.punchv2.presentation.screens.PunchLocationPermissionScreenProvider

@IgnoreByKover
class PunchLocationPermissionScreenProviderImpl :
    PunchLocationPermissionScreenProvider {
    /**
     * onPermissionsUpdate is passed through unchanged, while approximateEnabled reaches the called
     * screen only under the name addOnboarding.
     */
    @Composable
    override fun PunchLocationPermissionsScreen(
        onPermissionsUpdate: (approximateEnabled: Boolean) -> Unit,
        approximateEnabled: Boolean
    ) {
        // Qualified so the top-level screen is called instead of this member.
        com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationPermissionsScreen(
            onPermissionsUpdate = onPermissionsUpdate,
            addOnboarding = approximateEnabled
        )
    }
}
