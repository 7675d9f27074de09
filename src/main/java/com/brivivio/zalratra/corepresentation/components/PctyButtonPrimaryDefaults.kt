package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.corepresentation.theme.darkOrange
import com.brivivio.zalratra.corepresentation.theme.graphite300
import com.brivivio.zalratra.corepresentation.theme.lightOrange
import com.brivivio.zalratra.corepresentation.theme.orange
import com.brivivio.zalratra.corepresentation.theme.textDisabled

object PctyButtonPrimaryDefaults {
    val background = Brush.linearGradient(listOf(darkOrange, orange, lightOrange))
    /**
     * Same color twice because linearGradient needs at least two colors; yields a flat Brush.
     */
    val disabledBackground = Brush.linearGradient(listOf(graphite300, graphite300))

    /**
     * Composable getter so onPrimary is read from the current theme.
     */
    val textColor: Color @Composable get() = MaterialTheme.colors.onPrimary
    val disabledTextColor = textDisabled
}
