/*
 * Draws an indeterminate linear progress bar in the legacy link and track colours, with rounded
 * ends.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun PctyLinearProgressIndicator(
    modifier: Modifier = Modifier
) {
    // No progress value is passed, so Material animates it indefinitely; the 6.dp height is
    // chained after the caller's modifier, and the track uses the divider colour.
    LinearProgressIndicator(
        modifier = modifier.height(6.dp),
        color = legacyTextLinkDefault,
        backgroundColor = legacyDividerColor,
        strokeCap = StrokeCap.Round
    )
}
