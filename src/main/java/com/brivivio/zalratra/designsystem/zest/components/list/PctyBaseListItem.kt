/*
 * Lays out a zest list item as one horizontal row and renders each optional slot through a small
 * private composable that picks the component with a when over that slot's sealed type.
 * PctyBaseListItem owns the outer row and the weighted text column. LeadingContent,
 * HeadingLeadingContent and TrailingContent turn slot models into concrete components. Every plain
 * icon, whether leading, beside the heading, trailing or inside an icon button, ends in
 * ListItemIcon, which reads a ListItemIconConfig. Nothing is remembered here: all output comes
 * from the parameters and the colors, spacing and typography theme accessors.
 */
package com.brivivio.zalratra.designsystem.zest.components.list

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatar
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDate
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeDateSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumber
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.radio.PctyRadioButtonContent
import com.brivivio.zalratra.designsystem.zest.components.checkbox.PctyCheckboxContent
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.model.ListItemIconConfig
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemBorder
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemHeadingLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingIcon
import com.brivivio.zalratra.designsystem.zest.components.switch_.PctySwitch
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyTrendIndicator
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * The one row layout behind every zest list item: leading content, then the heading (with its own
 * optional leading avatar or icon) over up to two descriptions, then the trailing icon and the
 * trailing content. A null role reads as Default and a null alignment as Top. Slots that are null
 * take no space.
 */
