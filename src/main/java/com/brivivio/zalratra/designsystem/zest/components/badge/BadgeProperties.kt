/*
 * Supplies badge colors by theme: every read of color, which must happen inside composition,
 * builds the dark set when the dark theme is enabled, else the light set.
 */
package com.brivivio.zalratra.designsystem.zest.components.badge

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.BadgeColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkBadgeColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightBadgeColor

class BadgeProperties {
    val color: BadgeColor @Composable get() =
        if (isBrivivioDarkThemeEnabled()) DarkBadgeColor() else LightBadgeColor()
}
