/*
 * Draws one row of short weekday names, starting from firstDayOfWeek in the order getDaysOfWeek
 * returns. The names are localized with the device's default locale. They are computed once per
 * firstDayOfWeek and placed in fixed 40dp cells spread across the full width.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.day

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivivio.zalratra.designsystem.zest.components.calendar.week.getDaysOfWeek
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

@Composable
fun DayLetters(firstDayOfWeek: DayOfWeek, modifier: Modifier = Modifier) {
    // Only firstDayOfWeek is a key, so changing the default locale while this stays composed does
    // not recompute the names.
    val daysOfWeek = remember(firstDayOfWeek) {
        // TextStyle.SHORT gives abbreviations such as "Mon" in an English locale.
        getDaysOfWeek(firstDayOfWeek).map { day ->
            day.getDisplayName(TextStyle.SHORT, Locale.getDefault())
        }
    }

    // SpaceBetween spreads the fixed-width cells evenly across the row, and the vertical padding
    // comes from the theme spacing.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = spacing.space_md),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 40dp width with centered text keeps every column the same width whatever the
        // name's length.
        daysOfWeek.forEach { dayName ->
            Text(
                text = dayName,
                modifier = Modifier.width(40.dp),
                color = colors.text.secondary,
                fontSize = 14.sp,
                lineHeight = 16.sp,
                fontWeight = FontWeight(425),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Two previews show the row starting from different days.
 */
@Preview
@Composable
fun DayLettersSundayPreview() {
    DayLetters(DayOfWeek.SUNDAY)
}

@Preview
@Composable
fun DayLettersTuesdayPreview() {
    DayLetters(DayOfWeek.TUESDAY)
}
