/*
 * Shows the header text alone in the IDE preview, wrapped in LegacyBrivivioTheme so its styles
 * resolve; being private to this file, it can share its name with a preview in another file
 * without clashing.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@PylocityComponentPreview
@Composable
private fun PctyListHeaderTextPreview() {
    LegacyBrivivioTheme {
        PctyListHeaderText(text = "Header text")
    }
}
