/*
 * Declares the background-color contract that theme classes implement. The top level holds plain
 * Color tiers with hover and active variants, plus one nested role interface per semantic group.
 * None of the interfaces holds defaults, so adding a member here forces every implementer to
 * supply it. Consumers read colors by chaining properties, for example
 * background.critical.quaternaryHover.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation

import androidx.compose.ui.graphics.Color

interface BackgroundColor {
    val attention: BackgroundAttentionRole
    val brand: BackgroundBrandRole
    val critical: BackgroundCriticalRole
    val decor: BackgroundDecorRole
    /**
     * disabled is a single Color with no hover or active variants, unlike the other top-level
     * tiers.
     */
    val disabled: Color
    val done: BackgroundDoneRole
    val info: BackgroundInfoRole
    val interactive: BackgroundInteractiveRole
    val magic: BackgroundMagicRole
    val neutral: BackgroundNeutralRole
    val pending: BackgroundPendingRole
    val positive: BackgroundPositiveRole
    val primary: Color
    val primaryActive: Color
    val primaryHover: Color
    val quaternary: Color
    val quaternaryActive: Color
    val quaternaryHover: Color
    val secondary: Color
    val secondaryActive: Color
    val secondaryHover: Color
    val selected: BackgroundSelectedRole
    val tertiary: Color
    val tertiaryActive: Color
    val tertiaryHover: Color

    interface BackgroundAttentionRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val secondary: Color
        val secondaryActive: Color
        val secondaryHover: Color
    }

    /**
     * Attention, brand, info, interactive, magic, pending, positive and selected declare the same
     * six members but remain separate interfaces, so a value of one type cannot be passed where
     * another is expected.
     */
    interface BackgroundBrandRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val secondary: Color
        val secondaryActive: Color
        val secondaryHover: Color
    }

    interface BackgroundCriticalRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        /**
         * Critical is the only role here that adds a quaternary tier with its own active and hover
         * variants.
         */
        val quaternary: Color
        val quaternaryActive: Color
        val quaternaryHover: Color
        val secondary: Color
        val secondaryActive: Color
        val secondaryHover: Color
    }

    interface BackgroundDecorRole {
        /**
         * Decor exposes only a teal group, and its four tiers have no hover or active variants.
         */
        val teal: BackgroundDecorTealRole

        interface BackgroundDecorTealRole {
            val primary: Color
            val quaternary: Color
            val secondary: Color
            val tertiary: Color
        }
    }

    interface BackgroundDoneRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        /**
         * Done adds quaternary and tertiary as plain colors; only its primary and secondary tiers
         * carry hover and active variants.
         */
        val quaternary: Color
        val secondary: Color
        val secondaryActive: Color
        val secondaryHover: Color
        val tertiary: Color
    }

    interface BackgroundInfoRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val secondary: Color
        val secondaryActive: Color
        val secondaryHover: Color
    }

    interface BackgroundInteractiveRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val secondary: Color
        val secondaryActive: Color
        val secondaryHover: Color
    }

    interface BackgroundMagicRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val secondary: Color
        val secondaryActive: Color
        val secondaryHover: Color
    }

    interface BackgroundNeutralRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val secondary: Color
        val secondaryActive: Color
        val secondaryHover: Color
        /**
         * Neutral adds a single tertiary tier, without state variants, on top of the common six
         * members.
         */
        val tertiary: Color
    }

    interface BackgroundPendingRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val secondary: Color
        val secondaryActive: Color
        val secondaryHover: Color
    }

    interface BackgroundPositiveRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val secondary: Color
        val secondaryActive: Color
        val secondaryHover: Color
    }

    interface BackgroundSelectedRole {
        val primary: Color
        val primaryActive: Color
        val primaryHover: Color
        val secondary: Color
        val secondaryActive: Color
        val secondaryHover: Color
    }
}
