/*
 * Supplies the navigation component's colour set, picking the dark or light implementation from
 * the current theme each time color is read.
 */
package com.brivivio.zalratra.designsystem.zest.components.nav

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.NavColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkNavColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightNavColor
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled

class NavProperties {
    val color: NavColor
        /**
         * The theme check must run inside composition, hence the composable getter; every read
         * builds a fresh colour object.
         */
        @Composable get() {
            return if (isBrivivioDarkThemeEnabled())
                DarkNavColor()
            else LightNavColor()
        }
}
