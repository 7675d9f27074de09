/*
 * Supplies the tooltip's color set, returning the Dark or Light TooltipColor depending on
 * isBrivivioDarkThemeEnabled().
 */
package com.brivivio.zalratra.designsystem.zest.components.tooltip

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TooltipColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkTooltipColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightTooltipColor

class TooltipProperties {
    val color: TooltipColor
        /**
         * The getter is composable, so it can only be read during composition and builds a new
         * color object on every read.
         */
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) DarkTooltipColor() else LightTooltipColor()
}
