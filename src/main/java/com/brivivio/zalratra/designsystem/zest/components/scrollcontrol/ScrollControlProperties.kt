/*
 * Chooses scroll control colors by theme; each read of color checks the dark-theme flag and builds
 * a new dark or light color object.
 */
package com.brivivio.zalratra.designsystem.zest.components.scrollcontrol

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ScrollControlColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkScrollControlColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightScrollControlColor
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled

class ScrollControlProperties {
    val color: ScrollControlColor
        /**
         * Composable getter, so it can only be read during composition; nothing is stored between
         * reads.
         */
        @Composable get() = if (isBrivivioDarkThemeEnabled()) {
            DarkScrollControlColor()
        } else {
            LightScrollControlColor()
        }
}
