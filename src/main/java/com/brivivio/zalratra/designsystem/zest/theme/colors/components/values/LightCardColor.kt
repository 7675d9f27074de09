/*
 * Gives the light-theme card a single border colour, held in a nested role object created with
 * LightCardColor.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.CardColor

class LightCardColor : CardColor {
    override val border: CardColor.CardBorderRole = LightCardBorderRole()

    class LightCardBorderRole : CardColor.CardBorderRole {
        // Alpha byte 0x00 makes this border fully transparent whatever the RGB bits are.
        override val primary: Color = Color(0x00FFFFFF)
    }
}
