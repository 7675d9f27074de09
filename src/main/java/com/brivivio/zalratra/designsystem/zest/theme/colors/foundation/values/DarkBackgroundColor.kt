/*
 * Supplies the dark-theme values for the BackgroundColor interface: a base set of surface colors
 * plus one nested role object for each semantic category. Every property is a read-only val
 * assigned once, at construction, from palette constants imported from the colors package. The
 * object therefore holds no mutable state and needs no particular order of calls. Callers reach
 * the role objects through the outer instance's properties, and each nested class implements the
 * matching interface nested inside BackgroundColor. Because the class is internal, it can only be
 * constructed from within its own module.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.*
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.BackgroundColor

internal class DarkBackgroundColor : BackgroundColor {
    /**
     * The primary trio (black, graphiteDark3, graphiteDark4) is repeated verbatim in
     * DarkBackgroundSelectedRole and again as DarkBackgroundInteractiveRole's secondary trio, so
     * editing it here alone makes those roles diverge from the base surface.
     */
    override val primary: Color = black
    override val primaryHover: Color = graphiteDark3
    override val primaryActive: Color = graphiteDark4

    /**
     * Secondary starts on the same constant as primaryHover, so a hovered primary surface and a
     * resting secondary surface render identically.
     */
    override val secondary: Color = graphiteDark3
    override val secondaryHover: Color = graphiteDark4
    override val secondaryActive: Color = graphiteDark5

    override val tertiary: Color = graphiteDark2
    override val tertiaryHover: Color = graphiteDark3
    override val tertiaryActive: Color = graphiteDark4

    /**
     * These declarations omit the Color type; Kotlin infers it from the palette constants, which
     * must stay Color for the overrides to compile.
     */
    override val quaternary = graphiteDark4
    override val quaternaryHover = graphiteDark5
    override val quaternaryActive = graphiteDark6

    /**
     * The disabled value shares graphiteDark3 with primaryHover, secondary and tertiaryHover, so
     * it cannot be told apart from them.
     */
    override val disabled = graphiteDark3

    /**
     * Each role object is created eagerly when DarkBackgroundColor is constructed, so every
     * instance owns its own set rather than sharing one.
     */
    override val brand: BackgroundColor.BackgroundBrandRole = DarkBackgroundBrandRole()

    override val selected: BackgroundColor.BackgroundSelectedRole = DarkBackgroundSelectedRole()

    override val interactive: BackgroundColor.BackgroundInteractiveRole = DarkBackgroundInteractiveRole()

    override val neutral: BackgroundColor.BackgroundNeutralRole = DarkBackgroundNeutralRole()

    override val info: BackgroundColor.BackgroundInfoRole = DarkBackgroundInfoRole()

    override val magic: BackgroundColor.BackgroundMagicRole = DarkBackgroundMagicRole()

    override val positive: BackgroundColor.BackgroundPositiveRole = DarkBackgroundPositiveRole()

    override val attention: BackgroundColor.BackgroundAttentionRole = DarkBackgroundAttentionRole()

    override val pending: BackgroundColor.BackgroundPendingRole = DarkBackgroundPendingRole()

    override val critical: BackgroundColor.BackgroundCriticalRole = DarkBackgroundCriticalRole()

    override val done: BackgroundColor.BackgroundDoneRole = DarkBackgroundDoneRole()

    override val decor: BackgroundColor.BackgroundDecorRole = DarkBackgroundDecorRole()

    /**
     * Brand uses the graphite constants without the Dark prefix, unlike the base surfaces. Its
     * secondaryHover and secondaryActive are both graphite11, so pressing shows no change beyond
     * hover.
     */
    class DarkBackgroundBrandRole : BackgroundColor.BackgroundBrandRole {
        override val primary: Color = graphite3
        override val primaryHover: Color = graphite6
        override val primaryActive: Color = graphite7

        override val secondary: Color = graphite12
        override val secondaryHover: Color = graphite11
        override val secondaryActive: Color = graphite11
    }

    /**
     * This role matches the outer primary trio exactly. Its secondary hover and active states
     * share graphiteDark5.
     */
    class DarkBackgroundSelectedRole : BackgroundColor.BackgroundSelectedRole {
        override val primary: Color = black
        override val primaryHover: Color = graphiteDark3
        override val primaryActive: Color = graphiteDark4

        override val secondary: Color = graphiteDark4
        override val secondaryHover: Color = graphiteDark5
        override val secondaryActive: Color = graphiteDark5
    }

    /**
     * The primary hover and active states are the same constant, so a pressed control looks like a
     * hovered one.
     */
    class DarkBackgroundInteractiveRole : BackgroundColor.BackgroundInteractiveRole {
        override val primary: Color = graphite6
        override val primaryHover: Color = graphite4
        override val primaryActive: Color = graphite4

        /**
         * This secondary trio copies the outer primary trio.
         */
        override val secondary: Color = black
        override val secondaryHover: Color = graphiteDark3
        override val secondaryActive: Color = graphiteDark4
    }

    /**
     * Neutral adds a tertiary value that has no hover or active variant, and it shares
     * graphiteDark3 and graphiteDark4 with the outer surfaces for its secondary states.
     */
    class DarkBackgroundNeutralRole : BackgroundColor.BackgroundNeutralRole {
        override val primary: Color = graphiteDark9
        override val primaryHover: Color = graphiteDark10
        override val primaryActive: Color = graphiteDark10

        override val secondary: Color = graphiteDark3
        override val secondaryHover: Color = graphiteDark4
        override val secondaryActive: Color = graphiteDark4

        override val tertiary: Color = graphiteDark5
    }

    /**
     * Info, magic, positive, attention, pending and critical follow one pattern: primary is the 9
     * constant with hover and active both on 10, and secondary is 3 with hover and active both on
     * 4.
     */
    class DarkBackgroundInfoRole : BackgroundColor.BackgroundInfoRole {
        override val primary: Color = blueDark9
        override val primaryHover: Color = blueDark10
        override val primaryActive: Color = blueDark10

        override val secondary: Color = blueDark3
        override val secondaryHover: Color = blueDark4
        override val secondaryActive: Color = blueDark4
    }

    class DarkBackgroundMagicRole : BackgroundColor.BackgroundMagicRole {
        override val primary: Color = purpleDark9
        override val primaryHover: Color = purpleDark10
        override val primaryActive: Color = purpleDark10

        override val secondary: Color = purpleDark3
        override val secondaryHover: Color = purpleDark4
        override val secondaryActive: Color = purpleDark4
    }

    class DarkBackgroundPositiveRole : BackgroundColor.BackgroundPositiveRole {
        override val primary: Color = greenDark9
        override val primaryHover: Color = greenDark10
        override val primaryActive: Color = greenDark10

        override val secondary: Color = greenDark3
        override val secondaryHover: Color = greenDark4
        override val secondaryActive: Color = greenDark4
    }

    class DarkBackgroundAttentionRole : BackgroundColor.BackgroundAttentionRole {
        override val primary: Color = yellowDark9
        override val primaryHover: Color = yellowDark10
        override val primaryActive: Color = yellowDark10

        override val secondary: Color = yellowDark3
        override val secondaryHover: Color = yellowDark4
        override val secondaryActive: Color = yellowDark4
    }

    /**
     * Pending holds exactly the same yellow constants as attention, so the two render identically,
     * and editing one does not update the other.
     */
    class DarkBackgroundPendingRole : BackgroundColor.BackgroundPendingRole {
        override val primary: Color = yellowDark9
        override val primaryHover: Color = yellowDark10
        override val primaryActive: Color = yellowDark10

        override val secondary: Color = yellowDark3
        override val secondaryHover: Color = yellowDark4
        override val secondaryActive: Color = yellowDark4
    }

    class DarkBackgroundCriticalRole : BackgroundColor.BackgroundCriticalRole {
        override val primary: Color = redDark9
        override val primaryHover: Color = redDark10
        override val primaryActive: Color = redDark10

        override val secondary: Color = redDark3
        override val secondaryHover: Color = redDark4
        override val secondaryActive: Color = redDark4

        /**
         * Critical adds a quaternary trio whose base, redDark10, equals primaryHover and
         * primaryActive. Its own hover and active states share redDark11.
         */
        override val quaternary = redDark10
        override val quaternaryHover = redDark11
        override val quaternaryActive = redDark11
    }

    class DarkBackgroundDoneRole : BackgroundColor.BackgroundDoneRole {
        override val primary: Color = irisDark9
        override val primaryHover: Color = irisDark10
        override val primaryActive: Color = irisDark10

        override val secondary: Color = irisDark3
        override val secondaryHover: Color = irisDark4
        override val secondaryActive: Color = irisDark4

        /**
         * Done adds single tertiary and quaternary values with no hover or active variants.
         */
        override val tertiary: Color = irisDark2

        override val quaternary: Color = irisDark5
    }

    class DarkBackgroundDecorRole : BackgroundColor.BackgroundDecorRole {
        /**
         * Decor groups its colors by hue, and teal is its only member. Its object is created
         * eagerly, one level deeper than the other roles.
         */
        override val teal: BackgroundColor.BackgroundDecorRole.BackgroundDecorTealRole = DarkBackgroundDecorTealRole()

        /**
         * Teal supplies four static values and has no hover or active states.
         */
        class DarkBackgroundDecorTealRole : BackgroundColor.BackgroundDecorRole.BackgroundDecorTealRole {
            override val primary: Color = tealDark9

            override val secondary: Color = tealDark3

            override val quaternary: Color = tealDark5

            override val tertiary: Color = tealDark2
        }
    }
}
