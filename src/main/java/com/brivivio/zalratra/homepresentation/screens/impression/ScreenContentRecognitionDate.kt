/*
 * Shows the recognition date, which is formatted through a localized string template, as a dark
 * caption.
 */
package com.brivivio.zalratra.homepresentation.screens.impression

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.theme.captionListItem
import com.brivivio.zalratra.corepresentation.theme.graphite900
import com.brivivio.zalratra.homepresentation.R

@Composable
fun PctyCellContent.ScreenContentRecognitionDate(value: String) {
    // The date string is passed unchanged as the template's argument, and the style keeps
    // captionListItem but changes its color to graphite900.
    Caption(
        text = stringResource(
            R.string.impression_recognition_date,
            value,
        ),
        style = captionListItem.copy(color = graphite900),
    )
}
