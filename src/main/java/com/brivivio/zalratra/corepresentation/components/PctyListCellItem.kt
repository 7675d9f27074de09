/*
 * Renders a list row with a title, an optional caption and a leading avatar overlaid by a badge
 * icon, plus a design-time preview of it. Each caller argument is routed into one slot of
 * PctyListCell. Title and caption become the cell content through LabelAndCaption. Avatar text and
 * image URL fill PctyLeadingContent.AvatarData. The three badge parameters fill
 * PctyLeadingContent.BadgeIconData as placeholder drawable, image URL and image GUID respectively.
 * No state is held here, so each recomposition rebuilds the row from its parameters alone.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * 3 Line ListCell
 */
@Composable
fun PctyListCellItem(
    title: String,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier,
    caption: String? = null,
    avatarImageUrl: String? = null,
    avatarText: String? = null,
    badgeText: String? = null,
    badgeDescription: String? = null,
    enabled: Boolean = false,
    @DrawableRes badgeIcon: Int = R.drawable.ic_badge_icon_placeholder,
    titleStyle: TextStyle = legacySubtitle1ListItem,
    titleMaxLines: Int = 2,
    titleColor: Color = legacyTextLinkDefault,
    captionMaxLines: Int = 1,
) {
    // With the defaults, two title lines plus one caption line give the three lines the KDoc
    // names. The caller's modifier reaches only the outer cell; inner parts build fresh modifiers
    // carrying their own test tags. `enabled` defaults to false; only an enabled cell takes
    // clicks.
    PctyListCell(
        modifier = modifier,
        showDivider = false,
        onClick = if (enabled) onItemClick else null,
        cellContent = {
            LabelAndCaption(
                label = {
                    Label(
                        text = title,
                        modifier = Modifier.testTag(ComponentsTestIds.listCellItemTitle),
                        maxLines = titleMaxLines,
                        color = titleColor,
                        style = titleStyle,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                // the caption slot is only filled when a caption is given
                caption = caption?.let {
                    {
                        // The lambda reads `caption`, which smart-casts to non-null because the
                        // parameter cannot change. The colour comes from legacyCaptionListItem
                        // itself, so colour and style stay in step.
                        Caption(
                            text = caption,
                            modifier = Modifier
                                .padding(
                                    top = spacing.space_xs,
                                    end = spacing.space_xl,
                                )
                                .testTag(ComponentsTestIds.listCellItemCaption),
                            maxLines = captionMaxLines,
                            color = legacyCaptionListItem.color,
                            style = legacyCaptionListItem,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                },
                modifier = Modifier
                    .padding(vertical = spacing.space_lg)
                    .padding(end = spacing.space_xl),
            )
        },
        leadingContent = {
            AvatarAndBadgeIcon(
                avatar = PctyLeadingContent.AvatarData(
                    modifier = Modifier
                        .testTag(ComponentsTestIds.listCellItemAvatar),
                    avatarSize = AvatarSize.Default,
                    initials = avatarText,
                    url = avatarImageUrl,
                ),
                badgeIcon = PctyLeadingContent.BadgeIconData(
                    imageSize = PctyIconSize.Xl.value,
                    modifier = Modifier
                        .offset(spacing.space_md, spacing.space_xs)
                        .testTag(
                            ComponentsTestIds.listCellItemBadge,
                        ),
                    placeholderResourceId = badgeIcon,
                    imageUrl = badgeText,
                    imageGuid = badgeDescription,
                ),
            )
        },
    )
}

/**
 * The preview exercises the composable with mostly default parameters, so the row shows the
 * default title style, colour and line limits, the default badge placeholder drawable and no
 * avatar initials.
 */
@Preview
@Composable
private fun PctyListCellItemPreview() {
    // This is passed as the title, which is capped at the default two lines and ellipsized beyond
    // that.
    val title = "3 Line Title â€¢ Title"
    // A non-null caption fills the caption slot, so the preview also shows the padded, single-line
    // caption styled by legacyCaptionListItem.
    val caption = "Caption"

    // The call sits inside LegacyBrivivioTheme, matching the legacy text styles and colours that
    // the row uses by default.
    LegacyBrivivioTheme {
        // Because enabled is left at its false default, PctyListCell receives a null onClick and
        // the empty onItemClick lambda is never attached. badgeText and badgeDescription also stay
        // null, leaving only the placeholder resource for the badge.
        PctyListCellItem(
            title = title,
            caption = caption,
            onItemClick = { },
            avatarImageUrl = "",
        )
    }
}
