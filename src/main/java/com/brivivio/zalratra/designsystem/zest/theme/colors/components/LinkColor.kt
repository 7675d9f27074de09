/*
 * Declares link text colors in three read-only roles, text, textPronounced and textSubtle, that
 * share one shape.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface LinkColor {
    val text: LinkTextRole
    val textPronounced: LinkTextPronouncedRole
    val textSubtle: LinkTextSubtleRole

    /**
     * Each role declares primary with Active, Hover and Visited variants, so one property name
     * selects a state in any of the three roles.
     */
    interface LinkTextRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val primaryVisited: Color
    }

    interface LinkTextPronouncedRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val primaryVisited: Color
    }

    interface LinkTextSubtleRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val primaryVisited: Color
    }
}
