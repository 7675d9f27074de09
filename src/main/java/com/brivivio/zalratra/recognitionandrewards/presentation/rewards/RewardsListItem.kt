/*
 * Builds the Compose list rows for rewards. Each row is a PctyListCell with three slots: an avatar
 * on the left, a title and caption in the middle, and on the right a title above either a pending
 * tag or an optional caption. The two public composables take the same data and differ only in
 * whether the avatar carries a recognition badge. Both pass their parameters straight into the
 * shared private slot builders, so the two row kinds always lay out the same way. Nothing is
 * remembered between recompositions, and every row is rebuilt from its arguments alone.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.components.colorForInitials
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.body2Bold
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.TextLight
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge

/**
 * Row with a plain avatar. The default avatarBackgroundColor is derived from the initials, and
 * null initials fall back to an empty string, so the caller never has to pass a color.
 */
@Composable
fun RewardsListItem(
    leadingTitle: String,
    leadingCaption: String,
    trailingTitle: String,
    isPending: Boolean,
    trailingCaption: String? = null,
    initials: String? = null,
    avatarUrl: String? = null,
    @DrawableRes avatarPlaceholderResourceId: Int? = null,
    avatarBackgroundColor: Color = colorForInitials(initials ?: ""),
    showDivider: Boolean = false,
) {
    // The leading title and caption fill the middle slot, and isPending and trailingCaption decide
    // what sits under the trailing title.
    PctyListCell(
        cellContent = { CellContent(leadingTitle, leadingCaption) },
        showDivider = showDivider,
        leadingContent = {
            LeadingContent(
                initials = initials,
                avatarUrl = avatarUrl,
                avatarPlaceholderResourceId = avatarPlaceholderResourceId,
                avatarBackgroundColor = avatarBackgroundColor,
            )
        },
        trailingContent = {
            TrailingContent(
                title = trailingTitle,
                isPending = isPending,
                caption = trailingCaption,
            )
        },
    )
}

/**
 * Same row, but with a badge over the avatar. A null badge is allowed; its image URL and GUID are
 * then both passed as null, so only the placeholder resource id is set for the badge icon.
 */
@Composable
fun RewardsListItemWithBadge(
    leadingTitle: String,
    leadingCaption: String,
    trailingTitle: String,
    isPending: Boolean,
    badge: RecognitionBadge?,
    trailingCaption: String? = null,
    initials: String? = null,
    avatarUrl: String? = null,
    @DrawableRes avatarPlaceholderResourceId: Int? = null,
    avatarBackgroundColor: Color = colorForInitials(initials ?: ""),
    showDivider: Boolean = false,
) {
    PctyListCell(
        cellContent = { CellContent(leadingTitle, leadingCaption) },
        showDivider = showDivider,
        leadingContent = {
            LeadingContent(
                initials = initials,
                avatarUrl = avatarUrl,
                badge = badge,
                avatarPlaceholderResourceId = avatarPlaceholderResourceId,
                avatarBackgroundColor = avatarBackgroundColor,
                showAvatarWithBadge = true,
            )
        },
        trailingContent = {
            TrailingContent(
                title = trailingTitle,
                isPending = isPending,
                caption = trailingCaption,
            )
        },
    )
}

@Composable
private fun LeadingContent(
    initials: String? = null,
    avatarUrl: String? = null,
    badge: RecognitionBadge? = null,
    showAvatarWithBadge: Boolean = false,
    @DrawableRes avatarPlaceholderResourceId: Int? = null,
    avatarBackgroundColor: Color = colorForInitials(initials ?: ""),
) {
    // showAvatarWithBadge defaults to false, so RewardsListItem, which never sets it, always gets
    // the plain Avatar branch.
    if (showAvatarWithBadge) {
        PctyLeadingContent.AvatarAndBadgeIcon(
            avatar = PctyLeadingContent.AvatarData(
                url = avatarUrl,
                placeholderResourceId = avatarPlaceholderResourceId,
                initials = initials,
                backgroundColor = avatarBackgroundColor,
            ),
            badgeIcon = PctyLeadingContent.BadgeIconData(
                modifier = Modifier.offset(
                    x = MaterialTheme.spacing.xs,
                    y = MaterialTheme.spacing.xxs,
                ),
                imageUrl = badge?.imageUrl,
                imageGuid = badge?.imageGuid,
                placeholderResourceId = CoreR.drawable.ic_badge_icon_placeholder,
            ),
        )
    } else {
        // The plain branch fixes the size at AvatarSize.Medium, and callers cannot change it.
        PctyLeadingContent.Avatar(
            size = AvatarSize.Medium,
            url = avatarUrl,
            placeholderResourceId = avatarPlaceholderResourceId,
            initials = initials,
            backgroundColor = avatarBackgroundColor,
        )
    }
}

/**
 * Declared as an extension on PctyCellContent so that LabelAndCaption, Label and Caption resolve
 * from that receiver's scope. It is internal rather than private so other files in the module can
 * reuse the same middle-slot layout. The title is limited to one line and the caption to two, and
 * both end with an ellipsis when cut off.
 */
@Composable
internal fun PctyCellContent.CellContent(title: String, caption: String) {
    LabelAndCaption(
        label = {
            Label(
                text = title,
                maxLines = 1,
                style = body2Bold,
                overflow = TextOverflow.Ellipsis,
            )
        },
        caption = {
            Caption(
                text = caption,
                maxLines = 2,
                color = TextLight,
                overflow = TextOverflow.Ellipsis,
            )
        },
        modifier = Modifier.padding(end = MaterialTheme.spacing.xxs),
    )
}

@Composable
private fun TrailingContent(
    title: String,
    isPending: Boolean,
    caption: String?,
) {
    // The trailing label sets no overflow, unlike the middle title, so a long amount is cut off by
    // the label's own default.
    PctyTrailingContent.LabelAndCaption(
        label = {
            PctyTrailingContent.Label(
                text = title,
                maxLines = 1,
                style = body2Bold,
            )
        },
        caption = {
            when {
                // A pending row shows the localized pending tag and ignores any caption. If the
                // row is not pending and the caption is null, the caption slot draws nothing and
                // only the title remains.
                isPending -> {
                    PctyTag(
                        title = stringResource(
                            id = R.string.rnr_rewards_card_pending_list_item,
                        ),
                        type = PctyTagType.PendingMedium,
                    )
                }
                // The caption is shown on one line in the light text color, and only when it is
                // not null and the row is not pending.
                caption.isNotNull() -> {
                    PctyTrailingContent.Caption(
                        text = caption,
                        maxLines = 1,
                        color = TextLight,
                    )
                }
            }
        },
    )
}

@Composable
@Preview
private fun RewardsListItemPreview() {
    BrivivioTheme {
    }
}

@Composable
@Preview
private fun RewardsListItemWithBadgePreview() {
    BrivivioTheme {
    }
}

@Composable
@Preview
private fun PendingRewardsListItemPreview() {
    BrivivioTheme {
    }
}

@Composable
@Preview
private fun CellContentPreview() {
    BrivivioTheme {
    }
}
