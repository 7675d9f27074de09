/*
 * Supplies the multi-step component's colour set, picking the dark or light implementation from
 * the current theme each time color is read.
 */
package com.brivivio.zalratra.designsystem.zest.components.multistep

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.MultiStepColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkMultiStepColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightMultiStepColor
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled

class MultiStepProperties {
    val color: MultiStepColor
        /**
         * The getter is composable so the theme check runs inside composition; it builds a new
         * colour object on every read, caching nothing.
         */
        @Composable get() {
            return if (isBrivivioDarkThemeEnabled())
                DarkMultiStepColor()
            else LightMultiStepColor()
        }
}
