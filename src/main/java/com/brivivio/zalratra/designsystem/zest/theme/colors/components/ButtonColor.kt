/*
 * Declares the button color tokens as four read-only roles holding flat Color values, without
 * per-tone nesting.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface ButtonColor {
    val background: ButtonBackgroundRole
    val border: ButtonBorderRole
    val content: ButtonContentRole
    val text: ButtonTextRole

    /**
     * There is no plain secondary here, only secondaryActive and secondaryHover, while primary has
     * a base value plus Dark, Active and Hover variants.
     */
    interface ButtonBackgroundRole {
        val primary: Color
        val primaryActive: Color
        val primaryDark: Color
        val primaryHover: Color
        val secondaryActive: Color
        val secondaryHover: Color
    }

    interface ButtonBorderRole {
        val primary: Color
    }

    interface ButtonContentRole {
        val primary: Color
        val secondary: Color
    }

    interface ButtonTextRole {
        val primary: Color
    }
}
