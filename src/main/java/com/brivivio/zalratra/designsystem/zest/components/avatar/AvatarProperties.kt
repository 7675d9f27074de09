package com.brivivio.zalratra.designsystem.zest.components.avatar

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.AvatarColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkAvatarColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightAvatarColor
import com.brivivio.zalratra.designsystem.zest.theme.sizes.componentsizes.AvatarSize

/**
 * Reference class providing access to avatar properties including size and color with
 * support for both light and dark theme versions.
 *
 * Use the avatarProperties instance to access properties.
 */
class AvatarProperties {
    /**
     * Size does not depend on the theme, so one instance is created with the object.
     */
    val size: AvatarSize = AvatarSize()
    /**
     * Resolved again on every read from the current theme, so it can only be read inside
     * composition and yields a new dark or light instance each time.
     */
    val color: AvatarColor
        @Composable
        get() {
            return when (isBrivivioDarkThemeEnabled()) {
                true -> DarkAvatarColor()
                false -> LightAvatarColor()
            }
        }
}

/**
 * Property container instance for access to the PctyAvatar properties for color and size.
 */
val avatarProperties = AvatarProperties()
