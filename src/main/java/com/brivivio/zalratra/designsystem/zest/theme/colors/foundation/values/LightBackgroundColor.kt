/*
 * Supplies the light-theme background palette by binding each background slot overridden from
 * BackgroundColor to a fixed Compose Color taken from the shared colour constants. Each semantic
 * role, such as critical or positive, is a nested class that implements the matching
 * BackgroundColor sub-interface. The outer class creates one instance of each role when it is
 * constructed and exposes it through the matching property. Callers reach a colour through that
 * property, for example critical.primaryHover, or read the outer class's own primary-to-quaternary
 * states directly. Every value is a val assigned once, so nothing changes after construction.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue10
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue3
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue4
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.BackgroundColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite10
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite2
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite3
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite5
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark5
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark6
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.green10
import com.brivivio.zalratra.designsystem.zest.theme.colors.green3
import com.brivivio.zalratra.designsystem.zest.theme.colors.green4
import com.brivivio.zalratra.designsystem.zest.theme.colors.green9
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris10
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris2
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris3
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris4
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris5
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris9
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple10
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple3
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple4
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple9
import com.brivivio.zalratra.designsystem.zest.theme.colors.red10
import com.brivivio.zalratra.designsystem.zest.theme.colors.red11
import com.brivivio.zalratra.designsystem.zest.theme.colors.red3
import com.brivivio.zalratra.designsystem.zest.theme.colors.red4
import com.brivivio.zalratra.designsystem.zest.theme.colors.red9
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal2
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal3
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal5
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal9
import com.brivivio.zalratra.designsystem.zest.theme.colors.white
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow10
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow3
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow4
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow9

/**
 * Each construction allocates a fresh set of role objects, so two LightBackgroundColor instances
 * hold different role objects with the same colours. The nested classes have no-argument
 * constructors and can also be created on their own.
 */
class LightBackgroundColor : BackgroundColor {
    /**
     * Decor wraps a single hue, teal, as a role of its own, which adds a third hop such as
     * decor.teal.primary.
     */
    class LightBackgroundDecorRole : BackgroundColor.BackgroundDecorRole {
        /**
         * Teal has no hover or active variants. Its four levels are primary teal9, secondary
         * teal3, tertiary teal2 and quaternary teal5, so the levels do not follow the palette
         * steps in order.
         */
        class LightBackgroundDecorTealRole : BackgroundColor.BackgroundDecorRole.BackgroundDecorTealRole {
            override val primary: Color = teal9
            override val quaternary: Color = teal5
            override val secondary: Color = teal3
            override val tertiary: Color = teal2
        }

        override val teal: BackgroundColor.BackgroundDecorRole.BackgroundDecorTealRole = LightBackgroundDecorTealRole()
    }

    /**
     * The primary trio (white, hover graphite3, active graphite4) is the same as the outer class's
     * primary trio. Secondary hover and active share graphite5.
     */
    class LightBackgroundSelectedRole : BackgroundColor.BackgroundSelectedRole {
        override val primary: Color = white
        override val primaryActive: Color = graphite4
        override val primaryHover: Color = graphite3
        override val secondary: Color = graphite4
        override val secondaryActive: Color = graphite5
        override val secondaryHover: Color = graphite5
    }

    /**
     * Interactive reverses the usual light layout: primary is a graphiteDark colour, and secondary
     * is white with the same graphite3 hover and graphite4 active as the outer primary.
     */
    class LightBackgroundInteractiveRole : BackgroundColor.BackgroundInteractiveRole {
        override val primary: Color = graphiteDark6
        override val primaryActive: Color = graphiteDark5
        override val primaryHover: Color = graphiteDark5
        override val secondary: Color = white
        override val secondaryActive: Color = graphite4
        override val secondaryHover: Color = graphite3
    }

    /**
     * Most hued status roles follow one scheme. Primary is the -9 entry of the hue, with hover and
     * active both -10. Secondary is -3, with hover and active both -4. Hover and active therefore
     * cannot be told apart by colour here. For yellow that gives yellow9, yellow10, yellow10,
     * yellow3, yellow4, yellow4.
     */
    class LightBackgroundAttentionRole : BackgroundColor.BackgroundAttentionRole {
        override val primary: Color = yellow9
        override val primaryActive: Color = yellow10
        override val primaryHover: Color = yellow10
        override val secondary: Color = yellow3
        override val secondaryActive: Color = yellow4
        override val secondaryHover: Color = yellow4
    }

    /**
     * Neutral follows the same 9/10/3/4 scheme in graphite and adds tertiary graphite5, which is
     * one step past the secondary states.
     */
    class LightBackgroundNeutralRole : BackgroundColor.BackgroundNeutralRole {
        override val primary: Color = graphite9
        override val primaryActive: Color = graphite10
        override val primaryHover: Color = graphite10
        override val secondary: Color = graphite3
        override val secondaryActive: Color = graphite4
        override val secondaryHover: Color = graphite4
        override val tertiary: Color = graphite5
    }

    /**
     * Done adds two stateless levels to the usual scheme: tertiary iris2, lighter than secondary
     * iris3, and quaternary iris5, darker than the secondary states.
     */
    class LightBackgroundDoneRole : BackgroundColor.BackgroundDoneRole {
        override val primary: Color = iris9
        override val primaryActive: Color = iris10
        override val primaryHover: Color = iris10
        override val quaternary: Color = iris5
        override val secondary: Color = iris3
        override val secondaryActive: Color = iris4
        override val secondaryHover: Color = iris4
        override val tertiary: Color = iris2
    }

