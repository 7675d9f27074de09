/*
 * Renders the time block of a calendar item's detail view: a title, an optional start-to-end time
 * row and a labelled duration line, all drawn in one caller-supplied color.
 * CalendarItemDetailDuration keeps only the time-of-day part of the date-time range and passes it
 * to StartEndTimeRow, which draws nothing when both times are equal. Every text and the arrow icon
 * carry the shimmerable modifier. Two previews render the block with sample data.
 */
package com.brivivio.zalratra.calendarimpl.presentation.components.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.calendarimpl.presentation.screen.calendar.PreviewData
import com.brivivio.zalratra.corepresentation.calendar.utils.formatTime
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

/**
 * The duration arrives already formatted as UiText and is shown as given, so nothing here checks
 * that it matches the range. The Column places the title row, the time row and the duration row
 * space_xl apart.
 */
@Composable
internal fun CalendarItemDetailDuration(
    color: Color,
    dateTimeRange: ClosedRange<LocalDateTime>,
    duration: UiText,
    title: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                style = typography.label.baseStrong,
                color = color,
                modifier = Modifier.shimmerable(),
            )
        }
        // The dates are dropped here, so a range from 09:00 on one day to 09:00 the next gives two
        // equal times and the time row is hidden.
        StartEndTimeRow(
            range = dateTimeRange.start.time..dateTimeRange.endInclusive.time,
            color = color,
        )
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            // The label and the value both have weight 1f, so they split the width left after the
            // space_xl spacer evenly. A long duration wraps within its half instead of pushing the
            // label aside.
            Text(
                text = stringResource(R.string.calendar_item_detail_duration_duration),
                color = color,
                style = typography.label.small,
                modifier = Modifier
                    .weight(1f)
                    .shimmerable(),
            )
            Spacer(modifier = Modifier.width(spacing.space_xl))
            // The value is aligned to the end so it sits against the right edge, across from the
            // label.
            Text(
                text = duration.asString(),
                color = color,
                style = typography.label.small,
                textAlign = TextAlign.End,
                modifier = Modifier
                    .weight(1f)
                    .shimmerable(),
            )
        }
    }
}

@Composable
private fun StartEndTimeRow(
    range: ClosedRange<LocalTime>,
    color: Color,
) {
    // The row is hidden whenever start equals end, not only at midnight. For example, 00:00..00:00
    // and also a zero-length item at 10:00..10:00 both return early and show no times.
    val isAllDay = range.start == range.endInclusive
    if (isAllDay) {
        return
    }
    // formatTime takes a Context, so it is read once here and shared by both the start and end
    // times.
    val context = LocalContext.current
    Row(verticalAlignment = Alignment.Top) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = range.start.formatTime(context),
                style = typography.label.baseStrong,
                color = color,
                modifier = Modifier.shimmerable(),
            )
            Spacer(modifier = Modifier.height(spacing.space_xs))
            Text(
                text = stringResource(R.string.calendar_item_detail_duration_start),
                style = typography.label.small,
                color = color,
                modifier = Modifier.shimmerable(),
            )
        }
        // The icon keeps its own Xl size plus space_md padding on each side, and the two weighted
        // columns share the remaining width equally, so the arrow stays centered between them.
        PctyIcon(
            icon = PctyButtonIcon.Zest(ZestIcon.ArrowRight),
            size = PctyIconSize.Xl,
            color = color,
            modifier = Modifier
                .padding(horizontal = spacing.space_md)
                .shimmerable(shape = PctyShimmerShape.Content),
        )
        // The end column is aligned to the end so the end time and its label sit at the right
        // edge, mirroring the start column.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = range.endInclusive.formatTime(context),
                style = typography.label.baseStrong,
                color = color,
                modifier = Modifier.shimmerable(),
            )
            Spacer(modifier = Modifier.height(spacing.space_xs))
            Text(
                text = stringResource(R.string.calendar_item_detail_duration_end),
                style = typography.label.small,
                color = color,
                modifier = Modifier.shimmerable(),
            )
        }
    }
}

@Preview
@Composable
private fun CalendarItemDetailDurationPreview() {
    // This preview uses a fixed categorical color and a literal duration string, so no string
    // resources are resolved for the duration.
    CalendarItemDetailDuration(
        color = colors.categorical.darkestOrange,
        title = "Wednesday, Jan 27",
        dateTimeRange = PreviewData.dateTime1,
        duration = UiText.DynamicString("8 hr"),
    )
}

/**
 * This preview passes the same PreviewData.dateTime1 as the one above, so whether the time row is
 * hidden depends on that range and not on the "All day" text.
 */
@Preview
@Composable
private fun CalendarItemDetailDurationAllDayPreview() {
    CalendarItemDetailDuration(
        color = colors.categorical.darkestOrange,
        title = "Tuesday, Oct 27",
        dateTimeRange = PreviewData.dateTime1,
        duration = UiText.DynamicString("All day"),
    )
}
