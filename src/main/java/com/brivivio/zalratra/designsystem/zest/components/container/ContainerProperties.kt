/*
 * Supplies container colors for the active theme: the composable color getter checks the
 * dark-theme flag and returns a light or dark color object.
 */
package com.brivivio.zalratra.designsystem.zest.components.container

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ContainerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkContainerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightContainerColor

class ContainerProperties {
    val color: ContainerColor
        /**
         * Computed on every read, so it must be called from composition and builds a new object
         * each time.
         */
        @Composable get() = when (isBrivivioDarkThemeEnabled()) {
            false -> LightContainerColor()
            true -> DarkContainerColor()
        }
}

val containerProperties = ContainerProperties()