    /**
     * Quaternary uses red10, the same colour as primaryHover and primaryActive. Its own hover and
     * active move on to red11, which no other role in this class uses.
     */
    class LightBackgroundCriticalRole : BackgroundColor.BackgroundCriticalRole {
        override val primary: Color = red9
        override val primaryActive: Color = red10
        override val primaryHover: Color = red10
        override val quaternary: Color = red10
        override val quaternaryActive: Color = red11
        override val quaternaryHover: Color = red11
        override val secondary: Color = red3
        override val secondaryActive: Color = red4
        override val secondaryHover: Color = red4
    }

    class LightBackgroundMagicRole : BackgroundColor.BackgroundMagicRole {
        override val primary: Color = purple9
        override val primaryActive: Color = purple10
        override val primaryHover: Color = purple10
        override val secondary: Color = purple3
        override val secondaryActive: Color = purple4
        override val secondaryHover: Color = purple4
    }

    /**
     * Pending repeats Attention value for value. They are separate classes, so editing one leaves
     * the other unchanged.
     */
    class LightBackgroundPendingRole : BackgroundColor.BackgroundPendingRole {
        override val primary: Color = yellow9
        override val primaryActive: Color = yellow10
        override val primaryHover: Color = yellow10
        override val secondary: Color = yellow3
        override val secondaryActive: Color = yellow4
        override val secondaryHover: Color = yellow4
    }

    /**
     * Brand is the only role here whose primary hover (graphiteDark6) and active (graphiteDark7)
     * differ. Its secondary hover and active share graphite7, three steps past secondary
     * graphite4.
     */
    class LightBackgroundBrandRole : BackgroundColor.BackgroundBrandRole {
        override val primary: Color = graphiteDark4
        override val primaryActive: Color = graphiteDark7
        override val primaryHover: Color = graphiteDark6
        override val secondary: Color = graphite4
        override val secondaryActive: Color = graphite7
        override val secondaryHover: Color = graphite7
    }

    class LightBackgroundPositiveRole : BackgroundColor.BackgroundPositiveRole {
        override val primary: Color = green9
        override val primaryActive: Color = green10
        override val primaryHover: Color = green10
        override val secondary: Color = green3
        override val secondaryActive: Color = green4
        override val secondaryHover: Color = green4
    }

    class LightBackgroundInfoRole : BackgroundColor.BackgroundInfoRole {
        override val primary: Color = blue9
        override val primaryActive: Color = blue10
        override val primaryHover: Color = blue10
        override val secondary: Color = blue3
        override val secondaryActive: Color = blue4
        override val secondaryHover: Color = blue4
    }

    /**
     * These properties are initialised in declaration order during construction. Each one is typed
     * as the BackgroundColor sub-interface rather than the Light class, so callers see only the
     * interface's members.
     */
    override val attention: BackgroundColor.BackgroundAttentionRole = LightBackgroundAttentionRole()
    override val brand: BackgroundColor.BackgroundBrandRole = LightBackgroundBrandRole()
    override val critical: BackgroundColor.BackgroundCriticalRole = LightBackgroundCriticalRole()
    override val decor: BackgroundColor.BackgroundDecorRole = LightBackgroundDecorRole()
    override val done: BackgroundColor.BackgroundDoneRole = LightBackgroundDoneRole()
    override val info: BackgroundColor.BackgroundInfoRole = LightBackgroundInfoRole()
    override val interactive: BackgroundColor.BackgroundInteractiveRole = LightBackgroundInteractiveRole()
    override val magic: BackgroundColor.BackgroundMagicRole = LightBackgroundMagicRole()
    override val neutral: BackgroundColor.BackgroundNeutralRole = LightBackgroundNeutralRole()
    override val pending: BackgroundColor.BackgroundPendingRole = LightBackgroundPendingRole()
    override val positive: BackgroundColor.BackgroundPositiveRole = LightBackgroundPositiveRole()
    override val selected: BackgroundColor.BackgroundSelectedRole = LightBackgroundSelectedRole()
    /**
     * Disabled is a single stateless colour. graphite3 also serves as secondary and as
     * tertiaryHover, so a disabled surface matches those backgrounds.
     */
    override val disabled: Color = graphite3
    /**
     * The outer levels are primary white, secondary graphite3, tertiary graphite2 and quaternary
     * graphite4. Each level's hover and active move further along the graphite steps. For example,
     * tertiary goes graphite2, then hover graphite3, then active graphite4, and quaternary goes
     * graphite4, graphite5, graphite6.
     */
    override val primary: Color = white
    override val primaryActive: Color = graphite4
    /**
     * For primary, hover and active jump from white straight to graphite3 and graphite4, which
     * differs from the one-step moves of the other levels.
     */
    override val primaryHover: Color = graphite3
    override val quaternary: Color = graphite4
    override val quaternaryActive: Color = graphite6
    override val quaternaryHover: Color = graphite5
    override val secondary: Color = graphite3
    override val secondaryActive: Color = graphite5
    override val secondaryHover: Color = graphite4
    override val tertiary: Color = graphite2
    override val tertiaryActive: Color = graphite4
    override val tertiaryHover: Color = graphite3
}
