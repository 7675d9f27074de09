/*
 * Declares the two text colors, primary and secondary, that a table reads from the theme.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface TableColor {
    val text: TableTextRole
    interface TableTextRole {
        val primary: Color
        val secondary: Color
    }
}
