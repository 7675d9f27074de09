/*
 * Renders a full-width heading for a calendar day: secondary-colored small strong text on the
 * primary background, with more space above the label than below it.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

@Composable
fun CalendarDayHeader(text: String, modifier: Modifier = Modifier) {
    // The background comes before the padding, so the fill covers the padded area across the full
    // width, not only the text's own bounds.
    Text(
        text = text,
        modifier = modifier
            .background(colors.background.primary)
            .fillMaxWidth()
            .padding(top = spacing.space_xl, bottom = spacing.space_lg),
        style = typography.label.smallStrong,
        color = colors.text.secondary,
    )
}

@Preview
@Composable
fun CalendarDayHeaderPreview() {
    CalendarDayHeader(text = "text_value")
}
