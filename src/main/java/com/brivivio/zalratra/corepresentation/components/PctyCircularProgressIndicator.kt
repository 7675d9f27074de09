/*
 * Draws a circular progress spinner of a set diameter, centered inside a Box that takes the
 * caller's modifier, and tags it for UI tests. In inspection mode it shows a still magenta square
 * of the same size. A private preview renders it with default values inside the legacy theme.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize

/**
 * Circular loading indicator.
 *
 * @param modifier Optional modifiers.
 * @param color Foreground color.
 * @param size Size of the diameter.
 * @param strokeWidth Stroke width.
 */
@Composable
fun PctyCircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = PctyCircularProgressIndicatorDefaults.color,
    size: Dp = LegacyProgressIndicatorSize.l60,
    strokeWidth: Dp = PctyCircularProgressIndicatorDefaults.strokeWidth,
) {
    // The caller's modifier goes on the outer Box, while size and centering go on the inner
    // indicator, so the Box may be larger than the spinner.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .run {
                    // In inspection mode a magenta box is drawn instead of the animated indicator.
                    if (LocalInspectionMode.current) {
                        // The empty drawWithContent block skips the indicator's own drawing,
                        // leaving only the background.
                        this.background(Color.Magenta)
                            .drawWithContent {}
                    } else {
                        this
                    }
                }
                .align(Alignment.Center)
                .testTag(ComponentsTestIds.circularProgressIndicator)
                .size(size),
            color = color,
            strokeWidth = strokeWidth
        )
    }
}

@Preview
@Composable
private fun PctyCircularProgressIndicatorPreview() {
    LegacyBrivivioTheme {
        // Previews run in inspection mode, so this shows the magenta placeholder.
        PctyCircularProgressIndicator()
    }
}
