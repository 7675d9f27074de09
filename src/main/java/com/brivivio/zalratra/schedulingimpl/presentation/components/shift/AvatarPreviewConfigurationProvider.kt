/*
 * Provides four PreviewConfiguration values to Compose previews through
 * CollectionPreviewParameterProvider, which passes each list entry to a preview as its parameter.
 * Every entry starts on the same date. They differ in duration, time range, day-of-week flag,
 * subtitles, status tag and badge number.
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
 * The first and last entries both pair a zero-second duration with a 9:00 to 16:30 range and
 * differ only in badgeNumber, which is null in the first and 3 in the last. The second uses 8.5
 * hours, one subtitle and a canceled tag. The third spans 9:00 to 9:30 as 30 minutes, with both
 * subtitles and a pending-approval tag.
 */
@IgnoreByKover
class AvatarPreviewConfigurationProvider : CollectionPreviewParameterProvider<PreviewConfiguration>(
    listOf(
        PreviewConfiguration(
            startDate = LocalDate(2025, 8, 22),
            time = LocalTime(9, 0)..LocalTime(16, 30),
            duration = EventDuration(
                value = 0.0,
                unit = EventDurationUnit.Seconds
            ),
            showDayOfWeek = true,
            subtitle = null,
            subtitle2 = null,
            statusTagType = null,
            badgeNumber = null,
        ),
        PreviewConfiguration(
            startDate = LocalDate(2025, 8, 22),
            time = LocalTime(9, 0)..LocalTime(16, 30),
            duration = EventDuration(
                value = 8.5,
                unit = EventDurationUnit.Hours
            ),
            showDayOfWeek = false,
            subtitle = "Subtitle_value",
            subtitle2 = null,
            statusTagType = StatusTagType.Canceled,
            badgeNumber = null,
        ),
        PreviewConfiguration(
            startDate = LocalDate(2025, 8, 22),
            time = LocalTime(9, 0)..LocalTime(9, 30),
            duration = EventDuration(
                value = 30.0,
                unit = EventDurationUnit.Minutes
            ),
            showDayOfWeek = false,
            subtitle = "Subtitle_value",
            subtitle2 = "Subtitle_value_2",
            statusTagType = StatusTagType.PendingApproval,
            badgeNumber = null,
        ),
        PreviewConfiguration(
            startDate = LocalDate(2025, 8, 22),
            time = LocalTime(9, 0)..LocalTime(16, 30),
            duration = EventDuration(
                value = 0.0,
                unit = EventDurationUnit.Seconds
            ),
            showDayOfWeek = true,
            subtitle = null,
            subtitle2 = null,
            statusTagType = null,
            badgeNumber = 3
        ),
    )
)
