/*
 * Supplies a fixed list of PreviewConfiguration values to Compose previews through
 * CollectionPreviewParameterProvider, which hands each list element to a preview that declares it
 * as a parameter, so every entry yields its own rendering. The entries differ only in the fields
 * they vary, and all of them share the same start date. Adding a case means appending another
 * PreviewConfiguration to the list.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.model.EventDurationUnit
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * The five entries cover the optional fields in turn: none set, first subtitle with Pending,
 * second subtitle with Declined, both subtitles with Approved and badge 3, then the first entry
 * again with badge 3 alone. Durations span Hours, Minutes and Days, and the fourth entry runs from
 * 1:00 to 13:00, twelve hours, matching 0.5 Days.
 */
@IgnoreByKover
internal class PreviewConfigurationProvider : CollectionPreviewParameterProvider<PreviewConfiguration>(
    listOf(
        PreviewConfiguration(
            startDate = LocalDate(2025, 8, 22),
            time = LocalTime(9, 0)..LocalTime(16, 30),
            duration = EventDuration(8.5, EventDurationUnit.Hours),
            showDayOfWeek = true,
            subtitle = null,
            subtitle2 = null,
            statusTagType = null,
            badgeNumber = null,
        ),
        PreviewConfiguration(
            startDate = LocalDate(2025, 8, 22),
            time = LocalTime(9, 0)..LocalTime(16, 30),
            duration = EventDuration(8.5, EventDurationUnit.Hours),
            showDayOfWeek = false,
            subtitle = "Subtitle_value",
            subtitle2 = null,
            statusTagType = StatusTagType.Pending,
            badgeNumber = null,
        ),
        PreviewConfiguration(
            startDate = LocalDate(2025, 8, 22),
            time = LocalTime(9, 0)..LocalTime(16, 30),
            duration = EventDuration(10.5, EventDurationUnit.Minutes),
            showDayOfWeek = true,
            subtitle = null,
            subtitle2 = "Subtitle2_value",
            statusTagType = StatusTagType.Declined,
            badgeNumber = null,
        ),
        PreviewConfiguration(
            startDate = LocalDate(2025, 8, 22),
            time = LocalTime(1, 0)..LocalTime(13, 0),
            duration = EventDuration(0.5, EventDurationUnit.Days),
            showDayOfWeek = false,
            subtitle = "Subtitle_value",
            subtitle2 = "Subtitle2_value",
            statusTagType = StatusTagType.Approved,
            badgeNumber = 3,
        ),
        PreviewConfiguration(
            startDate = LocalDate(2025, 8, 22),
            time = LocalTime(9, 0)..LocalTime(16, 30),
            duration = EventDuration(8.5, EventDurationUnit.Hours),
            showDayOfWeek = true,
            subtitle = null,
            subtitle2 = null,
            statusTagType = null,
            badgeNumber = 3,
        )
    )
)
