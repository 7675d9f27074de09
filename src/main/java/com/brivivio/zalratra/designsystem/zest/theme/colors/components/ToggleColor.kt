/*
 * Declares toggle colors, split by whether the toggle is in its interactive or selected state.
 * Background and text each have an interactive and a selected sub-role. Content has plain primary
 * and secondary values. Backgrounds carry primary, active and hover variants for both states. Text
 * has only a primary color per state, so it does not change with interaction.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface ToggleColor {
    val background: ToggleBackgroundRole
    val content: ToggleContentRole
    val text: ToggleTextRole

    interface ToggleBackgroundRole {
        val interactive: ToggleBackgroundInteractiveRole
        val selected: ToggleBackgroundSelectedRole
        interface ToggleBackgroundInteractiveRole {
            val primary: Color
            val primaryActive: Color
            val primaryHover: Color
        }
        interface ToggleBackgroundSelectedRole {
            val primary: Color
            val primaryActive: Color
            val primaryHover: Color
        }
    }
    interface ToggleContentRole {
        val primary: Color
        val secondary: Color
    }
    interface ToggleTextRole {
        val interactive: ToggleTextInteractiveRole
        val selected: ToggleTextSelectedRole
        interface ToggleTextInteractiveRole {
            val primary: Color
        }
        interface ToggleTextSelectedRole {
            val primary: Color
        }
    }
}
