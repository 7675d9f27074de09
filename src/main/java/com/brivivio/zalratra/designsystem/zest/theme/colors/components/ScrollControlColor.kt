/*
 * Declares the colors a scroll control takes from the theme. Its one background role splits into
 * primary, secondary, tertiary and quaternary sub-roles. Each sub-role exposes the same three
 * opacity steps as Compose Color values. The interfaces hold no state; an implementing class
 * supplies the actual colors.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface ScrollControlColor {
    val background: ScrollControlBackgroundRole

    interface ScrollControlBackgroundRole {
        val primary: ScrollControlBackgroundPrimaryRole
        val quaternary: ScrollControlBackgroundQuaternaryRole
        val secondary: ScrollControlBackgroundSecondaryRole
        val tertiary: ScrollControlBackgroundTertiaryRole
        /**
         * The four sub-role interfaces declare identical members but are distinct types, so a
         * value of one cannot be passed where another is expected.
         */
        interface ScrollControlBackgroundPrimaryRole {
            val opacity00: Color
            val opacity100: Color
            val opacity60: Color
        }
        interface ScrollControlBackgroundQuaternaryRole {
            val opacity00: Color
            val opacity100: Color
            val opacity60: Color
        }
        interface ScrollControlBackgroundSecondaryRole {
            val opacity00: Color
            val opacity100: Color
            val opacity60: Color
        }
        interface ScrollControlBackgroundTertiaryRole {
            val opacity00: Color
            val opacity100: Color
            val opacity60: Color
        }
    }
}
