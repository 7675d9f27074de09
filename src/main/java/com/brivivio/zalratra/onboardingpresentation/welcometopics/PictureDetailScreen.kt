/*
 * Shows one image full screen, under a surface-coloured top bar whose back button calls the
 * navigator's navigateUp. The URL goes straight to PctyZoomableImage, and the two flags, both true
 * by default, control whether the image can be zoomed and moved.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyZoomableImage
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

@Composable
fun ImageDetailScreen(
    navigator: OnboardingScreenNavigator,
    url: String,
    zoomEnabled: Boolean = true,
    panEnabled: Boolean = true,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = MaterialTheme.colors.surface,
                startAction = {
                    PctyTopBarBackButton(onClick = navigator::navigateUp)
                }
            )
        }
    ) {
        // Rotation is hard-coded off, so callers can switch off only zoom and panning.
        PctyZoomableImage(
            imageUrl = url,
            enableZoom = zoomEnabled,
            enableRotation = false,
            enableMove = panEnabled,
            modifier = Modifier.fillMaxSize()
        )
    }
}
