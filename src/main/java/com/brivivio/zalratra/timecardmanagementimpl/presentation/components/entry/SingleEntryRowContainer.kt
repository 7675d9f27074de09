/*
 * Lays out one full-width entry row: a Compose Row painted with a background colour chosen by the
 * caller, indented on the start side only, with its children centred vertically and separated by a
 * fixed gap. Callers pass the children as a RowScope lambda, so they can use weight and other row
 * modifiers.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun SingleEntryRowContainer(
    color: Color,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // The caller's modifier comes first, then fillMaxWidth, then background before padding, so the
    // colour also fills the start inset rather than stopping at the content.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color)
            .padding(start = spacing.space_xl),
        horizontalArrangement = Arrangement.spacedBy(SingleEntryRowContainerConfiguration.HorizontalSpacing),
        verticalAlignment = Alignment.CenterVertically,
        content = content
    )
}

@Preview
@Composable
private fun SingleEntryRowContainerPreview() {
    LegacyBrivivioTheme {
        SingleEntryRowContainer(color = Color.Black) {
            Text(
                text = "Sample Text",
                textAlign = TextAlign.Center
            )
        }
    }
}
