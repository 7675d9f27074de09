package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.TextColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.Black
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite8
import com.brivivio.zalratra.designsystem.zest.theme.colors.Graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.GraphiteDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.GraphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.GraphiteDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.Green11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Green12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Green9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Iris12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Iris8
import com.brivivio.zalratra.designsystem.zest.theme.colors.Iris9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Purple12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Purple8
import com.brivivio.zalratra.designsystem.zest.theme.colors.Purple9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Red11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Red12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Red9
import com.brivivio.zalratra.designsystem.zest.theme.colors.Teal12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Teal8
import com.brivivio.zalratra.designsystem.zest.theme.colors.Teal9
import com.brivivio.zalratra.designsystem.zest.theme.colors.White
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow11
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow12
import com.brivivio.zalratra.designsystem.zest.theme.colors.Yellow9

/**
 * Light-theme implementation of TextColor. Every value is a fixed constant from the colors
 * package, so nothing here depends on runtime state.
 */
class LightTextColor : TextColor {
    class LightTextAttentionRole : TextColor.TextAttentionRole {
        override val primary: Color = Yellow12
        override val secondary: Color = Yellow11
        override val tertiary: Color = Yellow9
        /**
         * Unlike most roles here, quaternary is Graphite12 rather than White. LightTextPendingRole
         * repeats these same four values, and editing one does not change the other.
         */
        override val quaternary: Color = Graphite12
    }

    class LightTextBrandRole : TextColor.TextBrandRole {
        /**
         * Brand draws from the GraphiteDark scale even in this light palette, with White as
         * quaternary.
         */
        override val primary: Color = GraphiteDark3
        override val secondary: Color = GraphiteDark4
        override val tertiary: Color = GraphiteDark6
        override val quaternary: Color = White
    }

    class LightTextCriticalRole : TextColor.TextCriticalRole {
        override val primary: Color = Red12
        override val secondary: Color = Red11
        override val tertiary: Color = Red9
        override val quaternary: Color = White
    }

    class LightTextDecorRole : TextColor.TextDecorRole {
        class LightTextDecorTealRole : TextColor.TextDecorRole.TextDecorTealRole {
            /**
             * Teal, Done and Magic step down 12, 9, 8, while Attention, Critical, Info, Neutral
             * and Positive use 12, 11, 9.
             */
            override val primary: Color = Teal12
            override val secondary: Color = Teal9
            override val tertiary: Color = Teal8
            override val quaternary: Color = White
        }

        override val teal: TextColor.TextDecorRole.TextDecorTealRole = LightTextDecorTealRole()
    }

    class LightTextDoneRole : TextColor.TextDoneRole {
        override val primary: Color = Iris12
        override val secondary: Color = Iris9
        override val tertiary: Color = Iris8
        override val quaternary: Color = White
    }

    class LightTextInfoRole : TextColor.TextInfoRole {
        override val primary: Color = Blue12
        override val secondary: Color = Blue11
        override val tertiary: Color = Blue9
        override val quaternary: Color = White
    }

    class LightTextInteractiveRole : TextColor.TextInteractiveRole {
        /**
         * Only primary exists on this role. It equals neutral.primary and the top-level primary
         * (Graphite12).
         */
        override val primary: Color = Graphite12
    }

    class LightTextMagicRole : TextColor.TextMagicRole {
        override val primary: Color = Purple12
        override val secondary: Color = Purple9
        override val tertiary: Color = Purple8
        override val quaternary: Color = White
    }

    class LightTextNeutralRole : TextColor.TextNeutralRole {
        override val primary: Color = Graphite12
        override val secondary: Color = Graphite11
        override val tertiary: Color = Graphite9
        override val quaternary: Color = White
    }

    class LightTextPendingRole : TextColor.TextPendingRole {
        /**
         * These match LightTextAttentionRole exactly, including the Graphite12 quaternary.
         */
        override val primary: Color = Yellow12
        override val secondary: Color = Yellow11
        override val tertiary: Color = Yellow9
        override val quaternary: Color = Graphite12
    }

    /**
     * Light and dark are plain White and Black rather than steps from a graded scale.
     */
    class LightTextPersistentRole : TextColor.TextPersistentRole {
        override val light: Color = White
        override val dark: Color = Black
    }

    class LightTextPositiveRole : TextColor.TextPositiveRole {
        override val primary: Color = Green12
        override val secondary: Color = Green11
        override val tertiary: Color = Green9
        override val quaternary: Color = White
    }

    class LightTextSelectedRole : TextColor.TextSelectedRole {
        /**
         * Primary and tertiary are both White; only secondary differs.
         */
        override val primary: Color = White
        override val secondary: Color = Graphite12
        override val tertiary: Color = White
    }

    /**
     * Each role object is created once per LightTextColor instance. The role classes define no
     * equals, so roles from two separate LightTextColor instances compare unequal by reference
     * even though their colors are identical.
     */
    override val attention: TextColor.TextAttentionRole = LightTextAttentionRole()
    override val brand: TextColor.TextBrandRole = LightTextBrandRole()
    override val critical: TextColor.TextCriticalRole = LightTextCriticalRole()
    override val decor: TextColor.TextDecorRole = LightTextDecorRole()
    override val done: TextColor.TextDoneRole = LightTextDoneRole()
    override val info: TextColor.TextInfoRole = LightTextInfoRole()
    override val interactive: TextColor.TextInteractiveRole = LightTextInteractiveRole()
    override val magic: TextColor.TextMagicRole = LightTextMagicRole()
    override val neutral: TextColor.TextNeutralRole = LightTextNeutralRole()
    override val pending: TextColor.TextPendingRole = LightTextPendingRole()
    override val persistent: TextColor.TextPersistentRole = LightTextPersistentRole()
    override val positive: TextColor.TextPositiveRole = LightTextPositiveRole()
    override val selected: TextColor.TextSelectedRole = LightTextSelectedRole()
    /**
     * Shares Graphite8 with tertiary below, so disabled text and tertiary text cannot be told
     * apart by color alone.
     */
    override val disabled: Color = Graphite8
    override val primary: Color = Graphite12
    override val secondary: Color = Graphite11
    override val tertiary: Color = Graphite8
    override val quaternary: Color = Graphite7
    override val inverse: Color = White
}
