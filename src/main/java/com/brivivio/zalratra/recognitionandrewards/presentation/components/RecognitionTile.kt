/*
 * Draws the recognition tiles shown in rows on the recognition page, along with the small parts
 * each tile is built from. RecognitionTileRow lays out one row from a slice of loaded tile states.
 * It gives every slot equal width and fills unused slots with skeletons while the next page loads,
 * or with blank spacers otherwise. RecognitionTile turns one state into a clickable card with
 * these parts: overlapping recipient avatars, an overflow count and the badge, then the badge
 * name, sender, HTML message, optional reward, and a bottom line of stats with a reported flag.
 * The preview functions and sample data at the end only feed fixed states into RecognitionTile.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.BorderStroke
import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyBadgeIcon
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite600
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingNeutralMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyMessagingWarningMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionBadge
import com.brivivio.zalratra.recognitionandrewards.domain.model.Report
import com.brivivio.zalratra.recognitionandrewards.domain.model.ReportedRecognitionStatus
import com.brivivio.zalratra.recognitionandrewards.domain.model.isReported
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionTileSkeleton
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel
import java.math.BigDecimal

/**
 * At most this many recipient avatars are drawn on a tile; any further recipients collapse into a
 * single "+N" circle, so four recipients show two avatars and "+2".
 */
private const val MAX_PEOPLE_COUNT_SHOWN = 2
/**
 * Line cap for the message text; longer messages end in an ellipsis.
 */
private const val MESSAGE_MAX_LINES = 4
/**
 * Sample message for the previews; some previews repeat it three times so the text overruns
 * MESSAGE_MAX_LINES and the ellipsis can be checked.
 */
private const val previewBody = "Just wanted to say thanks for the goulash and helping me with that hard task "
/**
 * Default height handed to RecognitionTile; a shared fixed height keeps tiles in one row the same
 * size whatever their content.
 */
val fixedTileHeight = 203.dp
/**
 * Width requested by every tile through its Surface modifier.
 */
val minimalTileWidth = 158.dp

/**
 * Lays out one row of tiles. items holds this row's loaded states, totalItems the number of slots
 * the row should have, and indexOffset the position of the row's first tile in the whole list,
 * used only for test tags. Each tile and each filler gets weight 1, so every slot has the same
 * width and a short last row keeps the tile width of the full rows above it.
 */
