/*
 * Draws one cell of a calendar grid as a 40dp circle holding the day number, which reports its
 * date when tapped. The caller supplies a CalendarGridDay and an enabled flag. Selection, today,
 * enabled and current-month flags pick the background and text colours. A row of coloured dots
 * below the number shows the day's indicators. Previews render fixed dates in the main flag
 * combinations.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.day

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.CalendarGridDay
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import java.time.LocalDate
import java.time.Month
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@Composable
internal fun Day(
    day: CalendarGridDay,
    enabled: Boolean,
    onDayClick: (LocalDate) -> Unit
) {
    // Determine visual state based on selection, today, and enabled state
    val backgroundColor = when {
        // Selection is checked before today, so a day that is both selected and today gets the
        // black fill rather than the secondary active colour.
        day.isSelected -> Color.Black
        day.isToday -> colors.background.secondaryActive
        else -> Color.Transparent
    }

    // The order of checks matters: a selected day always uses inverse text, even when it is
    // disabled or outside the current month, as DayNotEnabledSelectedPreview shows; only
    // unselected days fall back to tertiary.
    val textColor = when {
        day.isSelected -> colors.text.inverse
        !enabled || !day.isCurrentMonth -> colors.text.tertiary
        else -> colors.text.primary
    }

    // The clip comes before background and clickable, so the fill and the touch feedback are both
    // bounded by the circle. When enabled is false, clickable ignores taps and onDayClick is never
    // called.
    Box(
        modifier = Modifier
            .clip(CircleShape)
            .background(backgroundColor)
            .size(40.dp)
            .clickable(enabled = enabled) { onDayClick(day.date) },
    ) {
        // The label is the plain day of month with no padding, so a cell shows one or two digits,
        // for example 5 or 30.
        Text(
            text = day.date.dayOfMonth.toString(),
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight(425),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        )

        // Show dot indicators (hidden when selected)
        if (day.indicators.isNotEmpty() && !day.isSelected) {
            // With maxItemsInEachRow = 4 and maxLines = 1, only the first four indicators are laid
            // out. A full row is 4 dots of 4dp plus 3 gaps of 1dp, which is 19dp wide inside a
            // 6dp-high strip near the bottom edge.
            FlowRow(
                modifier = Modifier
                    .padding(bottom = spacing.space_xs)
                    .offset(y = 1.dp)
                    .height(6.dp)
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.spacedBy(1.dp),
                itemVerticalAlignment = Alignment.CenterVertically,
                maxItemsInEachRow = 4,
                maxLines = 1
            ) {
                // Inside this lambda, the local colors holds the indicator's category colours and
                // shadows the theme colors used above.
                day.indicators.forEach { indicator ->
                    val colors = indicator.toCategoryColors()

                    Icon(
                        painterResource(id = R.drawable.ic_dot),
                        contentDescription = null,
                        modifier = Modifier.size(4.dp),
                        tint = colors.dayIndicatorColor
                    )
                }
            }
        }
    }
}

/**
 * The previews use fixed August dates; the day-30 variants check how a two-digit label fits in the
 * circle.
 */
@Preview
@Composable
fun DayNotSelectedPreview() {
    val day = CalendarGridDay(
        date = LocalDate.of(2025, Month.AUGUST, 5),
        isCurrentMonth = true,
        indicators = persistentListOf(),
        isSelected = false
    )
    // An empty lambda stands in for the click handler, so taps in the preview do nothing.
    Day(day, true) { }
}

@Preview
@Composable
fun LongDaySelectedPreview() {
    val day = CalendarGridDay(
        date = LocalDate.of(2025, Month.AUGUST, 30),
        isCurrentMonth = true,
        indicators = persistentListOf(),
        isSelected = true
    )
    Day(day, true) { }
}

@Preview
@Composable
fun LongDayNotSelectedPreview() {
    val day = CalendarGridDay(
        date = LocalDate.of(2025, Month.AUGUST, 30),
        isCurrentMonth = true,
        indicators = persistentListOf(),
        isSelected = false
    )
    Day(day, true) { }
}


@Preview
@Composable
fun DayNotEnabledPreview() {
    val day = CalendarGridDay(
        date = LocalDate.of(2025, Month.AUGUST, 6),
        isCurrentMonth = true,
        indicators = persistentListOf(),
        isSelected = false
    )
    Day(day, false) { }
}


@Preview
@Composable
fun DayNotEnabledSelectedPreview() {
    val day = CalendarGridDay(
        date = LocalDate.of(2025, Month.AUGUST, 6),
        isCurrentMonth = true,
        indicators = persistentListOf(),
        isSelected = true
    )
    Day(day, false) { }
}


@Preview
@Composable
fun DayDifferentMonthPreview() {
    val day = CalendarGridDay(
        date = LocalDate.of(2025, Month.AUGUST, 8),
        isCurrentMonth = false,
        indicators = persistentListOf(),
        isSelected = false
    )
    Day(day, true) { }
}

@Preview
@Composable
fun LongDayWithIndicatorsPreview() {
    // Every ColorAliasUiState entry is passed, which shows how the row behaves when there may be
    // more indicators than the four it can lay out.
    val day = CalendarGridDay(
        date = LocalDate.of(2025, Month.AUGUST, 30),
        isCurrentMonth = true,
        indicators = ColorAliasUiState.entries.toTypedArray().toImmutableList(),
        isSelected = false
    )
    Day(day, true) { }
}

@Preview
@Composable
fun TodayNotSelectedPreview() {
    // Only this preview sets isToday; the others rely on the constructor's default for it.
    val day = CalendarGridDay(
        date = LocalDate.of(2025, Month.AUGUST, 30),
        isCurrentMonth = true,
        indicators = persistentListOf(),
        isToday = true,
        isSelected = false
    )
    Day(day, true) { }
}
