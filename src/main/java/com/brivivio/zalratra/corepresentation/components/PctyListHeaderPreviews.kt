/*
 * Renders the list header composables in the IDE preview, each wrapped in LegacyBrivivioTheme so
 * theme values resolve: two show a single short text and one shows long generated text. The
 * functions are private, so they are visible only inside this file and a same-named preview in
 * another file of the package does not clash.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders

@PylocityComponentPreview
@Composable
private fun PctyListHeaderTextPreview() {
    LegacyBrivivioTheme {
        PctyListHeaderText(text = "Header text")
    }
}

/**
 * Uses the screen preview annotation rather than the component one, and passes the short label
 * "Start" as the only text.
 */
@PylocityScreenPreview
@Composable
private fun PctyListHeaderStartTextPreview() {
    LegacyBrivivioTheme {
        PctyListHeaderText(text = "Start")
    }
}

/**
 * LoremIpsum supplies long text, and passing it to both sides shows how two long labels share one
 * row.
 */
@PylocityScreenPreview
@Composable
private fun PctyListHeaderLongTextPreview(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    LegacyBrivivioTheme {
        PctyListHeader(startText = text, endText = text)
    }
}
