/*
 * Declares pagination color tokens: a selected background with primary, Active and Hover values,
 * reached as background.selected.primaryActive and similar paths.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface PaginationColor {
    val background: PaginationBackgroundRole

    interface PaginationBackgroundRole {
        val selected: PaginationBackgroundSelectedRole

        interface PaginationBackgroundSelectedRole {
            val primary: Color
            val primaryActive: Color
            val primaryHover: Color
        }
    }
}
