/*
 * Renders one shift as a clickable calendar card: an optional dimmed headline stacked above a
 * Shift row that receives the date, time range, duration and subtitle. MyShift wraps the content
 * in CalendarCard and provides a content colour, so nested text inherits the "done" palette. The
 * previews wrap fixed sample data in LegacyBrivivioTheme, either through MyShiftWithMockData or by
 * calling MyShift directly.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.modifier.orShimmerColor
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

@Composable
fun MyShift(
    startDate: LocalDate,
    time: ClosedRange<LocalTime>,
    duration: EventDuration?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showDetails: Boolean = false,
    showBadge: Boolean = true,
    headline: String? = null,
    subtitle: String? = null,
) {
    CalendarCard(
        color = colors.background.done.secondary,
        modifier = modifier,
        contentPadding = PaddingValues(spacing.space_xl),
        onClick = onClick,
    ) {
        // Text without an explicit colour, and any child that reads LocalContentColor, picks up
        // colors.text.done.primary here.
        CompositionLocalProvider(LocalContentColor provides colors.text.done.primary) {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
                horizontalAlignment = Alignment.Start,
            ) {
                // When headline is null the Column has a single child, so the space_lg gap from
                // spacedBy is not added either.
                if (headline != null) {
                    Text(
                        text = headline,
                        style = typography.label.smallStrong,
                        modifier = Modifier.alpha(0.8f).shimmerable(),
                    )
                }

                // The flags are renamed on the way through: showDetails becomes showDayOfWeek and
                // showBadge becomes showDate. The inner background uses the quaternary shade,
                // while the card uses the secondary shade.
                Shift(
                    startDate = startDate,
                    time = time,
                    duration = duration,
                    showDayOfWeek = showDetails,
                    showDate = showBadge,
                    backgroundColor = colors.background.done.quaternary,
                    subtitle = subtitle,
                )
            }
        }
    }
}

/**
 * The duration is passed in and is not derived from the range, so the two must be kept consistent
 * by hand; 8:30 to 16:30 is 8 hours, matching 8.0.
 */
@Composable
fun MyShiftWithMockData(
    showBadge: Boolean,
) {
    MyShift(
        startDate = LocalDate(2025, 3, 25),
        time = (LocalTime(8, 30)..LocalTime(16, 30)),
        duration = EventDuration(8.0, EventDurationUnit.Hours),
        showBadge = showBadge,
        subtitle = "Cashier • Ops/North/Front house",
        onClick = {},
    )
}

@Preview
@Composable
fun MyShiftPreview() {
    LegacyBrivivioTheme {
        MyShiftWithMockData(showBadge = false)
    }
}

/**
 * showBadge is left at its default of true, so this preview shows the date along with the
 * headline.
 */
@Preview
@Composable
fun MyShiftWithHeadlinePreview() {
    LegacyBrivivioTheme {
        MyShift(
            startDate = LocalDate(2025, 3, 25),
            time = (LocalTime(8, 30)..LocalTime(16, 30)),
            duration = EventDuration(8.0, EventDurationUnit.Hours),
            headline = "Next shift",
            subtitle = "Cashier • Ops/North/Front house",
            onClick = {},
        )
    }
}

/**
 * This preview differs from MyShiftPreview only in showBadge.
 */
@Preview
@Composable
fun MyShiftWithBadgePreview() {
    LegacyBrivivioTheme {
        MyShiftWithMockData(showBadge = true)
    }
}