@Composable
internal fun PctyBaseListItem(
    heading: String,
    description: String?,
    description2: String?,
    role: PctyListItemTextRole?,
    headingLeadingContent: PctyListItemHeadingLeadingContent?,
    leadingContent: PctyListItemLeadingContent?,
    trailingIcon: PctyListItemTrailingIcon?,
    trailingContent: PctyListItemTrailingContent?,
    headingMaxLines: Int,
    descriptionMaxLines: Int,
    description2MaxLines: Int,
    alignment: PctyListItemContentAlignment?,
    modifier: Modifier = Modifier,
) {
    // This alignment applies to every direct child of the outer row: leading content, the text
    // column, the trailing icon and trailing content. Only Center maps to CenterVertically. A
    // TrendIndicator trailing item can still override its own placement through align.
    val verticalAlignment = when (alignment) {
        PctyListItemContentAlignment.Center -> Alignment.CenterVertically
        PctyListItemContentAlignment.Top, null -> Alignment.Top
    }
    // spacedBy puts space_lg only between children that are actually emitted, so a slot skipped by
    // its null check leaves no gap behind.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        verticalAlignment = verticalAlignment,
    ) {
        leadingContent?.let { LeadingContent(it) }
        // With weight(1f), the row measures the unweighted leading and trailing children first and
        // gives this column whatever width remains. Long headings and descriptions therefore
        // ellipsize instead of pushing trailing content off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xxs),
        ) {
            // The heading avatar or icon is centred against the heading text whatever alignment
            // the outer row uses.
            Row(
                horizontalArrangement = Arrangement.spacedBy(spacing.space_sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                headingLeadingContent?.let { HeadingLeadingContent(it) }
                Text(
                    modifier = Modifier.shimmerable(),
                    text = heading,
                    color = if (role == PctyListItemTextRole.Critical) {
                        // Only the Critical role switches the heading to the critical colour;
                        // every other role keeps the primary text colour.
                        colors.text.critical.primary
                    } else {
                        colors.text.primary
                    },
                    style = typography.label.baseStrong,
                    maxLines = headingMaxLines,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // A zero line limit hides a description, as contained critical items do.
            listOf(description to descriptionMaxLines, description2 to description2MaxLines)
                .forEach { (text, maxLines) ->
                    if (!text.isNullOrBlank() && maxLines > 0) {
                        // Both descriptions share colour and style and differ only in text and
                        // line limit. A blank string is skipped like null: "   " with limit 2
                        // shows nothing, and "Due today" with limit 0 is skipped as well.
                        Text(
                            modifier = Modifier.shimmerable(),
                            text = text,
                            color = colors.text.secondary,
                            style = typography.body.small,
                            maxLines = maxLines,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
        }
        // The trailing icon is placed before the trailing content, and both follow the weighted
        // column, so they end up at the row's end edge.
        trailingIcon?.let { ListItemIcon(it) }
        trailingContent?.let { TrailingContent(it) }
    }
}

/**
 * Renders the leading slot. The badge date size is fixed at Big rather than taken from the model.
 * The Icon variant goes through ListItemIcon because it is itself a ListItemIconConfig.
 */
@Composable
private fun LeadingContent(content: PctyListItemLeadingContent) {
    when (content) {
        is PctyListItemLeadingContent.BadgeDate -> PctyBadgeDate(
            type = content.type,
            size = PctyBadgeDateSize.Big,
            date = content.date,
            backgroundColor = content.backgroundColor,
            textColor = content.textColor,
        )

        is PctyListItemLeadingContent.Icon -> ListItemIcon(content)
        is PctyListItemLeadingContent.Avatar -> PctyAvatar(style = content.style, size = content.size)
        is PctyListItemLeadingContent.FeaturedIcon -> PctyFeaturedIcon(
            icon = content.icon,
            color = content.color,
            size = content.size,
            contentDescription = content.contentDescription,
        )
    }
}

/**
 * Renders the marker before the heading. The avatar size is fixed at Small, and its optional
 * border goes through the local Modifier.border, so a null border draws nothing.
 */
@Composable
private fun HeadingLeadingContent(content: PctyListItemHeadingLeadingContent) {
    when (content) {
        is PctyListItemHeadingLeadingContent.Avatar -> PctyAvatar(
            style = content.avatar,
            size = PctyAvatarSize.Small,
            modifier = Modifier.border(content.border),
        )

        is PctyListItemHeadingLeadingContent.Icon -> ListItemIcon(content)
    }
}

/**
 * Shared icon renderer that copies icon, size, tint and content description from the config onto
 * PctyIcon. The border is appended after the caller's modifier. In IconButton that puts it after
 * clickable and padding, so it is drawn around the icon itself, inside the padded tap area.
 */
@Composable
private fun ListItemIcon(config: ListItemIconConfig, modifier: Modifier = Modifier) {
    PctyIcon(
        icon = config.icon,
        size = config.size,
        color = config.tint,
        contentDescription = config.contentDescription,
        modifier = modifier.border(config.border),
    )
}

/**
 * Renders the trailing slot; the RowScope receiver is what makes Modifier.align available for
 * TrendIndicator. Variants that emit two composables (TwoIconButtons, TextPlusChevron,
 * BadgePlusChevron) add both straight to the outer row, so the row's space_lg gap separates them.
 */
@Composable
private fun RowScope.TrailingContent(content: PctyListItemTrailingContent) {
    // For Switch, a null onCheckedChange disables the control even when isEnabled is true. The
    // lambda uses a safe call, so a missing handler is never invoked.
    when (content) {
        // Chevron is a single object, so it is matched by value, without is.
        PctyListItemTrailingContent.Chevron -> Chevron()
        is PctyListItemTrailingContent.Icon -> ListItemIcon(content)
        is PctyListItemTrailingContent.OneIconButton -> IconButton(content.icon, content.onClick)
        is PctyListItemTrailingContent.TwoIconButtons -> {
            // Each button keeps its own click handler; the first icon is placed before the second.
            IconButton(content.firstIcon, content.onFirstClick)
            IconButton(content.secondIcon, content.onSecondClick)
        }

        is PctyListItemTrailingContent.TextButton -> PctyButton(
            text = content.text,
            type = content.type,
            onClick = content.onClick,
            size = PctyButtonSize.Small,
        )

        is PctyListItemTrailingContent.Text -> TrailingText(content.title, content.subtitle, content.titleRole)
        is PctyListItemTrailingContent.TextPlusChevron -> {
            TrailingText(content.title, content.subtitle, content.titleRole)
            Chevron()
        }

        is PctyListItemTrailingContent.Switch -> PctySwitch(
            checked = content.isChecked,
            onCheckedChange = { checked -> content.onCheckedChange?.invoke(checked) },
            enabled = content.isEnabled && content.onCheckedChange != null,
        )

        is PctyListItemTrailingContent.BadgePlusChevron -> {
            // This is the same badge call as the plain Badge variant, followed by a chevron.
            PctyBadgeNumber(count = content.count, type = content.type, role = content.role, size = content.size)
            Chevron()
        }

        is PctyListItemTrailingContent.Badge ->
            PctyBadgeNumber(count = content.count, type = content.type, role = content.role, size = content.size)

        is PctyListItemTrailingContent.Tag -> PctyStatusTag(text = content.text, type = content.type)
        is PctyListItemTrailingContent.TrendIndicator -> PctyTrendIndicator(
            text = content.text,
            type = content.type,
            pronounced = content.pronounced,
            modifier = Modifier.align(
                when (content.verticalAlignment) {
                    // Maps the model's own alignment onto Compose alignments. align overrides the
                    // row's verticalAlignment for this child only.
                    PctyListItemTrailingContent.TrendIndicator.VerticalAlignment.Top -> Alignment.Top
                    PctyListItemTrailingContent.TrendIndicator.VerticalAlignment.Center -> Alignment.CenterVertically
                    PctyListItemTrailingContent.TrendIndicator.VerticalAlignment.Bottom -> Alignment.Bottom
                },
            ),
        )

        is PctyListItemTrailingContent.Checkbox -> PctyCheckboxContent(state = content.state)
        is PctyListItemTrailingContent.Radio -> PctyRadioButtonContent(selected = content.isSelected)
        is PctyListItemTrailingContent.FeaturedIcon -> PctyFeaturedIcon(
            icon = content.icon,
            color = content.color,
            size = content.size,
            contentDescription = content.contentDescription,
        )
    }
}

/**
 * Draws an end-aligned title over an optional subtitle. The title follows the same Critical colour
 * rule as the heading, but neither line sets maxLines or overflow. Long trailing text therefore
 * wraps instead of ellipsizing and takes width away from the weighted column.
 */
@Composable
private fun TrailingText(title: String, subtitle: String?, titleRole: PctyListItemTextRole) {
    Column(horizontalAlignment = Alignment.End) {
        Text(
            text = title,
            color = if (titleRole == PctyListItemTextRole.Critical) colors.text.critical.primary else colors.text.primary,
            style = typography.label.baseStrong,
        )
        subtitle?.let { Text(text = it, color = colors.text.secondary, style = typography.body.small) }
    }
}

/**
 * Makes a trailing icon tappable. clickable carries Role.Button for accessibility, and the padding
 * after it widens the tap target by space_xs on each side of the icon.
 */
@Composable
private fun IconButton(icon: PctyListItemTrailingIcon, onClick: () -> Unit) {
    ListItemIcon(
        config = icon,
        modifier = Modifier
            .clickable(role = Role.Button, onClick = onClick)
            .padding(spacing.space_xs),
    )
}

/**
 * Draws a fixed Lg chevron in the secondary content colour, with no content description passed.
 */
@Composable
private fun Chevron() {
    PctyIcon(
        icon = PctyButtonIcon.Zest(ZestIcon.ChevronRight),
        size = PctyIconSize.Lg,
        color = colors.content.secondary,
    )
}

/**
 * Lets callers chain an optional border without checking for null. A null border returns the
 * receiver unchanged; otherwise the two-argument call reaches the foundation border with the
 * config's stroke and shape.
 */
private fun Modifier.border(border: PctyListItemBorder?): Modifier =
    if (border == null) this else border(border.stroke, border.shape)
