/*
 * Draws ClickableDayCard from constant sample data with empty click handlers. It draws one
 * approved, selected day that has entries and corrections, and then every combination of status
 * and flags laid out in a FlowRow.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday

import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Day
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.singleday.DayStatus
import kotlinx.datetime.LocalDate

@Composable
private fun clickableDayCardPreview() {
    ClickableDayCard(
        day = Day(
            date = LocalDate(2025, 2, 25),
            dayStatus = DayStatus.Approved,
            hasEntries = true,
        ),
        hasCorrections = true,
        isSelected = true,
        onClick = {},
    )
}

@Composable
private fun clickableDayCardFlowRowPreview() {
    FlowRow {
        // Four nested loops give DayStatus.entries.size × 8 cards, so three statuses would give
        // 24. All the cards share one date, so only the status and the three flags differ between
        // them, and FlowRow wraps the cards onto further lines.
        DayStatus.entries.forEach { status ->
            listOf(true, false).forEach { hasEntries ->
                listOf(true, false).forEach { hasCorrections ->
                    listOf(true, false).forEach { isSelected ->
                        ClickableDayCard(
                            day =
                            Day(
                                date = LocalDate(2025, 2, 25),
                                dayStatus = status,
                                hasEntries = hasEntries,
                            ),
                            hasCorrections = hasCorrections,
                            isSelected = isSelected,
                            onClick = {},
                        )
                    }
                }
            }
        }
    }
}
