/*
 * Declares the single border color a tile takes from the theme.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface TileColor {
    val border: TileBorderRole

    interface TileBorderRole {
        val primary: Color
    }
}
