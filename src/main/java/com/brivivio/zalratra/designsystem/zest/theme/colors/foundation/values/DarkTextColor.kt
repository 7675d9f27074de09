/*
 * Builds the dark-theme text palette as one object that implements TextColor, mapping each
 * semantic text slot to a fixed Color constant from the shared palette. The top-level slots are
 * plain colors, while each role property holds a nested object with its own primary, secondary,
 * tertiary and sometimes quaternary shades. Every role object is created once, when a
 * DarkTextColor is constructed, so repeated reads such as critical.secondary on the same instance
 * return the same role object. All members are read-only vals with no shared mutable state and no
 * required call order.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.TextColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark8
import com.brivivio.zalratra.designsystem.zest.theme.colors.black
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite1
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite6
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark8
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark8
import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark8
import com.brivivio.zalratra.designsystem.zest.theme.colors.greenDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.greenDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.greenDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.white

/**
 * Internal visibility keeps this implementation inside its module, so callers elsewhere reach it
 * only through the TextColor type.
 */
internal class DarkTextColor : TextColor {
    /**
     * disabled and tertiary both hold graphiteDark8 through separate assignments, so changing one
     * leaves the other untouched.
     */
    override val disabled: Color = graphiteDark8
    /**
     * inverse is black, the same constant most roles below use for their quaternary slot.
     */
    override val inverse: Color = black
    override val primary: Color = graphiteDark12
    override val quaternary: Color = graphiteDark7
    override val secondary: Color = graphiteDark11
    override val tertiary: Color = graphiteDark8
    /**
     * Role objects are built eagerly in declaration order at construction, and none of them
     * depends on another.
     */
    override val attention: TextColor.TextAttentionRole = DarkTextAttentionRole()
    override val brand: TextColor.TextBrandRole = DarkTextBrandRole()
    override val critical: TextColor.TextCriticalRole = DarkTextCriticalRole()
    override val decor: TextColor.TextDecorRole = DarkTextDecorRole()
    override val done: TextColor.TextDoneRole = DarkTextDoneRole()
    override val info: TextColor.TextInfoRole = DarkTextInfoRole()
    override val interactive: TextColor.TextInteractiveRole = DarkTextInteractiveRole()
    override val magic: TextColor.TextMagicRole = DarkTextMagicRole()
    override val neutral: TextColor.TextNeutralRole = DarkTextNeutralRole()
    override val pending: TextColor.TextPendingRole = DarkTextPendingRole()
    override val persistent: TextColor.TextPersistentRole = DarkTextPersistentRole()
    override val positive: TextColor.TextPositiveRole = DarkTextPositiveRole()
    override val selected: TextColor.TextSelectedRole = DarkTextSelectedRole()

    /**
     * Here quaternary is graphiteDark12 rather than the black that most hue roles use; pending
     * makes the same choice.
     */
    class DarkTextAttentionRole : TextColor.TextAttentionRole {
        override val primary: Color = yellowDark12
        override val quaternary: Color = graphiteDark12
        override val secondary: Color = yellowDark11
        override val tertiary: Color = yellowDark9
    }

    /**
     * Brand draws on the non-dark graphite scale (graphite1, graphite3, graphite6) instead of a
     * Dark-suffixed scale like the other roles, so it does not follow their step pattern.
     */
    class DarkTextBrandRole : TextColor.TextBrandRole {
        override val primary: Color = graphite1
        override val quaternary: Color = black
        override val secondary: Color = graphite3
        override val tertiary: Color = graphite6
    }

    class DarkTextCriticalRole : TextColor.TextCriticalRole {
        override val primary: Color = redDark12
        override val quaternary: Color = black
        override val secondary: Color = redDark11
        override val tertiary: Color = redDark9
    }

    /**
     * Decor groups its colors by hue through nested sub-roles, and teal is the only hue it
     * exposes.
     */
    class DarkTextDecorRole : TextColor.TextDecorRole {
        override val teal: TextColor.TextDecorRole.TextDecorTealRole = DarkTextDecorTealRole()

        class DarkTextDecorTealRole : TextColor.TextDecorRole.TextDecorTealRole {
            override val primary: Color = tealDark12
            override val quaternary: Color = black
            // Teal steps down 12, 9, 8 for primary, secondary and tertiary, the same pattern as
            // done and magic. Critical, info, attention and positive step 12, 11, 9 instead.
            override val secondary: Color = tealDark9
            override val tertiary: Color = tealDark8
        }
    }
    class DarkTextDoneRole : TextColor.TextDoneRole {
        override val primary: Color = irisDark12
        override val quaternary: Color = black
        override val secondary: Color = irisDark9
        override val tertiary: Color = irisDark8
    }

    class DarkTextInfoRole : TextColor.TextInfoRole {
        override val primary: Color = blueDark12
        override val quaternary: Color = black
        override val secondary: Color = blueDark11
        override val tertiary: Color = blueDark9
    }

    /**
     * Interactive overrides only primary, which is graphiteDark12, the same value as the top-level
     * primary.
     */
    class DarkTextInteractiveRole : TextColor.TextInteractiveRole {
        override val primary: Color = graphiteDark12
    }

    class DarkTextMagicRole : TextColor.TextMagicRole {
        override val primary: Color = purpleDark12
        override val quaternary: Color = black
        override val secondary: Color = purpleDark9
        override val tertiary: Color = purpleDark8
    }

    /**
     * Neutral matches the top-level primary and secondary, but its tertiary is graphiteDark9
     * rather than the top-level graphiteDark8.
     */
    class DarkTextNeutralRole : TextColor.TextNeutralRole {
        override val primary: Color = graphiteDark12
        override val quaternary: Color = black
        override val secondary: Color = graphiteDark11
        override val tertiary: Color = graphiteDark9
    }

    /**
     * Pending holds exactly the same four values as attention, but it is a separate class, so
     * either one can be changed without affecting the other.
     */
    class DarkTextPendingRole : TextColor.TextPendingRole {
        override val primary: Color = yellowDark12
        override val quaternary: Color = graphiteDark12
        override val secondary: Color = yellowDark11
        override val tertiary: Color = yellowDark9
    }

    /**
     * Persistent gives fixed black and white under the names dark and light, rather than a
     * primary-to-tertiary scale.
     */
    class DarkTextPersistentRole : TextColor.TextPersistentRole {
        override val dark: Color = black
        override val light: Color = white
    }

    class DarkTextPositiveRole : TextColor.TextPositiveRole {
        override val primary: Color = greenDark12
        override val quaternary: Color = black
        override val secondary: Color = greenDark11
        override val tertiary: Color = greenDark9
    }

    /**
     * Selected has no quaternary; primary and tertiary are both black, and secondary reuses
     * graphiteDark12.
     */
    class DarkTextSelectedRole : TextColor.TextSelectedRole {
        override val primary: Color = black
        override val secondary: Color = graphiteDark12
        override val tertiary: Color = black
    }
}
