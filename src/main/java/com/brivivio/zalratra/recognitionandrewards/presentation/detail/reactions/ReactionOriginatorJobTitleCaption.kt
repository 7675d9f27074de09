/*
 * Draws a job title as a one-line caption inside a list cell and ends overflowing text with an
 * ellipsis.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent

private class ReactionOriginatorJobTitleCaption(
    private val jobTitle: String?
) : @Composable PctyCellContent.() -> Unit {
    @Composable
    override fun invoke(cellContent: PctyCellContent) {
        cellContent.Caption(
            text = jobTitle.orEmpty(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
