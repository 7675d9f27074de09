/*
 * Shows a small spinner by passing the shared circular progress indicator fixed settings: the
 * legacy link text color, the s24 size and a 3 dp stroke. Callers can only change the modifier.
 */
package com.brivivio.zalratra.onboardingpresentation.components.progressindicator

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize

@Composable
fun FileLoadingIndicator(modifier: Modifier = Modifier) =
    PctyCircularProgressIndicator(
        modifier = modifier,
        color = legacyTextLinkDefault,
        size = LegacyProgressIndicatorSize.s24,
        strokeWidth = 3.dp
    )

/**
 * This preview draws the indicator on a background inside LegacyBrivivioTheme, using its default
 * modifier.
 */
@Preview(showBackground = true)
@Composable
private fun FileLoadingIndicatorPreview() {
    LegacyBrivivioTheme {
        FileLoadingIndicator()
    }
}
