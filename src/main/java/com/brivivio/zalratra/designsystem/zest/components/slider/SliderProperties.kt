/*
 * Resolves slider colors against the current theme, choosing the dark or light palette whenever
 * the color is read.
 */
package com.brivivio.zalratra.designsystem.zest.components.slider

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.SliderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkSliderColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightSliderColor

class SliderProperties {
    val color: SliderColor
        /**
         * The theme is checked on every read, so callers must read this from composable code and
         * get the other palette after a theme switch.
         */
        @Composable get() = if (isBrivivioDarkThemeEnabled()) {
            DarkSliderColor()
        } else {
            LightSliderColor()
        }
}
