/*
 * Renders the impression detail screen content in the design-time preview with fixed sample
 * arguments, leaving every optional field null.
 */
package com.brivivio.zalratra.homepresentation.screens.impression

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs

@Preview
@Composable
private fun ImpressionDetailScreenPreview() {
    // Each null leaves its field empty, so the preview shows only the id, title, author, date and
    // badge text.
    ScreenContent(
        ImpressionDetailNavArgs(
            "1",
            "Title",
            "Author",
            "2020/01/01",
            null,
            null,
            null,
            null,
            "Badge description",
            null,
            null,
        )
    )
}
