/*
 * Picks the input component color set from the active theme: each read of color asks
 * isBrivivioDarkThemeEnabled and returns a dark or light InputColor, so reads belong in
 * composition.
 */
package com.brivivio.zalratra.designsystem.zest.components.inputs

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.InputColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkInputColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightInputColor

class InputProperties {
    val color: InputColor
        /**
         * A fresh color object is built on every read rather than cached.
         */
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) DarkInputColor() else LightInputColor()
}
