/*
 * Renders the home top bar title, white and start-aligned, as a cross-fading label driven by the
 * first visible card index.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.theme.BackgroundWhite
import com.brivivio.zalratra.homepresentation.R

@Composable
private fun PctyTopBarLabelContent.HomeScreenTopBarLabel(
    firstVisibleCardIndex: MutableIntState
) {
    // The flag is true for any index other than 0: 0 gives false and 2 gives true. Reading
    // intValue here recomposes the label whenever the index changes.
    PctyCrossFadeTopBarTextLabel(
        firstVisibleCardIndex.intValue != 0,
        stringResource(R.string.home_home_view),
        textColor = BackgroundWhite,
        textAlign = TextAlign.Start
    )
}
