/*
 * Shows one weekday as a column: a one-letter header above that weekday's day cells, stacked top
 * to bottom, and every cell passes taps to the same onDayClick callback.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.model.DayState

@Composable
fun PagerDayColumn(
    days: Map.Entry<String, List<DayState>>,
    onDayClick: (DayState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Header and cells are spaced evenly by space_lg and centred, so the letter sits over the
    // middle of the cells.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // First letter of the weekday name as the column header
        Text(
            text = days.key.take(1),
            color = legacyTextLight,
            style = MaterialTheme.typography.caption,
        )
        // One PagerDay per DayState, in list order; each cell takes the full width the caller
        // gives the column, and an empty list leaves just the header.
        days.value.forEach { day ->
            PagerDay(
                day = day,
                onDayClick = onDayClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
