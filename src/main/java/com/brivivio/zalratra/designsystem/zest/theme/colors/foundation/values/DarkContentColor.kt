/*
 * Supplies the dark-theme colours for the `ContentColor` contract by binding every content role to
 * fixed palette values. Each nested role class is built once, when a `DarkContentColor` is
 * constructed, and is held in a read-only property. Nothing changes after construction, so callers
 * just chain reads such as `critical.primary`.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.black
import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.blueDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark8
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.greenDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.greenDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.irisDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.purpleDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.redDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark12
import com.brivivio.zalratra.designsystem.zest.theme.colors.tealDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark11
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.ContentColor

/**
 * Every instance creates its own fresh role objects, so two `DarkContentColor` instances never
 * share role objects even though they hold equal colours.
 */
class DarkContentColor : ContentColor {

    override val attention: ContentColor.ContentAttentionRole = DarkContentAttentionRole()

    override val brand: ContentColor.ContentBrandRole = DarkContentBrandRole()

    override val critical: ContentColor.ContentCriticalRole = DarkContentCriticalRole()

    override val decor: ContentColor.ContentDecorRole = DarkContentDecorRole()

    override val done: ContentColor.ContentDoneRole = DarkContentDoneRole()

    /**
     * The type is inferred from `graphiteDark8` rather than declared, and this is the same palette
     * value as `tertiary`.
     */
    override val disabled = graphiteDark8
    /**
     * `inverse` is plain `black`, not a graphite step.
     */
    override val inverse: Color = black

    override val info: ContentColor.ContentInfoRole = DarkContentInfoRole()

    override val interactive: ContentColor.ContentInteractiveRole = DarkContentInteractiveRole()

    override val magic: ContentColor.ContentMagicRole = DarkContentMagicRole()

    override val neutral: ContentColor.ContentNeutralRole = DarkContentNeutralRole()

    override val pending: ContentColor.ContentPendingRole = DarkContentPendingRole()

    override val persistent: ContentColor.ContentPersistentRole = DarkContentPersistentRole()

    override val positive: ContentColor.ContentPositiveRole = DarkContentPositiveRole()

    /**
     * Across the four ranks the graphite step falls from 12 for primary, to 11 for secondary, 8
     * for tertiary and 7 for quaternary; the properties are not declared in that order.
     */
    override val primary: Color = graphiteDark12
    override val quaternary: Color = graphiteDark7

    override val selected: ContentColor.ContentSelectedRole = DarkContentSelectedRole()

    override val secondary: Color = graphiteDark11
    override val tertiary: Color = graphiteDark8

    /**
     * Attention uses its own hue for primary, secondary and quaternary but takes `graphiteDark12`
     * for tertiary; secondary and quaternary are the same value, `yellowDark9`.
     */
    class DarkContentAttentionRole : ContentColor.ContentAttentionRole {
        override val primary: Color = yellowDark11
        override val quaternary: Color = yellowDark9
        override val secondary: Color = yellowDark9
        override val tertiary: Color = graphiteDark12
    }

    /**
     * Brand content reuses `graphiteDark11`, which is also `secondary` above and
     * `neutral.primary`, so it has no colour of its own.
     */
    class DarkContentBrandRole : ContentColor.ContentBrandRole {
        override val primary: Color = graphiteDark11
    }

    /**
     * Critical follows the pattern most roles use: step 11 for primary, step 9 for secondary and
     * quaternary, and black for tertiary.
     */
    class DarkContentCriticalRole : ContentColor.ContentCriticalRole {
        override val primary: Color = redDark11
        override val quaternary: Color = redDark9
        override val secondary: Color = redDark9
        override val tertiary: Color = black
    }

    class DarkContentDecorRole : ContentColor.ContentDecorRole {
        /**
         * Decor groups colours by hue instead of by rank, and teal is the only hue defined.
         */
        override val teal: ContentColor.ContentDecorRole.ContentDecorTealRole = DarkContentDecorTealRole()

        class DarkContentDecorTealRole : ContentColor.ContentDecorRole.ContentDecorTealRole {
            override val primary: Color = tealDark11
            // Here quaternary is step 12, the highest step in this role, and secondary is step 9.
            override val quaternary: Color = tealDark12
            override val secondary: Color = tealDark9
            override val tertiary: Color = black
        }
    }

    class DarkContentDoneRole : ContentColor.ContentDoneRole {
        override val primary: Color = irisDark11
        override val quaternary: Color = irisDark12
        override val secondary: Color = irisDark9
        override val tertiary: Color = black
    }

    class DarkContentInfoRole : ContentColor.ContentInfoRole {
        override val primary: Color = blueDark11
        /**
         * Info uses black for quaternary as well as tertiary, unlike the roles that reuse step 9
         * there.
         */
        override val quaternary: Color = black
        override val secondary: Color = blueDark9
        override val tertiary: Color = black
    }

    /**
     * `blueDark11` is also the primary colour of the info and selected roles, so changing it here
     * changes only this role.
     */
    class DarkContentInteractiveRole : ContentColor.ContentInteractiveRole {
        override val primary: Color = blueDark11
    }

    /**
     * Magic defines only three ranks and has no quaternary colour.
     */
    class DarkContentMagicRole : ContentColor.ContentMagicRole {
        override val primary: Color = purpleDark11
        override val secondary: Color = purpleDark9
        override val tertiary: Color = black
    }

    /**
     * Neutral draws its colours from graphite, with `graphiteDark9` as secondary, a step that the
     * top-level ranks do not use.
     */
    class DarkContentNeutralRole : ContentColor.ContentNeutralRole {
        override val primary: Color = graphiteDark11
        override val secondary: Color = graphiteDark9
        override val tertiary: Color = black
    }

    /**
     * Pending holds exactly the same four values as the attention role; they are separate copies,
     * so an edit to one does not reach the other.
     */
    class DarkContentPendingRole : ContentColor.ContentPendingRole {
        override val primary: Color = yellowDark11
        override val quaternary: Color = yellowDark9
        override val secondary: Color = yellowDark9
        override val tertiary: Color = graphiteDark12
    }

    /**
     * Persistent exposes colours by name, black and white, rather than by rank.
     */
    class DarkContentPersistentRole : ContentColor.ContentPersistentRole {
        // Qualified so the initializers read the palette values, not these properties.
        override val black: Color = com.brivivio.zalratra.designsystem.zest.theme.colors.black
        override val white: Color = com.brivivio.zalratra.designsystem.zest.theme.colors.white
    }

    /**
     * Positive uses green steps in the same 11, 9, 9 and black layout as critical.
     */
    class DarkContentPositiveRole : ContentColor.ContentPositiveRole {
        override val primary: Color = greenDark11
        override val quaternary: Color = greenDark9
        override val secondary: Color = greenDark9
        override val tertiary: Color = black
    }

    /**
     * Selected has the same three-rank layout as magic, using blue steps 11 and 9 and black.
     */
    class DarkContentSelectedRole : ContentColor.ContentSelectedRole {
        override val primary: Color = blueDark11
        override val secondary: Color = blueDark9
        override val tertiary: Color = black
    }
}
