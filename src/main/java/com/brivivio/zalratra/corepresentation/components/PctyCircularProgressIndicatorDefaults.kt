/*
 * Default stroke width and theme-derived color for a circular progress indicator.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object PctyCircularProgressIndicatorDefaults {
    val strokeWidth: Dp = 6.dp
    /**
     * Composable getter, so it is readable only during composition and follows the current theme's
     * secondary color.
     */
    val color: Color
        @Composable get() = MaterialTheme.colors.secondary
}
