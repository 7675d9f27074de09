/*
 * Renders one shift-swap request as a rounded card: a teal swap icon on the left, then a column of
 * four lines (title with status, names, dates, times) and, optionally, a row of decline and accept
 * buttons. RequestItem is the only public composable; the private line composables each lay out
 * one Row and get their data straight from RequestItem's parameters. The title line must not pass
 * the Requested state to toStatusTagType, because that mapping throws for it. The date and time
 * lines put the "to" values on the weighted left side and the "from" values on the right.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftrequest.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.designsystem.zest.components.PctyIndicatorDot
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.PctyStatusTag
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftRequest
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * The buttons, and the padding above them, appear only when both onDecline and onAccept are
 * non-null. Passing just one callback hides the buttons exactly as passing none does.
 */
@Composable
fun RequestItem(
    name: String,
    state: ShiftRequest.State,
    fromDate: LocalDate,
    fromTime: ClosedRange<LocalTime>,
    toDate: LocalDate,
    toTime: ClosedRange<LocalTime>,
    onDecline: (() -> Unit)? = null,
    onAccept: (() -> Unit)? = null,
) {
    // The clip comes before the background so the fill is cut to the large corner radius. The
    // padding comes after the background, so the padded area is filled as well.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(borders.radius.lg))
            .background(colors.background.secondary)
            .padding(spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // End padding on the icon separates it from the text column, so no Spacer is needed.
        PctyFeaturedIcon(
            icon = ZestIcon.Swap,
            color = PctyFeaturedIconColor.Teal,
            modifier = Modifier.padding(end = spacing.space_lg),
        )

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The bottom padding is added only when buttons follow, so a card without buttons ends
            // right after the time line.
            Column(
                modifier = if (onDecline != null && onAccept != null) {
                    Modifier.padding(bottom = spacing.space_xl)
                } else {
                    Modifier
                },
                verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
                horizontalAlignment = Alignment.Start,
            ) {
                TitleLine(state)
                NameLine(name)
                DateLine(fromDate, toDate)
                TimeLine(fromTime, toTime)
            }

            // This must use the same both-non-null check as the padding above; if the two differ,
            // the buttons lose their gap or stray padding is left behind. The check also
            // smart-casts both callbacks to non-null for Buttons.
            if (onDecline != null && onAccept != null) {
                Buttons(onDecline, onAccept)
            }
        }
    }
}

@Composable
private fun TitleLine(state: ShiftRequest.State) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1f) makes the title take all width left over, which pushes the dot or tag to the
        // right edge.
        Text(
            text = stringResource(R.string.scheduling_shift_requests_swap),
            modifier = Modifier.weight(1f),
            color = colors.text.primary,
            style = typography.label.baseStrong,
        )

        // Requested has to be caught here because toStatusTagType throws for it. Only Requested
        // gets the dot; every other state gets a tag.
        if (state == ShiftRequest.State.Requested) {
            PctyIndicatorDot(
                color = colors.background.info.primary,
            )
        } else {
            PctyStatusTag(
                type = state.toStatusTagType(),
            )
        }
    }
}

/**
 * Maps each state except Requested to the StatusTagType of the same name. The when has no else
 * branch, so a new State value will not compile until it is mapped. The function is public, so any
 * other caller must also keep Requested away from it.
 */
fun ShiftRequest.State.toStatusTagType(): StatusTagType {
    return when (this) {
        // error throws IllegalStateException, so reaching this branch while composing crashes the
        // UI.
        ShiftRequest.State.Requested -> error("Requested state is not modeled by status tag!")
        ShiftRequest.State.Accepted -> StatusTagType.Accepted
        ShiftRequest.State.Approved -> StatusTagType.Approved
        ShiftRequest.State.Declined -> StatusTagType.Declined
        ShiftRequest.State.Denied -> StatusTagType.Denied
        ShiftRequest.State.Canceled -> StatusTagType.Canceled
    }
}

