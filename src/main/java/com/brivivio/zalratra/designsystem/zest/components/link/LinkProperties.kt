/*
 * Chooses the link color set for the current theme. Each read of color checks the dark-theme flag
 * and builds a new DarkLinkColor or LightLinkColor, so the value follows theme switches on
 * recomposition.
 */
package com.brivivio.zalratra.designsystem.zest.components.link

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.LinkColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.DarkLinkColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.values.LightLinkColor
import com.brivivio.zalratra.designsystem.zest.theme.isBrivivioDarkThemeEnabled

class LinkProperties {
    val color: LinkColor
        @Composable
        @ReadOnlyComposable
        get() = if (isBrivivioDarkThemeEnabled()) {
            DarkLinkColor()
        } else {
            LightLinkColor()
        }
}

/**
 * Shared instance; it keeps no state because color is worked out on every read.
 */
internal val linkProperties = LinkProperties()
