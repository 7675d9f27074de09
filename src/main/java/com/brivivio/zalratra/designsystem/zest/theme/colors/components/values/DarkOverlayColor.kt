/*
 * Provides the single overlay background color through OverlayColor, using a literal Color value
 * instead of a named palette entry, so palette edits do not reach it.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.OverlayColor

class DarkOverlayColor: OverlayColor {
    override val background: OverlayColor.OverlayBackgroundRole = DarkOverlayBackgroundRole()

    class DarkOverlayBackgroundRole: OverlayColor.OverlayBackgroundRole {
        override val primary: Color = Color(0x4027303B)
    }
}
