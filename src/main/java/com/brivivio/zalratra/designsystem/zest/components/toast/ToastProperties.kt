/*
 * Supplies the toast's color set, returning the Dark or Light ToastColor depending on
 * isBrivivioDarkThemeEnabled().
 */
package com.brivivio.zalratra.designsystem.zest.components.toast

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ToastColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkToastColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightToastColor

class ToastProperties {
    val color: ToastColor
        /**
         * The getter is composable, so it can only be read during composition and builds a new
         * color object on every read.
         */
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) DarkToastColor() else LightToastColor()
}
