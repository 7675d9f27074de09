/*
 * Declares the navigation color tokens: only a selected background, with primary, primaryActive
 * and primaryHover values reached through background.selected.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface NavColor {
    val background: NavBackgroundRole

    interface NavBackgroundRole {
        val selected: NavBackgroundSelectedRole

        interface NavBackgroundSelectedRole {
            val primary: Color
            val primaryActive: Color
            val primaryHover: Color
        }
    }
}
