/*
 * Builds the list rows for rewards transactions: a cash redemption to a bank account, a gift card
 * redemption, and a boost sent to a recipient. Each public row function fills the same three
 * PctyListCell slots: a title over an optional caption, a leading image, and a trailing amount.
 * The private helpers keep text style, line limits and ellipsis the same across every row kind.
 * TrailingContent decides whether the amount is followed by a pending tag, the caller's caption or
 * nothing. The preview functions render each row kind under LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.components.colorForInitials
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.R as RecognitionR

/**
 * Row for a cash redemption, with a fixed title from a string resource and the bank account text
 * as its caption. Unlike the gift card row, it passes no onClick to PctyListCell.
 */
@Composable
fun CashRedemptionTransaction(
    bankAccount: String,
    amount: String,
    isPending: Boolean,
    showDivider: Boolean,
    caption: String?
) {
    // The end padding of space_xs on the label column leaves a gap between the title and caption
    // and the trailing amount column.
    PctyListCell(
        showDivider = showDivider,
        cellContent = {
            LabelAndCaption(
                modifier = Modifier.padding(end = spacing.space_xs),
                label = { Title(text = stringResource(id = RecognitionR.string.rnr_rewards_cash_redemption_transaction_title)) },
                caption = { Subtitle(text = bankAccount) },
            )
        },
        leadingContent = {
            Avatar(painter = painterResource(id = R.drawable.ic_bank), color = Color.LightGray)
        },
        trailingContent = { TrailingContent(title = amount, isPending = isPending, subtitle = caption) }
    )
}

/**
 * Row for a gift card redemption. The card name is the title and a fixed string resource is the
 * caption, which is the reverse of the cash row. The onClick is handed straight to the cell, so
 * this is the only row kind here that takes a click handler.
 */
@Composable
fun GiftCardRedemptionTransaction(
    giftCardName: String,
    amount: String,
    isPending: Boolean,
    showDivider: Boolean,
    caption: String?,
    onClick: () -> Unit
) {
    PctyListCell(
        showDivider = showDivider,
        onClick = onClick,
        cellContent = {
            LabelAndCaption(
                modifier = Modifier.padding(end = spacing.space_xs),
                label = { Title(text = giftCardName) },
                caption = { Subtitle(text = stringResource(id = RecognitionR.string.rnr_rewards_gift_card_transaction_subtitle)) },
            )
        },
        leadingContent = {
            Avatar(painter = painterResource(id = R.drawable.ic_gift_card), color = Color.LightGray)
        },
        trailingContent = { TrailingContent(title = amount, isPending = isPending, subtitle = caption) }
    )
}

/**
 * Row for a boost sent to a recipient, showing the recipient's avatar with a badge icon overlaid
 * and the boost amount on the trailing side.
 */
@Composable
fun BoostTransaction(
    recipientName: String,
    recipientInitials: String,
    badge: RecognitionBadge?,
    amount: String,
    isPending: Boolean,
    showDivider: Boolean,
    avatarUrl: String?,
    caption: String?
) {
    // The caption slot is null unless both badge and badge.name are non-null, so a null badge, as
    // in the previews, gives a title-only cell. The badge icon is offset by space_md to the right
    // and space_xs down from the avatar. With a null badge, its imageUrl and imageGuid are passed
    // as null alongside the placeholder drawable. The avatar background color comes from
    // colorForInitials(recipientInitials).
    PctyListCell(
        showDivider = showDivider,
        cellContent = {
            LabelAndCaption(
                modifier = Modifier.padding(end = spacing.space_xs),
                label = { Title(text = recipientName) },
                caption = badge?.name?.let { badgeName ->
                    {
                        // The badge name fills the format argument of the boost subtitle string.
                        Subtitle(
                            text = stringResource(
                                id = RecognitionR.string.rnr_rewards_boost_transaction_subtitle,
                                badgeName
                            )
                        )
                    }
                }
            )
        },
        leadingContent = {
            AvatarAndBadgeIcon(
                avatar = PctyLeadingContent.AvatarData(
                    url = avatarUrl,
                    initials = recipientInitials,
                    backgroundColor = colorForInitials(recipientInitials)
                ),
                badgeIcon = PctyLeadingContent.BadgeIconData(
                    modifier = Modifier.offset(x = spacing.space_md, y = spacing.space_xs),
                    imageUrl = badge?.imageUrl,
                    imageGuid = badge?.imageGuid,
                    placeholderResourceId = R.drawable.ic_badge_icon_placeholder
                )
            )
        },
        trailingContent = {
            TrailingContent(
                title = amount,
                isPending = isPending,
                subtitle = caption
            )
        }
    )
}

/**
 * Title text for every row, limited to one line and cut with an ellipsis so that long card or
 * recipient names never push the cell taller.
 */
