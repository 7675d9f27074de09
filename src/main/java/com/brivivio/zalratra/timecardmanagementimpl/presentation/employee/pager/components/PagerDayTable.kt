/*
 * Lays out a list of days as a row of weekday columns, grouping the days by their locale weekday
 * name and giving each group to PagerDayColumn.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState

import java.time.format.TextStyle
import java.util.Locale

@Composable
fun PagerDayTable(
    days: List<DayState>,
    onDayClick: (DayState) -> Unit,
    modifier: Modifier,
) {
    // Days grouped by weekday name, keeping the original order
    val mappedSchedule = remember(days) { days.groupBy { it.day } }
    // Top alignment keeps the headers in one line even when columns hold different numbers of
    // days.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
        verticalAlignment = Alignment.Top,
    ) {
        // With weight 1f the columns share the row equally, so seven weekdays each get a seventh
        // of the width left after the space_xs gaps.
        mappedSchedule.entries.forEach { entry ->
            PagerDayColumn(
                days = entry,
                onDayClick = onDayClick,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Full weekday name in the device's default locale, such as "Monday" in English; this is the
 * grouping key and the source of the column header letter.
 */
val DayState.day: String
    get() = date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
