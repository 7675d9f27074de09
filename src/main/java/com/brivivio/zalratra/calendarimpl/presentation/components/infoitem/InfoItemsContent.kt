/*
 * Renders a card of event detail rows, one per InfoItem, each drawn as a PctyListItem whose
 * leading icon, tint, heading style and trailing slot depend on the item's subtype.
 * InfoItemsContent walks the list and tells each row whether it needs a bottom border. InfoItem
 * builds the row and asks getInfoItemLeadingIcon, infoItemLeadingDrawableTint and getHeaderStyle
 * for the subtype-specific parts. Taps reach the caller through one onItemClick callback, either
 * from the whole cell or from the Rsvp button. Two previews render a Description row and a
 * Recurrence row on their own.
 */
package com.brivivio.zalratra.calendarimpl.presentation.components.infoitem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.calendarimpl.presentation.toFormattedCalendarDuration
import com.brivivio.zalratra.calendarimpl.presentation.components.detail.ColoredCircle
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.EventDetailStateHandler
import com.brivivio.zalratra.calendarimpl.presentation.screen.filter.toFilterColors
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItem
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagSize
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * Lays the rows out as one inset card with rounded corners and the secondary background. An empty
 * list produces a card with no rows.
 */
@Composable
internal fun InfoItemsContent(
    modifier: Modifier,
    items: List<InfoItem>,
    onItemClick: (InfoItem) -> Unit,
) {
    // Padding comes before clip and background, so the rounded, coloured area is inset by space_xl
    // on each side and does not span the full width.
    Column(
        modifier =
        modifier
            .padding(horizontal = spacing.space_xl)
            .clip(RoundedCornerShape(borders.radius.lg))
            .background(colors.background.secondary),
    ) {
        items.forEachIndexed { index, item ->
            val hasNext = index < items.lastIndex

            // Every row receives the same onItemClick, so the caller tells rows apart by the
            // InfoItem it gets back.
            InfoItem(
                item = item,
                hasNext = hasNext,
                onItemClick = onItemClick,
            )
        }
    }
}

/**
 * Builds one row: a leading circle or icon, the item's text as the heading, and subtype-specific
 * trailing content.
 */
@Composable
private fun InfoItem(
    item: InfoItem,
    hasNext: Boolean,
    onItemClick: (InfoItem) -> Unit,
) {
    val context = LocalContext.current

    // Clickable is applied before padding, so the whole padded cell is the touch target. When
    // isCellClickable is false an empty Modifier is used, and the only tap target left in the row
    // is the Rsvp button. The 64dp minimum height keeps single-line rows the same height.
    val cellModifier =
        Modifier
            .then(if (item.isCellClickable) Modifier.clickable { onItemClick(item) } else Modifier)
            .padding(horizontal = spacing.space_xl)
            .defaultMinSize(minHeight = 64.dp)

    // The heading text comes from item.text, its line limit from item.maxLines, and the border is
    // shown only when hasNext is true.
    PctyListItem(
        modifier = cellModifier,
        heading = item.text.asString(),
        showBottomBorder = hasNext,
        style = getHeaderStyle(item),
        headingMaxLines = item.maxLines,
        leading = {
            if (item is InfoItem.Category) {
                // Category rows show a circle filled and outlined with the colours derived from
                // their colour alias, instead of an icon.
                ColoredCircle(
                    modifier = Modifier.shimmerable(),
                    color = item.colorAliasUiState.toFilterColors().fill,
                    borderColor = item.colorAliasUiState.toFilterColors().border,
                )
            } else {
                // A null result means the leading slot stays empty for that subtype.
                val leadingIconResId = item.getInfoItemLeadingIcon()
                if (leadingIconResId != null) {
                    PctyIcon(
                        modifier = Modifier.shimmerable(),
                        icon = PctyButtonIcon.Zest(leadingIconResId),
                        size = PctyIconSize.Lg,
                        color = infoItemLeadingDrawableTint(item),
                    )
                }
            }
        },
        backgroundColor = Color.Transparent,
        trailing = {
            when (item) {
                is InfoItem.BreakInfoItem ->
                    BreakTrailingContent(
                        timeText = item.timeRange.format(context),
                        durationText = item.dateTimeRange.toFormattedCalendarDuration(LocalContext.current),
                    )

                is InfoItem.TimeOffStatus ->
                    PctyStatusTag(type = item.tagType, size = PctyStatusTagSize.Small)

                is InfoItem.Description ->
                    PctyIcon(
                        modifier = Modifier.shimmerable(),
                        icon = PctyButtonIcon.Zest(ZestIcon.ChevronRight),
                        size = PctyIconSize.Lg,
                        color = colors.content.tertiary,
                    )

                is InfoItem.Rsvp ->
                    PctyButton(
                        modifier = Modifier.shimmerable(),
                        text = stringResource(id = item.buttonTextResId),
                        type = PctyButtonType.Common.Default,
                        onClick = { onItemClick(item) },
                    )

                else -> {}
            }
        },
    )
}

