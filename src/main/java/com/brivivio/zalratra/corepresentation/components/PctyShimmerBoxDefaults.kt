/*
 * Default shimmer box look: a fixed legacy colour and rounded shape, plus an animate flag that
 * reads a composition local, so only composable code can read it.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape

object PctyShimmerBoxDefaults {
    val background = legacyGraphite300
    val shape = PctyShimmerShape.Rounded

    // Shimmer animation is turned off in inspection (preview) mode.
    val animate: Boolean
        @Composable get() = !LocalInspectionMode.current
}
