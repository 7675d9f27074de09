/*
 * Renders the scheduling dashboard's availability entry as a clickable list row with a clock icon,
 * an orange featured color, a localized title and description, and the secondary background color.
 * A preview wraps the row in the legacy theme.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.components.ListItem

/**
 * The caller's modifier is extended with clickable, so a tap anywhere on the row invokes onClick.
 */
@Composable
fun Availability(onClick: () -> Unit, modifier: Modifier = Modifier) {
    ListItem(
        icon = ZestIcon.Clock,
        iconColor = PctyFeaturedIconColor.Orange,
        title = stringResource(R.string.scheduling_dashboard_availability),
        description = stringResource(R.string.scheduling_dashboard_availability_description),
        backgroundColor = colors.background.secondary,
        modifier = modifier.clickable(onClick = onClick),
    )
}

/**
 * Preview inside LegacyBrivivioTheme with a no-op click handler.
 */
@Composable
fun AvailabilityPreview() = LegacyBrivivioTheme {
    // The empty lambda keeps the row clickable, but a tap does nothing.
    Availability(onClick = {})
}
