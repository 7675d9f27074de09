/*
 * Holds the light-theme container colours: a white background and two border slots, one from
 * graphite7 and one transparent.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.ContainerColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

class LightContainerColor : ContainerColor {
    override val background: ContainerColor.ContainerBackgroundRole = LightContainerBackgroundRole()
    override val border: ContainerColor.ContainerBorderRole = LightContainerBorderRole()

    class LightContainerBackgroundRole : ContainerColor.ContainerBackgroundRole {
        override val primary: Color = white
    }

    class LightContainerBorderRole : ContainerColor.ContainerBorderRole {
        override val primary: Color = graphite7
        /**
         * Alpha byte 0x00 makes this secondary border fully transparent, so a border painted with
         * it cannot be seen.
         */
        override val secondary: Color = Color(0x00FFFFFF)
    }
}
