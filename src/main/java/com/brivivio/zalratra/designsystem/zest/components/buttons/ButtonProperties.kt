/*
 * Supplies the button color set for the current theme, choosing the dark or light values each time
 * the color is read during composition.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ButtonColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkButtonColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightButtonColor

class ButtonProperties {

    val color: ButtonColor
        /**
         * A composable getter, so it can only be read inside composition, and it builds a new
         * color object on every read.
         */
        @Composable get() = if (isBrivivioDarkThemeEnabled()) {
            DarkButtonColor()
        } else {
            LightButtonColor()
        }
}
