/*
 * Holds one composable lambda, run with an AnimatedVisibilityScope receiver, that draws a
 * PctyBanner warning about approximate location being enabled.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow.location

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium

internal object ComposableSingletonsPunchLocationPermissionsScreenKt {
    @Suppress("MagicNumber")
    val lambda_464167650: @Composable AnimatedVisibilityScope.() -> Unit =
        @Composable {
            // The icon comes from the imported design-system R, while the text names the punchv2 R
            // in full because only one R can be imported under that name.
            PctyBanner(
                icon = painterResource(id = R.drawable.ic_warning),
                text = stringResource(id = com.brivivio.zalratra.punchv2.R.string.punch_location_permissions_approximate_enabled_banner),
                color = legacyMessagingWarningMedium
            )
        }
}
