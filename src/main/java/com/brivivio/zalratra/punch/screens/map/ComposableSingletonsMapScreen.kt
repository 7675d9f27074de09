/*
 * Holds two composable lambdas for the map screen, each reading its text from string resources
 * when composed. The first sets the top bar title inside a PctyTopBarLabelContent receiver. The
 * second draws the my-location button's icon tinted with fabIconColor.
 */
package com.brivivio.zalratra.punch.screens.map

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.theme.fabIconColor
import com.brivivio.zalratra.punch.R

/**
 * Both fields are var, so any code in the module can replace a lambda, and callers compose
 * whichever value is current.
 */
object `ComposableSingletons$MapScreenKt` {

    // Title label of the map screen top bar
    internal var lambda_1: @Composable PctyTopBarLabelContent.() -> Unit =
    {
        PctyTopBarTextLabel(stringResource(id = com.brivivio.zalratra.punch.R.string.punch_map_screen_title))
    }

    // Icon of the "my location" button
    internal var lambda_2: @Composable () -> Unit =
    {
        Icon(
            painter = painterResource(R.drawable.ic_gps_inside_punch_area),
            contentDescription = stringResource(id = R.string.punch_map_my_location_button),
            tint = fabIconColor
        )
    }
}
