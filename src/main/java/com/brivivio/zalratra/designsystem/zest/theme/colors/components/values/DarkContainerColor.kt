/*
 * Implements ContainerColor with a background role and a border role, each instantiated once per
 * DarkContainerColor.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.*
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ContainerColor

class DarkContainerColor : ContainerColor {
    override val background: ContainerColor.ContainerBackgroundRole = DarkContainerBackgroundRole()
    class DarkContainerBackgroundRole : ContainerColor.ContainerBackgroundRole {
        // This is a palette token rather than a literal, unlike the secondary border below.
        override val primary = white
    }


    override val border: ContainerColor.ContainerBorderRole = DarkContainerBorderRole()
    class DarkContainerBorderRole : ContainerColor.ContainerBorderRole {
        // The primary border follows the palette's graphite7, while the secondary is a fixed
        // literal that palette edits never reach.
        override val primary = graphite7
        // Fully transparent white
        override val secondary = Color(0x00FFFFFF)
    }


}
