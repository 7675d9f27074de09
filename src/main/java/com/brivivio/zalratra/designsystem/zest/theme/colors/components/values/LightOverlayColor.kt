/*
 * Defines the one light-theme overlay background color, a raw ARGB literal passed to Compose Color
 * instead of a named palette token.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.OverlayColor

class LightOverlayColor : OverlayColor {
    override val background: OverlayColor.OverlayBackgroundRole = LightOverlayBackgroundRole()

    class LightOverlayBackgroundRole : OverlayColor.OverlayBackgroundRole {
        override val primary: Color = Color(0x4027303B)
    }
}
