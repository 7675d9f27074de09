/*
 * Shows the impression's badge description as a list-item caption.
 */
package com.brivivio.zalratra.homepresentation.screens.impression

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.corepresentation.theme.captionListItem

@Composable
fun PctyCellContent.ScreenContentBadgeDescription(value: ImpressionDetailNavArgs) {
    // A null badgeDescription becomes an empty caption rather than removing the caption.
    Caption(
        text = value.badgeDescription.orEmpty(),
        style = captionListItem,
    )
}
