/*
 * Holds primary-button styling for enabled and disabled states: gradient brushes for the
 * background, plus text colours, where the enabled one is read from MaterialTheme during
 * composition.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.corepresentation.theme.DarkOrange
import com.brivivio.zalratra.corepresentation.theme.Graphite300
import com.brivivio.zalratra.corepresentation.theme.LightOrange
import com.brivivio.zalratra.corepresentation.theme.Orange
import com.brivivio.zalratra.corepresentation.theme.TextDisabled

object PctyButtonPrimaryDefaults {
    val background = Brush.linearGradient(listOf(DarkOrange, Orange, LightOrange))
    /**
     * Both stops are Graphite300, so it paints one flat colour while staying a Brush like
     * background.
     */
    val disabledBackground = Brush.linearGradient(listOf(Graphite300, Graphite300))

    val textColor: Color @Composable get() = MaterialTheme.colors.onPrimary
    val disabledTextColor = TextDisabled
}
