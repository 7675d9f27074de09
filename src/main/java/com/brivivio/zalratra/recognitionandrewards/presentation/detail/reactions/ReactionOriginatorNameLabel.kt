/*
 * Draws an originator's name as a one-line label inside a list cell and ends overflowing text with
 * an ellipsis, like the job title caption does.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent

private class ReactionOriginatorNameLabel(
    private val name: String
) : @Composable PctyCellContent.() -> Unit {
    @Composable
    override fun invoke(cellContent: PctyCellContent) {
        cellContent.Label(
            text = name,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
