/*
 * Supplies the map screen's top bar title label from the punchv2 map screen title string.
 */
package com.brivivio.zalratra.punchv2impl.screens.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.punchv2.R

private val mapScreenTitle: @Composable (PctyTopBarLabelContent.() -> Unit) = {
    PctyTopBarTextLabel(text = stringResource(id = R.string.punch_map_screen_title))
}
