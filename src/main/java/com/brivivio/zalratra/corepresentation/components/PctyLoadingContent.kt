/*
 * Shows a full-screen loading state: a box that fills its available space and is tagged for UI
 * tests, with a progress indicator centered inside it.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.corepresentation.utils.testTag

@Composable
fun PctyLoadingContent(
    modifier: Modifier = Modifier,
    color: Color = PctyCircularProgressIndicatorDefaults.color
) = Box(
    modifier = modifier
        .fillMaxSize()
        .testTag(ComponentsTestIds.loadingContent),
    contentAlignment = Alignment.Center
) {
    // Passes on the caller's color; if none is given, the indicator's own default color is used.
    PctyCircularProgressIndicator(color = color)
}
