/*
 * Bundles the featured icon's theme-dependent colors with its fixed size. The color getter checks
 * isBrivivioDarkThemeEnabled and returns the dark or light values, building a new object on every
 * read. The size is created once for each instance and is the same in both themes.
 */
package com.brivivio.zalratra.designsystem.zest.components.icon

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.FeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.theme.sizes.componentsizes.FeaturedIconSize

class FeaturedIconProperties {
    val color: FeaturedIconColor
        @Composable
        get() = if (isBrivivioDarkThemeEnabled()) DarkFeaturedIconColor() else LightFeaturedIconColor()
    val size: FeaturedIconSize = FeaturedIconSize()
}
