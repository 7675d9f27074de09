/*
 * Previews AssigneeShift in the legacy theme for a shift whose duration is a specific date range,
 * with the date badge and day of week turned off and a click that does nothing.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.corepresentation.calendar.utils.format
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.designsystem.zest.modifier.orShimmerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.schedulingimpl.presentation.utils.TmpColors
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlin.ranges.ClosedRange

/**
 * Private and without parameters, so it serves only as an IDE preview.
 */
@Preview
@Composable
private fun AssigneeShiftWithAutomaticDateRangeFormatPreview() {
    // The time is a LocalTime range from 08:00 to 17:00, a nine-hour span. The duration range
    // covers three days, counting both ends.
    LegacyBrivivioTheme {
        // Because showDayOfWeek is false, the August startDate never reaches format. The title
        // comes only from 08:00..17:00 and the 1 to 3 November range, while startDate still goes
        // to Shift.
        AssigneeShift(
            startDate = LocalDate(2023, 8, 1),
            time = LocalTime(8, 0)..LocalTime(17, 0),
            showDateBadge = false,
            showDayOfWeek = false,
            duration = EventDuration.SpecificDateRange(
                start = LocalDate(2023, 11, 1),
                end = LocalDate(2023, 11, 3),
            ),
            onClick = {},
        )
    }
}
