/*
 * Gives control colors that follow the theme: reading color inside composition checks the
 * dark-theme flag and yields a light or dark color object.
 */
package com.brivivio.zalratra.designsystem.zest.components.control

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ControlColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkControlColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightControlColor

class ControlProperties {
    val color: ControlColor
        @Composable get() = when (isBrivivioDarkThemeEnabled()) {
            false -> LightControlColor()
            true -> DarkControlColor()
        }
}

/**
 * One shared instance is enough because the class stores no state and resolves color on each read.
 */
val controlProperties = ControlProperties()
