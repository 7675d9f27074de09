/*
 * Shows one image full screen on a surface-coloured scaffold, under a top bar whose close button
 * calls the navigator's navigateUp.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.media

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyZoomableImage
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

@Composable
fun ImageDetailScreen(
    navigator: ScreenNavigator,
    url: String
) = PctyScaffold(
    topBar = {
        PctyTopBar(
            backgroundColor = MaterialTheme.colors.surface,
            startAction = {
                PctyTopBarCloseButton(
                    onClick = { navigator.navigateUp() }
                )
            }
        )
    },
    backgroundColor = MaterialTheme.colors.surface
) {
    // The image fills the whole content area; the three flags are passed by position, so their
    // meaning comes from the order of PctyZoomableImage's parameters.
    PctyZoomableImage(
        url,
        true,
        false,
        true,
        Modifier.fillMaxSize(),
    )
}
