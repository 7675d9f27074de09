/*
 * Previews the three bottom bar content layouts, one button, two horizontal buttons and a
 * secondary button, each in the legacy theme with a background drawn.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * showBackground draws a backdrop behind the content so the buttons can be seen against it in the
 * preview.
 */
@Preview(
    name = "One button content",
    showBackground = true
)
@Composable
private fun OneButtonContentPreview() {
    // Previews render the content alone, without the bar's divider or keyboard padding.
    LegacyBrivivioTheme {
        PctyBottomBarContent.OneHorizontalButtonContent()
    }
}

@Preview(
    name = "Two horizontal buttons content",
    showBackground = true
)
@Composable
private fun TwoHorizontalButtonsContentPreview() {
    LegacyBrivivioTheme {
        PctyBottomBarContent.TwoHorizontalButtonsContent()
    }
}

/**
 * Each content variant is called with no arguments, so these previews show whatever defaults those
 * variants define.
 */
@Preview(
    name = "Secondary button",
    showBackground = true
)
@Composable
private fun SecondaryButtonContentPreview() {
    LegacyBrivivioTheme {
        PctyBottomBarContent.SecondaryButtonContent()
    }
}
