/*
 * Picks the banner color palette for the current theme: the dark banner colors when
 * isBrivivioDarkThemeEnabled() is true, and the light ones otherwise.
 */
package com.brivivio.zalratra.designsystem.zest.components.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.BannerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkBannerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightBannerColor

class BannerProperties {
    val color: BannerColor
        /**
         * Nothing is cached, so each read checks the theme again. ReadOnlyComposable lets
         * read-only composables such as getIconColor call it.
         */
        @Composable @ReadOnlyComposable get() = if (isBrivivioDarkThemeEnabled()) DarkBannerColor() else LightBannerColor()
}
