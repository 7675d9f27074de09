/*
 * Previews PctyLinearProgressIndicator with all its defaults inside LegacyBrivivioTheme.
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

@Preview
@Composable
private fun PctyLinearProgressIndicatorPreview() {
    LegacyBrivivioTheme {
        // No arguments are passed, so the preview shows only the indicator's default appearance,
        // whatever progress mode that default gives.
        PctyLinearProgressIndicator()
    }
}
