/*
 * Draws a calendar header row: a tertiary button on the left shows the given text and fires
 * onYearMonthButtonClick, and a small circular day badge on the right appears only while isToday
 * is false and fires onTodayButtonClick. The caller owns all state. This composable only reflects
 * isToday and day and forwards clicks. Two previews render the hidden and visible badge states.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * A composable function that displays a calendar header with the current month and year,
 * along with a button to navigate to the current date.
 *
 */
@Composable
fun CalendarHeader(
    text: String,
    isToday: Boolean,
    day: Int,
    onTodayButtonClick: () -> Unit,
    onYearMonthButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box fills the width and pads only its end edge, so the right-hand badge is inset from
    // the edge while the button starts flush at the start.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(end = spacing.space_xl),
    ) {
        // The text is shown exactly as passed, so formatting the month and year is the caller's
        // job.
        PctyButton(
            text = text,
            type = PctyButtonType.Common.Tertiary,
            onClick = onYearMonthButtonClick,
            modifier = Modifier.align(Alignment.CenterStart)
        )
        // Visibility is the inverse of isToday, so the badge fades out when isToday is true and
        // fades in otherwise. The align modifier sits here because AnimatedVisibility, not the
        // inner Box, is the direct child of the outer Box.
        AnimatedVisibility(
            visible = !isToday,
            modifier = Modifier.align(Alignment.CenterEnd),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Modifier order matters here. Padding comes before size, so the 28dp circle is inset
            // by space_xs, and clip comes before clickable, so the 16dp ripple is cut to the
            // 14dp-radius circle. The remembered interaction source keeps its state across
            // recompositions.
            Box(
                modifier = Modifier
                    .semantics { contentDescription = "Today" }
                    .padding(spacing.space_xs)
                    .size(28.dp)
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = 16.dp, color = colors.content.primary),
                        role = Role.Button,
                        onClick = onTodayButtonClick
                    )
                    .background(
                        color = colors.background.secondaryActive,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The day is printed with toString, so 7 shows as "7" with no leading zero. The
                // heading style is shrunk to 12sp with a 14sp line height to fit the circle.
                Text(
                    text = day.toString(),
                    color = colors.text.neutral.primary,
                    style = typography.heading.xxSmall.copy(
                        fontSize = 12.sp,
                        lineHeight = 14.sp
                    )
                )
            }
        }
    }
}

/**
 * With isToday true, only the left button renders.
 */
@Preview(showBackground = true)
@Composable
fun TodayHeaderPreview() {
    CalendarHeader(
        text = "July 2025",
        isToday = true,
        day = 27,
        onTodayButtonClick = { },
        onYearMonthButtonClick = { }
    )
}

/**
 * With isToday false, the day badge shows at the end.
 */
@Preview(showBackground = true)
@Composable
fun NotTodayHeaderPreview() {
    CalendarHeader(
        text = "August 2025",
        isToday = false,
        day = 27,
        onTodayButtonClick = { },
        onYearMonthButtonClick = { }
    )
}
