/*
 * Shows a shift's time range and length on the shift detail screen. The top row holds the start
 * time with its label, an arrow icon, and the end time with its label. A divider follows, then a
 * row with the duration label on the left and the formatted duration on the right. Text and
 * divider colours come from two private extension functions that sort shift types into the same
 * three groups. The preview wrapper builds the composable from a configuration given as a preview
 * parameter.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.corepresentation.calendar.utils.formatTime
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.ShiftTypeUiState

import kotlin.ranges.ClosedRange

import kotlinx.datetime.LocalTime

/**
 * The start time is taken from time.start and the end time from time.endInclusive. The range is
 * only read and never checked, so a range whose end comes before its start is shown as given.
 */
@Composable
fun ShiftDetailDuration(
    type: ShiftTypeUiState,
    time: ClosedRange<LocalTime>,
    duration: EventDuration,
    modifier: Modifier = Modifier
) {
    // The context is read once here because formatTime needs a Context, and the same value serves
    // both the start and end times.
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both time columns use weight(1f), so they split equally whatever width is left after
            // the fixed-size icon.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = time.start.formatTime(context),
                    modifier = Modifier.shimmerable(),
                    color = type.textColor(),
                    style = typography.label.baseStrong
                )

                Spacer(modifier = Modifier.height(spacing.space_xs))

                Text(
                    text = stringResource(R.string.scheduling_shift_detail_duration_start),
                    modifier = Modifier.shimmerable(),
                    color = type.textColor(),
                    style = typography.label.small
                )
            }

            // The icon colour is fixed at colors.content.primary and does not follow the shift
            // type. No content description is given, so the labels around it carry its meaning.
            PctyIcon(
                icon = PctyButtonIcon.Zest(ZestIcon.ArrowRight),
                size = PctyIconSize.Xl,
                modifier = Modifier
                    .padding(horizontal = spacing.space_md)
                    .shimmerable(shape = PctyShimmerShape.Content),
                color = colors.content.primary,
                contentDescription = null,
            )

            // Alignment.End places the end time and its label against the right edge, mirroring
            // the start column.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                Text(
                    text = time.endInclusive.formatTime(context),
                    modifier = Modifier.shimmerable(),
                    color = type.textColor(),
                    style = typography.label.baseStrong
                )

                Spacer(modifier = Modifier.height(spacing.space_xs))

                Text(
                    text = stringResource(R.string.scheduling_shift_detail_duration_end),
                    modifier = Modifier.shimmerable(),
                    color = type.textColor(),
                    style = typography.label.small
                )
            }
        }

        // The vertical padding of space_lg sets the gap between the time row and the duration row.
        // The divider colour follows the shift type through dividerColor.
        Divider(
            modifier = Modifier.padding(vertical = spacing.space_lg),
            color = type.dividerColor()
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The label and the value each take weight(1f), so with the space_xl spacer between
            // them each gets half of the remaining width.
            Text(
                text = stringResource(R.string.scheduling_shift_detail_duration_duration),
                modifier = Modifier
                    .weight(1f)
                    .shimmerable(),
                color = type.textColor(),
                style = typography.label.small
            )

            Spacer(modifier = Modifier.width(spacing.space_xl))

            // The duration is formatted by format() and resolved to text with asString().
            // TextAlign.End lines it up with the end time above.
            Text(
                text = duration.format().asString(),
                modifier = Modifier
                    .weight(1f)
                    .shimmerable(),
                color = type.textColor(),
                textAlign = TextAlign.End,
                style = typography.label.small
            )
        }
    }
}

/**
 * The when has no else branch, so adding a ShiftTypeUiState case stops this compiling until the
 * case is listed. For example, AssignedShift maps to darkestTeal.
 */
@Composable
private fun ShiftTypeUiState.textColor(): Color = when (this) {
    ShiftTypeUiState.AssignedShift -> colors.chart.darkestTeal

    ShiftTypeUiState.MyShift,
    ShiftTypeUiState.NextShift,
    ShiftTypeUiState.TimeOff -> colors.categorical.darkestViolet

    // Empty, unassigned and unknown shifts fall back to the theme's primary text colour.
    ShiftTypeUiState.EmptyShift,
    ShiftTypeUiState.UnassignedShift,
    ShiftTypeUiState.Unknown -> colors.text.primary
}

/**
 * This keeps the same three groups as textColor, each with a lighter shade. Both functions must be
 * updated together when the groups change.
 */
@Composable
private fun ShiftTypeUiState.dividerColor(): Color = when (this) {
    ShiftTypeUiState.AssignedShift -> colors.chart.lightTeal

    ShiftTypeUiState.MyShift,
    ShiftTypeUiState.NextShift,
    ShiftTypeUiState.TimeOff -> colors.categorical.lightViolet

    ShiftTypeUiState.EmptyShift,
    ShiftTypeUiState.UnassignedShift,
    ShiftTypeUiState.Unknown -> colors.border.primary
}

/**
 * Passes the configuration's type, time and duration through and leaves modifier at its default,
 * so the preview shows the component with no outer padding or sizing.
 */
@Composable
private fun ShiftDetailDurationPreview(
    @PreviewParameter(ShiftDetailDurationPreviewConfigurationProvider::class) configuration: ShiftDetailDurationPreviewConfiguration
) {
    ShiftDetailDuration(
        type = configuration.type,
        time = configuration.time,
        duration = configuration.duration
    )
}