@Composable
internal fun RecognitionTileRow(
    items: List<RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState>,
    totalItems: Int,
    indexOffset: Int,
    onRecognitionClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    state: RecognitionViewModel.UiState.PaginationUiState = RecognitionViewModel.UiState.PaginationUiState.Idle,
) {
    // adding missing items to keep the items size correct
    // when the next page is loading, tile skeletons are shown in their place
    val fillerItems = totalItems - items.size
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
        verticalAlignment = Alignment.Top,
    ) {
        // The test tag uses the overall position, not the index inside this row: with indexOffset
        // 4 the row's tiles are tagged as recognitions 4, 5 and so on, so tests can find a tile by
        // its place in the full list.
        items.forEachIndexed { index, it ->
            RecognitionTile(
                state = it,
                onClick = onRecognitionClick,
                modifier = Modifier
                    .weight(1f)
                    .testTag(
                        RecognitionAndRewardsTestIds.RecognitionPage
                            .recognitionAt(index = index + indexOffset),
                    ),
            )
        }
        // For example, totalItems 3 with 1 loaded item gives fillerItems 2, so two skeletons or
        // two spacers follow the tile. If items ever outnumber totalItems the count is negative
        // and repeat draws nothing.
        if (state == RecognitionViewModel.UiState.PaginationUiState.Loading) {
            repeat(fillerItems) {
                RecognitionTileSkeleton(Modifier.weight(1f))
            }
        } else {
            repeat(fillerItems) {
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

/**
 * Draws one recognition card and reports its id through onClick when tapped. Content runs top to
 * bottom inside the padded column: avatar strip, badge name, sender line, message, optional
 * reward, then a row of stats and the reported flag. height defaults to fixedTileHeight.
 */
@Composable
private fun RecognitionTile(
    state: RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = fixedTileHeight,
) {
    // Parse the HTML body into styled text once per distinct body; keying remember on state.body
    // makes recomposition reuse the parsed result, while a new body triggers a fresh parse.
    val descriptionClearTextOfHtml = remember(state.body) {
        AnnotatedString.fromHtml(state.body)
    }
    val shape = RoundedCornerShape(borders.radius.lg)
    // The whole card is one clickable Surface, so a tap anywhere on it passes state.id to the
    // caller.
    Surface(
        onClick = { onClick(state.id) },
        modifier = modifier
            .width(minimalTileWidth)
            .height(height),
        shape = shape,
    ) {
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(spacing.space_lg),
        ) {
            // Non-scrolling lazy row used as a fixed strip of overlapping circles. Each item is
            // shifted left by space_md times its position, so item k overlaps item k-1 by
            // space_md.
            LazyRow(
                modifier = Modifier.padding(bottom = spacing.space_md),
                verticalAlignment = Alignment.Bottom,
                userScrollEnabled = false,
            ) {
                // Only the first MAX_PEOPLE_COUNT_SHOWN recipients get avatars, and the overflow
                // circle appears only when there are more than that. An empty recipient list draws
                // no avatars and leaves the badge at offset zero.
                val recipients = state.recipients.take(MAX_PEOPLE_COUNT_SHOWN)
                val shouldShowRemainingPeopleCount =
                    state.recipients.size > MAX_PEOPLE_COUNT_SHOWN
                itemsIndexed(recipients) { index, person ->
                    PersonImageSimple(
                        person = person,
                        size = AvatarSize.Default,
                        modifier = Modifier.offset(x = -spacing.space_md * index),
                    )
                }
                if (shouldShowRemainingPeopleCount) {
                    item {
                        // The overflow circle is the third item, so it uses offset index
                        // MAX_PEOPLE_COUNT_SHOWN and counts the recipients not drawn; with five
                        // recipients it reads "+3". It is clipped here because
                        // RecognitionRemainingPeople fills a square background.
                        RecognitionRemainingPeople(
                            count = state.recipients.size - MAX_PEOPLE_COUNT_SHOWN,
                            modifier = Modifier
                                .offset(x = -spacing.space_md * MAX_PEOPLE_COUNT_SHOWN)
                                .clip(CircleShape),
                        )
                    }
                }
                // The badge always comes last, and its offset index equals the number of items
                // before it. That is three (two avatars plus the count circle) when the overflow
                // circle is shown, otherwise the recipient count, which is then at most two. With
                // one recipient the badge shifts left by one space_md.
                item {
                    RecognitionBadgeIcon(
                        badge = state.badge,
                        modifier = Modifier.offset(
                            x = if (shouldShowRemainingPeopleCount) {
                                -spacing.space_md * 3
                            } else {
                                -spacing.space_md * state.recipients.size
                            },
                        ),
                    )
                }
            }
            // Badge name and sender are each kept to one ellipsized line so the message below gets
            // the remaining height.
            Text(
                text = state.badge.name,
                maxLines = 1,
                style = legacyBody2Bold.copy(color = legacyTextDark),
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionPage.Item.badge),
            )
            Text(
                modifier = Modifier
                    .padding(bottom = spacing.space_xs)
                    .testTag(RecognitionAndRewardsTestIds.RecognitionPage.Item.sentFrom),
                text = stringResource(
                    R.string.rnr_originator_from,
                    state.originator.name,
                ),
                maxLines = 1,
                style = legacyBody2Regular.copy(color = legacyTextLight),
                overflow = TextOverflow.Ellipsis,
            )
            // Weight 1 lets the message take whatever height is left in the fixed-height column
            // once the other children are measured. The text is still cut at MESSAGE_MAX_LINES
            // even if more space remains.
            Text(
                text = descriptionClearTextOfHtml,
                modifier = Modifier
                    .weight(1f)
                    .testTag(RecognitionAndRewardsTestIds.RecognitionPage.Item.description),
                style = legacyCaptionListItem.copy(fontSize = 11.sp),
                maxLines = MESSAGE_MAX_LINES,
                overflow = TextOverflow.Ellipsis,
            )
            // The reward chip appears only when the state carries an amount; the Money value is
            // formatted here and handed to Reward as plain text.
            if (state.reward != null) {
                Reward(
                    text = state.reward.formatByLocaleWithZeroMinimumFractionDigits(),
                    modifier = Modifier.padding(top = spacing.space_xs),
                )
            }
            Row(
                modifier = Modifier.padding(top = spacing.space_xs),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted box holds the stats and pushes the flag icon to the end of the row.
                // When stats is null the box stays empty but still takes the space, so the flag
                // keeps its place.
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                    state.stats?.let { stats ->
                        StatsRow(
                            modifier = Modifier.testTag(RecognitionAndRewardsTestIds.RecognitionPage.Item.stats),
                            state = stats,
                        )
                    }
                }

                // A flag icon with a spoken description marks recognitions whose report status
                // counts as reported; other statuses leave only the stats.
                if (state.report.status.isReported) {
                    Icon(
                        painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_flag_bold),
                        contentDescription = stringResource(R.string.rnr_recognition_detail_recognition_reported),
                        modifier = Modifier
                            .padding(start = spacing.space_md)
                            .size(PctyIconSize.Xs.value),
                        tint = legacyMessagingWarningMedium,
                    )
                }
            }
        }
    }
}

