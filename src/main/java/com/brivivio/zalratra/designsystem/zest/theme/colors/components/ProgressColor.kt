/*
 * Declares progress background color tokens as flat tone colors plus a nested primary role.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface ProgressColor {
    val background: ProgressBackgroundRole

    interface ProgressBackgroundRole {
        val attention: Color
        val critical: Color
        val default: Color
        val defaultLight: Color
        val neutral: Color
        val positive: Color
        /**
         * Primary is a nested role, not a Color, so it is read as background.primary.gradient00.
         */
        val primary: ProgressBackgroundPrimaryRole

        interface ProgressBackgroundPrimaryRole {
            val gradient00: Color
        }
    }
}
