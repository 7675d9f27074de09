/*
 * Resolves the stepper color tokens from the current theme, checking dark mode again on each read
 * of color, so results follow theme changes.
 */
package com.brivivio.zalratra.designsystem.zest.components.stepper

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.StepperColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkStepperColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightStepperColor

class StepperProperties {

    /**
     * Access our color tokens.
     */
    val color: StepperColor
        /**
         * Composable getter, readable only from composable code; it calls the dark or light
         * constructor anew on every read, without caching.
         */
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) DarkStepperColor() else LightStepperColor()
}