/**
 * Circle showing "+count" for recipients without an avatar, sized to match an avatar. The fill is
 * a plain rectangular background with a white circular border drawn over it, so callers clip the
 * modifier to CircleShape, as RecognitionTile does, to get a round fill. A count of zero or below
 * is printed as given.
 */
@Composable
internal fun RecognitionRemainingPeople(
    count: Int,
    modifier: Modifier = Modifier,
    size: AvatarSize = AvatarSize.Default,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier =
            modifier
                .size(size.size)
                .background(legacyMessagingNeutralMedium)
                .border(
                    border =
                        BorderStroke(
                            width = borders.weight.default,
                            color = Color.White,
                        ),
                    shape = CircleShape,
                ),
    ) {
        Text(
            text = "+$count",
            style =
                MaterialTheme.typography.caption.copy(
                    color = MaterialTheme.colors.surface,
                    fontWeight = FontWeight.W700,
                ),
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

/**
 * Draws a badge image through PctyBadgeIcon, handing it the placeholder drawable together with the
 * badge's image URL and image GUID; which of these ends up drawn is decided inside PctyBadgeIcon.
 */
@Composable
internal fun RecognitionBadgeIcon(
    badge: RecognitionBadge,
    modifier: Modifier = Modifier,
) {
    PctyBadgeIcon(
        iconRes = com.brivivio.zalratra.designsystem.R.drawable.ic_badge_icon_placeholder,
        modifier = modifier,
        url = badge.imageUrl,
        secondUrl = badge.imageGuid,
    )
}

/**
 * Bottom stats line of a tile. When showNudge is set, the nudge replaces the reaction and comment
 * counts and takes the free width; otherwise both counts are shown, even when zero. The attachment
 * stat is added in either case, but only when there is at least one attachment. Example: reactions
 * 7, comments 0, attachments 0 and no nudge gives two stats, 7 and 0.
 */
@Composable
private fun StatsRow(
    state: RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState.StatsUiState,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (state.showNudge) {
            Nudge(modifier = Modifier.weight(1f))
        } else {
            Stat(
                count = state.reactionCount,
                painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_smile),
            )
            Stat(
                count = state.commentCount,
                painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_comment_bubble),
            )
        }
        if (state.attachmentCount > 0) {
            Stat(
                count = state.attachmentCount,
                painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_attachment),
            )
        }
    }
}

/**
 * One icon-and-number pair. The icon has no content description, so accessibility services read
 * only the number.
 */
@Composable
private fun Stat(
    count: Int,
    painter: Painter,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(PctyIconSize.Xs.value),
            colorFilter = ColorFilter.tint(legacyGraphite600),
        )
        Text(
            text = count.toString(),
            style =
                MaterialTheme.typography.caption.copy(
                    color = legacyGraphite1000,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.W700,
                ),
        )
    }
}

/**
 * Prompt text with a bulb icon, shown in place of the reaction and comment counts. It may wrap to
 * two lines before ellipsizing, and its width comes from the weight passed in by StatsRow.
 */
@Composable
private fun Nudge(modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_bulb_shine),
            contentDescription = stringResource(R.string.rnr_recognition_nudge),
            modifier = Modifier.size(PctyIconSize.Xs.value),
            colorFilter = ColorFilter.tint(legacyGraphite600),
        )
        Text(
            text = stringResource(R.string.rnr_recognition_nudge),
            style =
                MaterialTheme.typography.caption.copy(
                    color = legacyGraphite1000,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.W700,
                ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

/**
 * Bordered chip with a dollar icon and a preformatted amount; the text is printed unchanged, so
 * any currency symbol or decimals come from the caller's formatting.
 */
@Composable
private fun Reward(
    text: String,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(6.dp)
    val border = BorderStroke(
        width = borders.weight.default,
        color = legacyBorderInactive,
    )
    Surface(shape = shape, border = border, modifier = modifier) {
        Row(
            modifier = Modifier.padding(spacing.space_xs),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_dollar_filled_circle),
                contentDescription = null,
                modifier = Modifier.size(PctyIconSize.Xs.value),
            )
            Text(text = text, style = MaterialTheme.typography.caption.copy(color = legacyTextLight, fontSize = 11.sp))
        }
    }
}

