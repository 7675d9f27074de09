/*
 * Renders a contained list row with a featured icon, a title, up to two text lines and a trailing
 * chevron that can carry a numeric badge. ListItem passes its parameters to the design system's
 * contained list item and picks the trailing content from count. The private preview renders one
 * row per configuration from PreviewConfigurationProvider.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberRole
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberType
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent

/**
 * The subtitle fills the list item's second description slot. Description and subtitle default to
 * empty strings, and count defaults to Hidden, which leaves only the chevron.
 */
@Composable
fun ListItem(
    icon: ZestIcon,
    iconColor: PctyFeaturedIconColor,
    title: String,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
    description: String = "",
    subtitle: String = "",
    count: ListItemCount = ListItemCount.Hidden,
) {
    PctyContainedListItem(
        leadingContent = PctyListItemLeadingContent.FeaturedIcon(
            icon = icon,
            color = iconColor,
        ),
        title = title,
        description = description,
        description2 = subtitle,
        // A non-zero visible count shows a badge next to the chevron
        trailingContent = if (count is ListItemCount.Visible && count.number != 0) {
            // Highlighting changes role and size together. For example, Visible(5, highlighted =
            // true) gives an Info, Small solid badge showing 5, and an unhighlighted 5 gets
            // Default role and size.
            PctyListItemTrailingContent.BadgePlusChevron(
                count = count.number,
                type = PctyBadgeNumberType.Solid,
                role = if (count.highlighted) PctyBadgeNumberRole.Info else PctyBadgeNumberRole.Default,
                size = if (count.highlighted) PctyBadgeNumberSize.Small else PctyBadgeNumberSize.Default,
            )
        } else {
            // Used for Hidden and for a Visible count of zero, so a zero count never shows a
            // badge.
            PctyListItemTrailingContent.Chevron
        },
        backgroundColor = backgroundColor,
        modifier = modifier,
    )
}

@Composable
@Preview
private fun Preview(
    @PreviewParameter(provider = PreviewConfigurationProvider::class) configuration: PreviewConfiguration,
) {
    // The icon, colour and background are fixed, so previews differ only in title, description and
    // count.
    ListItem(
        icon = ZestIcon.CheckmarkCircle,
        iconColor = PctyFeaturedIconColor.Teal,
        title = configuration.title,
        description = configuration.description,
        backgroundColor = Color.Transparent,
        count = configuration.count,
    )
}
