/*
 * Declares a single card color token, reached as border.primary.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface CardColor {
    val border: CardBorderRole

    interface CardBorderRole {
        val primary: Color
    }
}