/**
 * Preview with four recipients, a long message and nudge stats carrying reactions but no
 * attachments; the nudge hides the reaction count, and no reward chip is drawn.
 */
@MultiPreview
@Composable
private fun RecognitionTileWithoutReactionsAndRewardsMultiplePeoplePreview() {
    LegacyBrivivioTheme {
        RecognitionTile(
            state =
                RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState(
                    id = "",
                    recipients = previewMultipleRecipients,
                    originator = previewOriginator,
                    body = previewBody.repeat(3),
                    badge = previewBadge,
                    report = Report(status = ReportedRecognitionStatus.NotReported),
                    stats = previewRecognitionAttachmentStats,
                    reward = null,
                ),
            onClick = {},
        )
    }
}

/**
 * Preview with all-zero stats and the nudge on, plus a short message, so the bottom row shows only
 * the nudge.
 */
@MultiPreview
@Composable
private fun RecognitionTileWithoutReactionsMultiplePeoplePreview() {
    LegacyBrivivioTheme {
        RecognitionTile(
            state =
                RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState(
                    id = "",
                    recipients = previewMultipleRecipients,
                    originator = previewOriginator,
                    body = previewBody,
                    badge = previewBadge,
                    report = Report(status = ReportedRecognitionStatus.NotReported),
                    stats = previewRecognitionEmptyStats,
                    reward = null,
                ),
            onClick = {},
        )
    }
}

/**
 * Preview with every count positive, so all three stats appear, a long message, and no reward.
 */
@MultiPreview
@Composable
private fun RecognitionTileWithoutRewardMultiplePeoplePreview() {
    LegacyBrivivioTheme {
        RecognitionTile(
            state =
                RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState(
                    id = "",
                    recipients = previewMultipleRecipients,
                    originator = previewOriginator,
                    body = previewBody.repeat(3),
                    badge = previewBadge,
                    report = Report(status = ReportedRecognitionStatus.NotReported),
                    stats = previewRecognitionStats,
                    reward = null,
                ),
            onClick = {},
        )
    }
}

/**
 * Preview with one recipient, giving no overflow circle and a badge shifted by one step, plus a
 * reward of ten in US dollars.
 */
@MultiPreview
@Composable
private fun RecognitionTileWithRewardPreview() {
    LegacyBrivivioTheme {
        RecognitionTile(
            state =
                RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState(
                    id = "",
                    recipients = previewSingleRecipient,
                    originator = previewOriginator,
                    body = previewBody,
                    badge = previewBadge,
                    report = Report(status = ReportedRecognitionStatus.NotReported),
                    stats = previewRecognitionStats,
                    reward = Money(BigDecimal.TEN, CurrencyInstance.usd),
                ),
            onClick = {},
        )
    }
}

/**
 * Reported recognition whose stats have the nudge turned off, so reactions 7 and comments 0
 * appear, the attachment stat is skipped, and the flag sits at the end of the row.
 */
@MultiPreview
@Composable
private fun RecognitionTileNudgeReportedPreview() {
    LegacyBrivivioTheme {
        RecognitionTile(
            state =
                RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState(
                    id = "",
                    recipients = previewSingleRecipient,
                    originator = previewOriginator,
                    body = previewBody,
                    badge = previewBadge,
                    report = Report(status = ReportedRecognitionStatus.Reported),
                    stats = previewRecognitionAttachmentStats.copy(showNudge = false),
                    reward = Money(BigDecimal.TEN, CurrencyInstance.usd),
                ),
            onClick = {},
        )
    }
}

/**
 * Reported recognition with full stats and a reward, so every bottom element is drawn at once.
 */
