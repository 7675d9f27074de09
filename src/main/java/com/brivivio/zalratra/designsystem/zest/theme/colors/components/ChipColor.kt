/*
 * Declares chip color tokens for background, border and icon; background and border colors exist
 * only under their selected roles.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface ChipColor {
    val background: ChipBackgroundRole
    val border: ChipBorderRole
    val icon: ChipIconRole

    /**
     * No unselected background is declared; selected carries primary and a primaryHover variant.
     */
    interface ChipBackgroundRole {
        val selected: ChipBackgroundSelectedRole

        interface ChipBackgroundSelectedRole {
            val primary: Color
            val primaryHover: Color
        }
    }

    interface ChipBorderRole {
        val selected: ChipBorderSelectedRole

        interface ChipBorderSelectedRole {
            val primary: Color
        }
    }

    interface ChipIconRole {
        val primary: Color
        val secondary: Color
    }
}
