/*
 * Implements CardColor with only a border role, created once per instance, whose single color is
 * an ARGB literal rather than a palette token.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.CardColor

class DarkCardColor : CardColor {
    override val border: CardColor.CardBorderRole = DarkCardBorderRole()
    class DarkCardBorderRole : CardColor.CardBorderRole {
        // Fully transparent white
        override val primary = Color(0x00FFFFFF)
    }


}