@Composable
private fun NameLine(name: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The name and the "my shift" label both have weight 1f, so they split the width left
        // after the icon and its horizontal padding in half.
        Text(
            text = name,
            modifier = Modifier.weight(1f),
            color = colors.text.secondary,
            style = typography.label.smallStrong,
        )

        PctyIcon(
            icon = PctyButtonIcon.Zest(ZestIcon.Swap),
            size = PctyIconSize.Sm,
            modifier = Modifier.padding(horizontal = spacing.space_lg),
            color = colors.content.secondary,
        )

        // End alignment keeps this label flush right inside its half of the row.
        Text(
            text = stringResource(R.string.scheduling_shift_requests_my_shift),
            modifier = Modifier.weight(1f),
            color = colors.text.secondary,
            textAlign = TextAlign.End,
            style = typography.label.smallStrong,
        )
    }
}

@Composable
private fun DateLine(
    fromDate: LocalDate,
    toDate: LocalDate,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The left, weighted text shows toDate in line with the name, and the right text shows
        // fromDate under the "my shift" label. Both use the same pattern string.
        Text(
            text = toDate.format("E, MMM d"),
            modifier = Modifier.weight(1f),
            color = colors.text.secondary,
            style = typography.label.small,
        )

        // This text has no weight, so it takes only its content width and sits at the right edge
        // once the weighted left text has filled the rest.
        Text(
            text = fromDate.format("E, MMM d"),
            color = colors.text.secondary,
            style = typography.label.small,
        )
    }
}

@Composable
private fun TimeLine(
    fromTime: ClosedRange<LocalTime>,
    toTime: ClosedRange<LocalTime>,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // LocalContext.current is read during composition and handed to the range formatter. As
        // with the dates, the "to" range goes on the left and the "from" range on the right.
        Text(
            text = toTime.format(LocalContext.current),
            modifier = Modifier.weight(1f),
            color = colors.text.secondary,
            style = typography.label.small,
        )

        Text(
            text = fromTime.format(LocalContext.current),
            color = colors.text.secondary,
            style = typography.label.small,
        )
    }
}

@Composable
private fun Buttons(
    onDecline: () -> Unit,
    onAccept: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Both buttons have weight 1f, so they split equally the width left after the medium
        // spacer between them.
        PctyButton(
            text = stringResource(R.string.scheduling_shift_requests_decline),
            type = PctyButtonType.Common.Default,
            onClick = onDecline,
            modifier = Modifier.weight(1f),
            icon = PctyButtonIcon.Zest(ZestIcon.XCircle),
            color = colors.content.critical.primary,
        )

        // A fixed-width gap between the buttons; it is not weighted, so the buttons shrink around
        // it.
        Spacer(Modifier.width(spacing.space_md))

        PctyButton(
            text = stringResource(R.string.scheduling_shift_requests_accept),
            type = PctyButtonType.Common.Default,
            onClick = onAccept,
            modifier = Modifier.weight(1f),
            icon = PctyButtonIcon.Zest(ZestIcon.CheckmarkCircle),
            color = colors.content.positive.primary,
        )
    }
}

@Preview
@Composable
private fun RequestItemPreview() {
    // Requested state with both callbacks shows the indicator dot, the bottom padding and both
    // buttons.
    RequestItem(
        name = "name_value",
        state = ShiftRequest.State.Requested,
        fromDate = LocalDate(2026, 2, 18),
        fromTime = LocalTime(9, 15)..LocalTime(18, 0),
        toDate = LocalDate(2026, 2, 19),
        toTime = LocalTime(9, 5)..LocalTime(19, 45),
        onDecline = {},
        onAccept = {},
    )
}

@Preview
@Composable
private fun RequestItemWithoutButtonsPreview() {
    // Declined state with no callbacks shows a status tag, no buttons and no extra bottom padding.
    RequestItem(
        name = "name_value",
        state = ShiftRequest.State.Declined,
        fromDate = LocalDate(2026, 2, 18),
        fromTime = LocalTime(9, 15)..LocalTime(18, 0),
        toDate = LocalDate(2026, 2, 19),
        toTime = LocalTime(9, 5)..LocalTime(19, 45),
    )
}

@Preview
@Composable
private fun RequestItemApprovedPreview() {
    // Approved state checks a second tag type through the same no-buttons layout.
    RequestItem(
        name = "name_value",
        state = ShiftRequest.State.Approved,
        fromDate = LocalDate(2026, 2, 18),
        fromTime = LocalTime(9, 15)..LocalTime(18, 0),
        toDate = LocalDate(2026, 2, 19),
        toTime = LocalTime(9, 5)..LocalTime(19, 45),
    )
}
