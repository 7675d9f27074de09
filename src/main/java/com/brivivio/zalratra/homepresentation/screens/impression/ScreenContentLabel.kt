/*
 * Draws an already-styled annotated string as a label inside a list cell.
 */
package com.brivivio.zalratra.homepresentation.screens.impression

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent

@Composable
fun PctyCellContent.ScreenContentLabel(value: AnnotatedString) {
    AnnotatedLabel(value)
}
