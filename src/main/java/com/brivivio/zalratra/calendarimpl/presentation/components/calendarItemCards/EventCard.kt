/*
 * Renders one calendar event as a clickable card tinted by its category colours, showing the
 * title, a formatted time subtitle, an optional leading icon and an optional date caption.
 * EventCard first works out the subtitle text, then passes it with the other values into
 * CalendarCard and CalendarCardContent. The preview functions call it with sample data for timed,
 * all-day, uncategorised and multi-day events.
 */
package com.brivivio.zalratra.calendarimpl.presentation.components.calendarItemCards

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.calendarimpl.presentation.formatDateTime
import com.brivivio.zalratra.calendarimpl.presentation.screen.calendar.PreviewData
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.CategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCardContent
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

/**
 * The caption is taken as given: nothing here derives dateText from dateTimeRange, so callers must
 * build any multi-day label themselves. The icon defaults to Building, and passing null hides it.
 */
@Composable
fun EventCard(
    title: String,
    categoryColors: CategoryColors,
    dateTimeRange: ClosedRange<LocalDateTime>,
    timeRange: ClosedRange<LocalTime>,
    onClick: () -> Unit,
    allDay: Boolean = false,
    icon: ZestIcon? = ZestIcon.Building,
    dateText: String? = null
) {
    val timeText =
        if (allDay) {
            // For all-day events the time ranges are not formatted at all, and the card content
            // gets a null subtitle.
            null
        } else {
            // Formatting reads LocalContext.current, so this has to run inside a composition that
            // provides a context, and both ranges are handed over unchanged.
            val formattedTimeRange =
                LocalContext.current.formatDateTime(
                    dateTimeRange = dateTimeRange,
                    timeRange = timeRange
                )

            formattedTimeRange
        }

    // Category colours are split between the card background here and the icon tint below, while
    // the title text always uses the theme's primary text colour.
    CalendarCard(
        color = categoryColors.card,
        onClick = onClick
    ) {
        CalendarCardContent(
            title = title,
            subtitle = timeText,
            color = colors.text.primary,
            icon = {
                // A card without an icon leaves the icon slot empty.
                if (icon != null) PctyIcon(
                    icon = PctyButtonIcon.Zest(icon),
                    size = PctyIconSize.Lg,
                    modifier =
                        Modifier
                            .padding(
                                end = spacing.space_md
                            ).shimmerable(),
                    color = categoryColors.icon
                )
            },
            caption = dateText
        )
    }
}

@Preview
@Composable
fun EventCardPreview() {
    EventCard(
        title = "Bi-Weekly Executive Q&A",
        categoryColors = ColorAliasUiState.Orange.toCategoryColors(),
        dateTimeRange = PreviewData.dateTime1,
        timeRange = LocalTime(8, 30)..LocalTime(16, 30),
        onClick = {},
        allDay = false
    )
}

@Preview
@Composable
fun EventCardAllDayPreview() {
    // This uses the same time range as the timed preview, which shows that allDay = true alone
    // hides the time subtitle.
    EventCard(
        title = "Bi-Weekly Executive Q&A",
        categoryColors = ColorAliasUiState.Pink.toCategoryColors(),
        dateTimeRange = PreviewData.dateTime1,
        timeRange = LocalTime(8, 30)..LocalTime(16, 30),
        onClick = {},
        allDay = true
    )
}

@Preview
@Composable
fun UncategorisedEventCardPreview() {
    // The Unknown alias is shown with a different icon so the uncategorised colours can be
    // checked.
    EventCard(
        title = "Bi-Weekly Executive Q&A",
        categoryColors = ColorAliasUiState.Unknown.toCategoryColors(),
        icon = ZestIcon.CalendarDay,
        dateTimeRange = PreviewData.dateTime1,
        timeRange = LocalTime(8, 30)..LocalTime(16, 30),
        onClick = {},
        allDay = false
    )
}

@Preview
@Composable
fun EventCardMultiDayPreview() {
    // This passes an explicit caption next to the time subtitle, because the card never builds the
    // date span itself.
    EventCard(
        title = "Bi-Weekly Executive Q&A",
        categoryColors = ColorAliasUiState.Orange.toCategoryColors(),
        dateTimeRange = PreviewData.dateTime2,
        timeRange = LocalTime(8, 30)..LocalTime(16, 30),
        onClick = {},
        allDay = false,
        dateText = "Jan 19 - Jan 21"
    )
}

@Preview
@Composable
fun EventCardAllDayMultiDayPreview() {
    // Here the caption is the only secondary text, since all-day suppresses the time subtitle.
    EventCard(
        title = "Bi-Weekly Executive Q&A",
        categoryColors = ColorAliasUiState.Orange.toCategoryColors(),
        dateTimeRange = PreviewData.dateTime2,
        timeRange = LocalTime(8, 30)..LocalTime(16, 30),
        onClick = {},
        allDay = true,
        dateText = "Jan 19 - Jan 21"
    )
}