@MultiPreview
@Composable
fun RecognitionTileReportedPreview() {
    LegacyBrivivioTheme {
        RecognitionTile(
            state =
                RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState(
                    id = "",
                    recipients = previewSingleRecipient,
                    originator = previewOriginator,
                    body = previewBody,
                    badge = previewBadge,
                    report = Report(status = ReportedRecognitionStatus.Reported),
                    stats = previewRecognitionStats,
                    reward = Money(BigDecimal.TEN, CurrencyInstance.usd),
                ),
            onClick = {},
        )
    }
}

/**
 * Short message with bold HTML markup to exercise the fromHtml parsing. Null stats leave only the
 * empty weighted box in the bottom row.
 */
@MultiPreview
@Composable
private fun RecognitionTileShortMessagePreview() {
    LegacyBrivivioTheme {
        RecognitionTile(
            state =
                RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState(
                    id = "",
                    recipients = previewSingleRecipient,
                    originator = previewOriginator,
                    body = "Just wanted to say <b>bold</b> thanks",
                    badge = previewBadge,
                    report = Report(status = ReportedRecognitionStatus.NotReported),
                    stats = null,
                    reward = null,
                ),
            onClick = {},
        )
    }
}

/**
 * Stats with every count positive and no nudge, so all three stats are drawn.
 */
private val previewRecognitionStats =
    RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState.StatsUiState(
        reactionCount = 1,
        commentCount = 3,
        attachmentCount = 5,
        showNudge = false,
    )

/**
 * All counts zero with the nudge on, which renders only the nudge.
 */
private val previewRecognitionEmptyStats =
    RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState.StatsUiState(
        reactionCount = 0,
        commentCount = 0,
        attachmentCount = 0,
        showNudge = true,
    )

/**
 * Reactions only, with the nudge on; a copy with showNudge false reveals the reaction and comment
 * counts instead.
 */
private val previewRecognitionAttachmentStats =
    RecognitionViewModel.UiState.TileItemsUiState.Loaded.RecognitionUiState.StatsUiState(
        reactionCount = 7,
        commentCount = 0,
        attachmentCount = 0,
        showNudge = true,
    )

/**
 * Sample badge; only its name appears as text, and its image fields go to RecognitionBadgeIcon.
 */
private val previewBadge =
    RecognitionBadge(
        id = "",
        companyId = "",
        imageGuid = "",
        type = RecognitionBadge.RecognitionBadgeType.Standard,
        name = "Fabulous work",
        description = "",
        imageUrl = "",
        backgroundColor = "#000000",
        programType = RecognitionBadge.BadgeProgramType.None,
    )

/**
 * Shared assignment for all sample people.
 */
private val previewAssignment = Assignment("123", "123")

/**
 * One recipient, so no overflow circle is drawn.
 */
private val previewSingleRecipient =
    listOf(
        Person(
            personId = "",
            type = Person.PersonType.Employee,
            name = "Alex Alex",
            initials = "JL",
            imageFile = ImageFile("", ImageFile.FileLocation.Legacy),
            assignment = previewAssignment,
            jobTitle = "Employee",
        ),
    )

/**
 * Four recipients, so tiles draw the first two avatars and a "+2" circle.
 */
private val previewMultipleRecipients =
    listOf(
        Person(
            personId = "",
            type = Person.PersonType.Employee,
            name = "Alex Alex",
            initials = "AB",
            imageFile = ImageFile("", ImageFile.FileLocation.Legacy),
            assignment = previewAssignment,
            jobTitle = null,
        ),
        Person(
            personId = "",
            type = Person.PersonType.Employee,
            name = "Alex Alex",
            initials = "XA",
            imageFile = ImageFile("", ImageFile.FileLocation.Legacy),
            assignment = previewAssignment,
            jobTitle = null,
        ),
        Person(
            personId = "",
            type = Person.PersonType.Employee,
            name = "Alex Alex",
            initials = "AS",
            imageFile = ImageFile("", ImageFile.FileLocation.Legacy),
            assignment = previewAssignment,
            jobTitle = "Architect",
        ),
        Person(
            personId = "",
            type = Person.PersonType.Employee,
            name = "Alex Alex",
            initials = "JL",
            imageFile = ImageFile("", ImageFile.FileLocation.Legacy),
            assignment = previewAssignment,
            jobTitle = null,
        ),
    )

/**
 * Sample sender, shown in the "from" line.
 */
private val previewOriginator =
    Person(
        personId = "",
        type = Person.PersonType.Employee,
        name = "Sam Carter",
        initials = "JL",
        imageFile = ImageFile("", ImageFile.FileLocation.Legacy),
        assignment = previewAssignment,
        jobTitle = null,
    )
