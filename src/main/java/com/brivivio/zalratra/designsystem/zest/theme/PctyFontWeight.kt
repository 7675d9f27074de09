package com.brivivio.zalratra.designsystem.zest.theme

import androidx.compose.ui.text.font.FontWeight

/**
 * These are custom values for PctyFontWeights.
 */
object PctyFontWeight {
    /**
     * Compose accepts weights 1 to 1000; these fall between the standard steps.
     */
    val regular = FontWeight(425)

    val medium = FontWeight(500)

    val bold = FontWeight(575)
}
