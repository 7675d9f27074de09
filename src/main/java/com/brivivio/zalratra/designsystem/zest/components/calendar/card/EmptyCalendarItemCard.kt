/*
 * Shows a card that holds only a title inside a dashed border. It reuses CalendarCard with the
 * primary background and adds the dashed border to the caller's modifier. The title sits in a
 * full-width box that is at least minHeight tall. The preview renders it with "No events" at
 * 40.dp, so its content box is at least 40dp tall, with CardDefaults padding around it.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.card

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.utils.dashedBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

@Composable
fun EmptyCalendarItemCard(
    title: String,
    minHeight: Dp,
    modifier: Modifier = Modifier,
) {
    // The border uses the same borders.radius.xl as CalendarCard's clip, so its corners follow the
    // card outline. It sits on the caller's modifier, which CalendarCard places ahead of its clip,
    // so the clip does not cut it away.
    CalendarCard(
        color = colors.background.primary,
        modifier = modifier.dashedBorder(
            width = borders.weight.heavy,
            color = colors.border.interactiveSubtle,
            cornerRadiusDp = borders.radius.xl,
            on = 4.dp,
            off = 4.dp
        ),
        contentPadding = CardDefaults.contentPadding,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = minHeight),
                contentAlignment = Alignment.Center
            ) {
                // The Text fills the width, so the Box's Center alignment only centers it
                // vertically. With no textAlign set, the title starts at the start edge, inset by
                // space_lg.
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = spacing.space_lg),
                    color = colors.text.secondary,
                    style = typography.label.smallStrong
                )
            }
        }
    )
}

@Preview(name = "Empty Calendar Item Card")
@Composable
fun EmptyCalendarItemCardPreview() {
    EmptyCalendarItemCard(
        title = "No events",
        minHeight = 40.dp
    )
}