@Composable
private fun Title(text: String) {
    PctyCellContent.Label(
        maxLines = 1,
        text = text,
        style = legacyBody2Bold,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Caption text for the cell body, allowing up to two lines before the ellipsis. The color and
 * style parameters have defaults, and every call in this file uses them.
 */
@Composable
private fun Subtitle(
    text: String,
    color: Color = legacyTextLight,
    style: TextStyle = legacyBody2Regular,
) {
    PctyCellContent.Caption(
        maxLines = 2,
        text = text,
        color = color,
        style = style,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Leading icon for the cash and gift card rows: a circle of AvatarSize.Default filled with the
 * given color, with the painter centered inside it.
 */
@Composable
private fun Avatar(painter: Painter, color: Color) {
    // The background is drawn with CircleShape, and clip then keeps the image itself inside the
    // same circle.
    Box(
        modifier = Modifier
            .size(AvatarSize.Default.size)
            .background(color, shape = CircleShape)
            .clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // A null contentDescription leaves the icon out of accessibility descriptions, and the row
        // title carries the meaning instead.
        Image(painter = painter, contentDescription = null)
    }
}

/**
 * Trailing column shared by all rows: the amount as a bold single line, then at most one item
 * below it.
 */
@Composable
private fun TrailingContent(
    title: String,
    isPending: Boolean,
    subtitle: String?
) {
    PctyTrailingContent.LabelAndCaption(
        label = {
            PctyTrailingContent.Label(maxLines = 1, text = title, style = legacyBody2Bold)
        },
        caption = {
            when {
                // Pending wins over the caption: with isPending = true and a caption such as a
                // date, only the pending tag is shown.
                isPending -> {
                    PctyTag(
                        title = stringResource(id = RecognitionR.string.rnr_rewards_card_pending_list_item),
                        type = PctyTagType.PendingMedium
                    )
                }

                // The caller's caption is shown only when the row is not pending and the caption
                // is non-null. It is limited to one line, unlike the two-line Subtitle in the cell
                // body. When neither branch matches, the caption slot composes nothing and only
                // the amount shows.
                subtitle.isNotNull() -> {
                    PctyTrailingContent.Caption(
                        maxLines = 1,
                        text = subtitle,
                        color = legacyTextLight
                    )
                }
            }
        }
    )
}

@PreviewLightDark
@Composable
private fun CashRedemptionTransactionPreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier
                .padding(spacing.space_md)
        ) {
            // The three rows cover no divider, a divider, and pending with a divider, all with no
            // caption.
            CashRedemptionTransaction(
                bankAccount = "Bank of America ...4567",
                amount = "$40.00",
                isPending = false,
                showDivider = false,
                caption = null
            )
            CashRedemptionTransaction(
                bankAccount = "Bank of America ...4567",
                amount = "$40.00",
                isPending = false,
                showDivider = true,
                caption = null
            )
            CashRedemptionTransaction(
                bankAccount = "Bank of America ...4567",
                amount = "$40.00",
                isPending = true,
                showDivider = true,
                caption = null
            )
        }
    }
}

/**
 * Previews the gift card row in light and dark themes. The first row is settled and the second is
 * pending.
 */
@PreviewLightDark
@Composable
private fun GiftCardRedemptionTransactionPreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier
                .padding(spacing.space_md)
        ) {
            // Baseline gift card row: not pending, no divider and no caption, so the trailing side
            // shows only the amount.
            GiftCardRedemptionTransaction(
                giftCardName = "Amazon $200 gift card",
                amount = "$200.00",
                isPending = false,
                showDivider = false,
                caption = null,
                onClick = {}
            )
            // A row that is pending and has no divider, to check that the pending tag shows on a
            // cell without one.
            GiftCardRedemptionTransaction(
                giftCardName = "Chipotle $200 gift card",
                amount = "$800.00",
                isPending = true,
                showDivider = false,
                caption = null,
                onClick = {}
            )
        }
    }
}

/**
 * Previews the boost row with a null badge and a null avatar URL. The caption slot is therefore
 * null, and the avatar relies on the initials and the badge placeholder.
 */
@PreviewLightDark
@Composable
private fun BoostTransactionPreview() {
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier
                .padding(spacing.space_md)
        ) {
            // Settled boost row, whose trailing side shows only the amount because the caption is
            // null.
            BoostTransaction(
                recipientName = "John Doe",
                recipientInitials = "JD",
                badge = null,
                amount = "$100.00",
                isPending = false,
                showDivider = false,
                avatarUrl = null,
                caption = null
            )
            // The same boost as above but pending, so the trailing side adds the pending tag under
            // the amount.
            BoostTransaction(
                recipientName = "John Doe",
                recipientInitials = "JD",
                badge = null,
                amount = "$100.00",
                isPending = true,
                showDivider = false,
                avatarUrl = null,
                caption = null
            )
        }
    }
}
