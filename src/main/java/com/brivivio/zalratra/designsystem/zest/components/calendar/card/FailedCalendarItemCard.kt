/*
 * Shows a calendar entry that failed to load as a critical list item with a red exclamation icon.
 * Tapping anywhere on the row, or its reset action, calls onRetry. A remembered interaction source
 * and a ripple are handed to clickable, so pressing the row gives visible feedback.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyCriticalContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.theme.colors

@Composable
fun FailedCalendarItemCard(
    title: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The ripple is unbounded with a 16dp radius, so it draws as a fixed-size circle and is not
    // clipped to the row's bounds.
    val indication = ripple(
        color = colors.content.primary,
        bounded = false,
        radius = 16.dp,
    )

    // onRetry is wired twice, as the reset action and as the row's click handler. The caller's
    // modifier is applied before clickable.
    PctyCriticalContainedListItem(
        title = title,
        onResetClick = onRetry,
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = indication,
                onClick = onRetry,
                role = Role.Button
            ),
        leadingContent = PctyListItemLeadingContent.FeaturedIcon(
            icon = ZestIcon.ExclamationDiamondFill,
            color = PctyFeaturedIconColor.Red,
            contentDescription = stringResource(id = R.string.failed_calendar_item_action_button_retry)
        )
    )
}

/**
 * Preview with a fixed title and a no-op retry.
 */
@Preview
@Composable
fun FailedCalendarItemCardPreview() {
    FailedCalendarItemCard(
        title = "Calendar event failed to load",
        onRetry = { },
    )
}
