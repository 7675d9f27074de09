/*
 * Supplies visual picker colors that follow the current theme: the color getter checks
 * isBrivivioDarkThemeEnabled() and returns a dark or light VisualPickerColor.
 */
package com.brivivio.zalratra.designsystem.zest.components.visualpicker

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.VisualPickerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkVisualPickerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightVisualPickerColor

class VisualPickerProperties {

    val color: VisualPickerColor
        /**
         * The getter is composable, so it can only be read during composition, and each read
         * builds a new color object.
         */
        @Composable get() {
            return if (isBrivivioDarkThemeEnabled()) {
                DarkVisualPickerColor()
            } else {
                LightVisualPickerColor()
            }
        }
}
