/*
 * Chooses the overlay color set by theme; OverlayProperties holds no state and builds a new dark
 * or light color object each time color is read.
 */
package com.brivivio.zalratra.designsystem.zest.components.overlay

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.OverlayColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkOverlayColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightOverlayColor

class OverlayProperties {

    val color: OverlayColor
        /**
         * Because the getter is composable, color can only be read from inside a composable.
         */
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) DarkOverlayColor() else LightOverlayColor()
}

internal val overlayProperties = OverlayProperties()
