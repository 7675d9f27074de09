/*
 * Supplies the light-theme text palette by giving each role of TextColor a fixed Color taken from
 * the shared color constants. Each role is a nested class that implements the matching nested
 * interface of TextColor. The outer class creates one instance of each role when it is
 * constructed, so callers read a shade through a path such as attention.primary or
 * decor.teal.secondary. Every property is a val set to a constant, so nothing changes after
 * construction.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.TextColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.black
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue11
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue12
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite8
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.green11
import com.brivivio.zalratra.designsystem.zest.theme.colors.green12
import com.brivivio.zalratra.designsystem.zest.theme.colors.green9
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris12
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris8
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris9
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple12
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple8
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple9
import com.brivivio.zalratra.designsystem.zest.theme.colors.red11
import com.brivivio.zalratra.designsystem.zest.theme.colors.red12
import com.brivivio.zalratra.designsystem.zest.theme.colors.red9
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal12
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal8
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal9
import com.brivivio.zalratra.designsystem.zest.theme.colors.white
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow11
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow12
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow9

/**
 * Each LightTextColor builds its own role objects in the initializers near the end of the class.
 * Two instances hold separate role objects, but those objects return equal Color values.
 */
class LightTextColor : TextColor {
    /**
     * Attention takes steps 12, 11 and 9 of the yellow scale and skips step 10. Critical, Info and
     * Positive use the same 12, 11, 9 pattern.
     */
    class LightTextAttentionRole : TextColor.TextAttentionRole {
        override val primary: Color = yellow12
        override val secondary: Color = yellow11
        override val tertiary: Color = yellow9
        /**
         * Unlike most roles here, quaternary is graphite12 rather than white. LightTextPendingRole
         * repeats these same four values, and editing one does not change the other.
         */
        override val quaternary: Color = graphite12
    }

    class LightTextBrandRole : TextColor.TextBrandRole {
        /**
         * Brand draws from the GraphiteDark scale even in this light palette, with white as
         * quaternary.
         */
        override val primary: Color = graphiteDark3
        override val secondary: Color = graphiteDark4
        override val tertiary: Color = graphiteDark6
        override val quaternary: Color = white
    }

    /**
     * Critical follows the usual pattern of red 12, 11 and 9, with white as quaternary.
     */
    class LightTextCriticalRole : TextColor.TextCriticalRole {
        override val primary: Color = red12
        override val secondary: Color = red11
        override val tertiary: Color = red9
        override val quaternary: Color = white
    }

    /**
     * Decor has no shades of its own. Its only member is the teal sub-role, so callers must go one
     * level deeper, as in decor.teal.primary.
     */
    class LightTextDecorRole : TextColor.TextDecorRole {
        /**
         * Teal uses steps 12, 9 and 8 instead of 12, 11 and 9. Done (iris) and Magic (purple) use
         * the same 12, 9, 8 steps.
         */
        class LightTextDecorTealRole : TextColor.TextDecorRole.TextDecorTealRole {
            override val primary: Color = teal12
            override val secondary: Color = teal9
            override val tertiary: Color = teal8
            override val quaternary: Color = white
        }

        /**
         * The teal sub-role is created once for each LightTextDecorRole. Every LightTextColor
         * therefore gets its own instance through decor.
         */
        override val teal: TextColor.TextDecorRole.TextDecorTealRole = LightTextDecorTealRole()
    }

    /**
     * Done uses iris 12, 9 and 8, so its secondary shade comes from a lower step than the
     * secondary of Info or Critical.
     */
    class LightTextDoneRole : TextColor.TextDoneRole {
        override val primary: Color = iris12
        override val secondary: Color = iris9
        override val tertiary: Color = iris8
        override val quaternary: Color = white
    }

    class LightTextInfoRole : TextColor.TextInfoRole {
        override val primary: Color = blue12
        override val secondary: Color = blue11
        override val tertiary: Color = blue9
        override val quaternary: Color = white
    }

    class LightTextInteractiveRole : TextColor.TextInteractiveRole {
        /**
         * Only primary exists on this role. It equals neutral.primary and the top-level primary
         * (graphite12).
         */
        override val primary: Color = graphite12
    }

    /**
     * Magic uses purple 12, 9 and 8, the same step pattern as Done and the teal decor role.
     */
    class LightTextMagicRole : TextColor.TextMagicRole {
        override val primary: Color = purple12
        override val secondary: Color = purple9
        override val tertiary: Color = purple8
        override val quaternary: Color = white
    }

    /**
     * Neutral matches the top-level primary (graphite12) and secondary (graphite11). Its tertiary,
     * graphite9, differs from the top-level graphite8, and its quaternary is white rather than
     * graphite7.
     */
    class LightTextNeutralRole : TextColor.TextNeutralRole {
        override val primary: Color = graphite12
        override val secondary: Color = graphite11
        override val tertiary: Color = graphite9
        override val quaternary: Color = white
    }

    class LightTextPendingRole : TextColor.TextPendingRole {
        /**
         * These match LightTextAttentionRole exactly, including the graphite12 quaternary.
         */
        override val primary: Color = yellow12
        override val secondary: Color = yellow11
        override val tertiary: Color = yellow9
        override val quaternary: Color = graphite12
    }

    /**
     * Light and dark are plain white and black rather than steps from a graded scale.
     */
    class LightTextPersistentRole : TextColor.TextPersistentRole {
        override val light: Color = white
        override val dark: Color = black
    }

    /**
     * Positive uses green 12, 11 and 9, the same steps as Critical and Info.
     */
    class LightTextPositiveRole : TextColor.TextPositiveRole {
        override val primary: Color = green12
        override val secondary: Color = green11
        override val tertiary: Color = green9
        override val quaternary: Color = white
    }

    /**
     * Selected declares only primary, secondary and tertiary. It has no quaternary.
     */
    class LightTextSelectedRole : TextColor.TextSelectedRole {
        /**
         * Primary and tertiary are both white; only secondary differs.
         */
        override val primary: Color = white
        override val secondary: Color = graphite12
        override val tertiary: Color = white
    }

    /**
     * These role objects are created in declaration order while LightTextColor is being
     * constructed. Any code holding the same LightTextColor reads the same role objects.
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
     * Shares graphite8 with tertiary below, so disabled text and tertiary text cannot be told
     * apart by color alone.
     */
    override val disabled: Color = graphite8
    /**
     * The top-level scale runs graphite 12, 11, 8, 7. It skips graphite9, which Neutral uses as
     * its tertiary.
     */
    override val primary: Color = graphite12
    override val secondary: Color = graphite11
    override val tertiary: Color = graphite8
    override val quaternary: Color = graphite7
    /**
     * Inverse is white. This matches persistent.light and the quaternary of most roles.
     */
    override val inverse: Color = white
}
