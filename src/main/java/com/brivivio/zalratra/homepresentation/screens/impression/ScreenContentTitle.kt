/*
 * Shows the impression title from the navigation arguments as the cell's label.
 */
package com.brivivio.zalratra.homepresentation.screens.impression

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs

@Composable
fun PctyCellContent.ScreenContentTitle(value: ImpressionDetailNavArgs) {
    Label(value.title)
}
