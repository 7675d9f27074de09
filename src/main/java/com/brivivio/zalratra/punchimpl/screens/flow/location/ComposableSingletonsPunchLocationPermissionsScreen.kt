/*
 * Holds one shared composable lambda that draws a warning banner with the warning icon, the
 * approximate-location banner text and the warning colour. It sits in an object so the same lambda
 * instance is reused.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.location

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium

@Suppress("detekt:ClassName")
internal object ComposableSingletonsPunchLocationPermissionsScreenKt {
    /**
     * The AnimatedVisibilityScope receiver means this can only run as the content of an
     * AnimatedVisibility block.
     */
    val `lambda$465453210`: @Composable AnimatedVisibilityScope.() -> Unit = {
        PctyBanner(
            icon = painterResource(R.drawable.ic_warning),
            message = stringResource(com.brivivio.zalratra.punch.R.string.punch_location_permissions_approximate_enabled_banner),
            color = legacyMessagingWarningMedium,
        )
    }
}
