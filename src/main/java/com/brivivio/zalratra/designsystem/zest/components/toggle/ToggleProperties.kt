/*
 * Supplies the toggle's color set, returning the Dark or Light ToggleColor depending on
 * isBrivivioDarkThemeEnabled().
 */
package com.brivivio.zalratra.designsystem.zest.components.toggle

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ToggleColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkToggleColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightToggleColor

class ToggleProperties {
    val color: ToggleColor
        /**
         * The getter is composable, so it can only be read during composition and builds a new
         * color object on every read.
         */
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) DarkToggleColor() else LightToggleColor()
}