/**
 * Maps each subtype to its leading icon; any subtype not listed, including Category, yields null.
 * Rsvp rows reuse the participation icons according to the user's own response.
 */
private fun InfoItem.getInfoItemLeadingIcon(): ZestIcon? =
    when (this) {
        is InfoItem.Description -> ZestIcon.Notes
        is InfoItem.Link -> ZestIcon.Video
        is InfoItem.Place -> ZestIcon.LocationPin
        is InfoItem.ParticipationInfoItem.Accepted -> ZestIcon.CheckmarkCircleFill
        is InfoItem.ParticipationInfoItem.Tentative -> ZestIcon.QuestionCircle
        is InfoItem.ParticipationInfoItem.Declined -> ZestIcon.XCircle
        is InfoItem.Rsvp -> when (this.userAttendanceResponse) {
            EventDetailStateHandler.AttendanceResponseUiState.Accepted -> ZestIcon.CheckmarkCircleFill
            EventDetailStateHandler.AttendanceResponseUiState.Tentative -> ZestIcon.QuestionCircle
            EventDetailStateHandler.AttendanceResponseUiState.Declined -> ZestIcon.XCircle
            // A user who has not responded gets the same question icon as a tentative answer.
            EventDetailStateHandler.AttendanceResponseUiState.NotResponded -> ZestIcon.QuestionCircle
        }

        is InfoItem.BreakInfoItem -> when (this.type) {
            InfoItem.BreakInfoItem.Type.Meal -> ZestIcon.AppleDrink
            // Unknown break types fall back to the same coffee icon as a regular break.
            InfoItem.BreakInfoItem.Type.Break, InfoItem.BreakInfoItem.Type.Unknown -> ZestIcon.Coffee
        }

        is InfoItem.TimeOffStatus -> ZestIcon.CircleProgress
        is InfoItem.Recurrence -> ZestIcon.Repeat

        else -> null
    }

/**
 * Only Link headings are underlined; every other subtype uses the plain base label style.
 */
private fun getHeaderStyle(item: InfoItem): TextStyle =
    when (item) {
        is InfoItem.Link -> typography.label.base.copy(
            textDecoration = TextDecoration.Underline,
        )
        else -> typography.label.base
    }

/**
 * Accepted responses, from either a participation row or an Rsvp row, get the positive colour, and
 * declined responses get the critical colour. Tentative, NotResponded and all other subtypes use
 * the primary text colour.
 */
@Composable
private fun infoItemLeadingDrawableTint(item: InfoItem): Color =
    when (item) {
        is InfoItem.ParticipationInfoItem.Accepted ->
            colors.background.positive.primary

        is InfoItem.ParticipationInfoItem.Declined ->
            colors.content.critical.primary

        is InfoItem.Rsvp -> when (item.userAttendanceResponse) {
            EventDetailStateHandler.AttendanceResponseUiState.Accepted -> colors.background.positive.primary
            EventDetailStateHandler.AttendanceResponseUiState.Declined -> colors.content.critical.primary
            else -> colors.text.primary
        }

        else -> colors.text.primary
    }

/**
 * Right-aligns the break's formatted time range above its duration, which is set in a smaller,
 * secondary-coloured style.
 */
@Composable
private fun BreakTrailingContent(
    timeText: String,
    durationText: UiText,
) {
    // Alignment.End keeps the two lines flush to the trailing edge even when they have different
    // widths.
    Column(
        horizontalAlignment = Alignment.End,
    ) {
        Text(
            text = timeText,
            style = typography.label.base,
        )
        Text(
            text = durationText.asString(),
            color = colors.text.secondary,
            modifier = Modifier.padding(top = spacing.space_xs),
            style = typography.label.small,
        )
    }
}

/**
 * Previews one Description row in light and dark themes; hasNext is false, so no bottom border is
 * drawn.
 */
@PreviewLightDark
@Composable
private fun DescriptionItemPreview() {
    val infoItem: InfoItem =
        InfoItem.Description(
            note = LoremIpsum(words = 12).asCoherentText(),
        )

    InfoItem(
        item = infoItem,
        hasNext = false,
        onItemClick = { },
    )
}

/**
 * Previews one Recurrence row whose heading is an 18-word coherent text wrapped as a
 * DynamicString, showing how a long heading behaves under the item's line limit.
 */
@PreviewLightDark
@Composable
private fun RecurrenceItemPreview() {
    val infoItem: InfoItem =
        InfoItem.Recurrence(
            text = UiText.DynamicString(
                text = LoremIpsum(words = 18).asCoherentText(),
            ),
        )

    InfoItem(
        item = infoItem,
        hasNext = false,
        onItemClick = { },
    )
}
