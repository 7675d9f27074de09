/*
 * Declares a private top bar label, usable only with a PctyTopBarLabelContent receiver, that shows
 * the map screen title from the punch string resources.
 */
package com.brivivio.zalratra.punchimpl.screens.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punch.R

@Composable
private fun PctyTopBarLabelContent.PctyTopBarMapTitle() {
    PctyTopBarTextLabel(
        text = stringResource(id = R.string.punch_map_screen_title)
    )
}
