/*
 * Renders a fixed caption string as caption text inside a list cell's content scope.
 */
package com.brivivio.zalratra.workflows.presentation.permissions

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent

internal class CaptionLabel(
    private val caption: String
) {

    @Composable
    fun PctyCellContent.Content() {
        Caption(caption)
    }
}
