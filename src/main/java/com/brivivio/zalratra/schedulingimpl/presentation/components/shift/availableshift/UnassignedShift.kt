/*
 * Draws a shift that no one has taken yet as a clickable calendar card with a dashed border, and
 * hands the inner layout to Shift. The caller's date, time range, duration, location and count go
 * through to Shift. Time and duration are merged into one subtitle by the context's format, with
 * null as its first argument. The date is always shown and the title is a fixed string resource.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift.availableshift

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.designsystem.utils.dashedBorder
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.modifier.orShimmerColor
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.Shift

import kotlin.ranges.ClosedRange

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * Both arguments to orShimmerColor are the same color, so the card background is
 * colors.background.secondary whichever one it picks. The dashed border has 4.dp dashes and 4.dp
 * gaps in the heavy border weight with the xl corner radius. onClick is tied to the whole card,
 * not to the inner Shift.
 */
@Composable
fun UnassignedShift(
    startDate: LocalDate,
    time: ClosedRange<LocalTime>,
    count: Int?,
    location: String?,
    duration: EventDuration?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) = CalendarCard(
    color = orShimmerColor(colors.background.secondary, colors.background.secondary),
    modifier = modifier.dashedBorder(
        width = borders.weight.heavy,
        color = colors.border.interactiveStrong,
        cornerRadiusDp = borders.radius.xl,
        on = 4.dp,
        off = 4.dp
    ),
    contentPadding = PaddingValues(spacing.space_xl),
    onClick = onClick
) {
    // The time text is built from both the range and the duration. A null location or count goes
    // straight to Shift, and the avatar is the unassigned user icon.
    Shift(
        startDate = startDate,
        backgroundColor = colors.background.neutral.tertiary,
        title = stringResource(R.string.scheduling_available_shift_unassigned_title),
        showDate = true,
        subtitleStyle = typography.label.small,
        subtitle = LocalContext.current.format(null, time, duration),
        titleColor = colors.text.primary,
        subtitle2 = location,
        badgeNumber = count,
        avatar = UnassignedShiftLambdas.unassignedUserIcon,
    )
}

/**
 * The duration is passed separately from the range. 08:30 to 16:30 spans 8 hours while the preview
 * passes 7.5, so the shown duration is never worked out from the range.
 */
@Preview
@Composable
private fun UnassignedShiftPreview() = UnassignedShift(
    startDate = LocalDate(2025, 3, 25),
    time = LocalTime(8, 30)..LocalTime(16, 30),
    count = 2,
    location = "Position • Ops/North/Front house",
    duration = EventDuration(value = 7.5, unit = EventDurationUnit.Hours),
    onClick = {}
)
