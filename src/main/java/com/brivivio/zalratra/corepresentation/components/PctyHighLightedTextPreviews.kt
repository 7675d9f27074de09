/*
 * Previews PctyHighLightedText with a fixed sentence and two highlights in the legacy theme.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Preview
@Composable
private fun PctyHighLightedTextPreview() {
    LegacyBrivivioTheme {
        // Both highlight texts, "this" and "Preview", occur once in the sentence, and each
        // Highlight gets an empty trailing lambda as its last argument.
        PctyHighLightedText(
            text = "Testing this beautiful Preview",
            highlights = listOf(
                Highlight(
                    text = "this"
                ) {},
                Highlight(
                    text = "Preview"
                ) {}
            )
        )
    }
}
