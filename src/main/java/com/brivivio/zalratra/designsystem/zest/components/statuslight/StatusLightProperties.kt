/*
 * Resolves the status light color tokens from the current theme, checking dark mode again on each
 * read of color, so results follow theme changes.
 */
package com.brivivio.zalratra.designsystem.zest.components.statuslight

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.StatusLightColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkStatusLightColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightStatusLightColor

class StatusLightProperties {

    /**
     * Access our color tokens.
     */
    val color: StatusLightColor
        /**
         * Composable getter, readable only from composable code; it calls the dark or light
         * constructor anew on every read, with no caching.
         */
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) DarkStatusLightColor() else LightStatusLightColor()
}
