/*
 * Supplies the light-theme values for the ContentColor contract by binding each slot to a color
 * constant from the shared palette package. The top-level properties hold the plain content tiers.
 * Each purpose or status group is a nested class that is created once, when LightContentColor is
 * constructed, and exposed through a property typed as the interface's own role type, so callers
 * only depend on ContentColor. All values are vals set at construction and never change
 * afterwards. The decor group nests one level deeper, with a teal group inside it.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.values

import com.brivivio.zalratra.designsystem.zest.theme.colors.blue11
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue9
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite7
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite8
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite9
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphiteDark4
import com.brivivio.zalratra.designsystem.zest.theme.colors.green11
import com.brivivio.zalratra.designsystem.zest.theme.colors.green9
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris11
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris12
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris9
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple11
import com.brivivio.zalratra.designsystem.zest.theme.colors.purple9
import com.brivivio.zalratra.designsystem.zest.theme.colors.red11
import com.brivivio.zalratra.designsystem.zest.theme.colors.red9
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal11
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal12
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal9
import com.brivivio.zalratra.designsystem.zest.theme.colors.white
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow11
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow9
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellowDark9
import com.brivivio.zalratra.designsystem.zest.theme.colors.foundation.ContentColor

class LightContentColor : ContentColor {
    override val primary = graphite12
    override val secondary = graphite11
    /**
     * tertiary and disabled both resolve to graphite8, so they look identical in this theme; they
     * are separate assignments, so changing one leaves the other as it is.
     */
    override val tertiary = graphite8
    override val quaternary = graphite7
    override val inverse = white
    override val disabled = graphite8

    /**
     * Typed as the interface role rather than the nested class, so code reading theme.interactive
     * cannot reach anything specific to LightContentInteractiveRole.
     */
    override val interactive: ContentColor.ContentInteractiveRole = LightContentInteractiveRole()
    class LightContentInteractiveRole : ContentColor.ContentInteractiveRole {
        override val primary = blue11
    }

    override val selected: ContentColor.ContentSelectedRole = LightContentSelectedRole()
    class LightContentSelectedRole : ContentColor.ContentSelectedRole {
        // selected.primary and interactive.primary both use blue11; updating one does not update
        // the other.
        override val primary = blue11
        override val secondary = blue9
        override val tertiary = white
    }

    override val brand: ContentColor.ContentBrandRole = LightContentBrandRole()
    class LightContentBrandRole : ContentColor.ContentBrandRole {
        override val primary = graphiteDark4
    }

    /**
     * pending and attention share primary yellow11 and tertiary graphite12; they differ only in
     * secondary and quaternary, where pending uses yellowDark9 and attention uses yellow9.
     */
    override val pending: ContentColor.ContentPendingRole = LightContentPendingRole()
    class LightContentPendingRole : ContentColor.ContentPendingRole {
        override val primary = yellow11
        override val secondary = yellowDark9
        override val tertiary = graphite12
        override val quaternary = yellowDark9
    }

    override val attention: ContentColor.ContentAttentionRole = LightContentAttentionRole()
    class LightContentAttentionRole : ContentColor.ContentAttentionRole {
        override val primary = yellow11
        override val secondary = yellow9
        override val tertiary = graphite12
        override val quaternary = yellow9
    }

    override val critical: ContentColor.ContentCriticalRole = LightContentCriticalRole()
    class LightContentCriticalRole : ContentColor.ContentCriticalRole {
        // As in positive and attention, quaternary repeats the secondary step (red9 here), while
        // done uses its step 12 (iris12) for quaternary instead.
        override val primary = red11
        override val secondary = red9
        override val tertiary = white
        override val quaternary = red9
    }

    override val done: ContentColor.ContentDoneRole = LightContentDoneRole()
    class LightContentDoneRole : ContentColor.ContentDoneRole {
        override val primary = iris11
        override val secondary = iris9
        override val tertiary = white
        override val quaternary = iris12
    }

    override val positive: ContentColor.ContentPositiveRole = LightContentPositiveRole()
    class LightContentPositiveRole : ContentColor.ContentPositiveRole {
        override val primary = green11
        override val secondary = green9
        override val tertiary = white
        override val quaternary = green9
    }

    override val info: ContentColor.ContentInfoRole = LightContentInfoRole()
    class LightContentInfoRole : ContentColor.ContentInfoRole {
        override val primary = blue11
        override val secondary = blue9
        override val tertiary = white
        // info sets both tertiary and quaternary to white, unlike the other four-slot status
        // roles, whose quaternary is a tinted step of their own hue.
        override val quaternary = white
    }

    override val neutral: ContentColor.ContentNeutralRole = LightContentNeutralRole()
    /**
     * neutral, magic and selected define three tiers, and interactive and brand define only
     * primary; the slot set of each role comes from its ContentColor interface, so adding a tier
     * means changing that interface and this class together.
     */
    class LightContentNeutralRole : ContentColor.ContentNeutralRole {
        override val primary = graphite11
        override val secondary = graphite9
        override val tertiary = white
    }

    override val magic: ContentColor.ContentMagicRole = LightContentMagicRole()
    class LightContentMagicRole : ContentColor.ContentMagicRole {
        override val primary = purple11
        override val secondary = purple9
        override val tertiary = white
    }

    override val persistent: ContentColor.ContentPersistentRole = LightContentPersistentRole()
    /**
     * Instead of numbered tiers, this role exposes fixed white and black slots.
     */
    class LightContentPersistentRole : ContentColor.ContentPersistentRole {
        // Fully qualified so the top-level colors are used, not these same properties
        override val white = com.brivivio.zalratra.designsystem.zest.theme.colors.white
        override val black = com.brivivio.zalratra.designsystem.zest.theme.colors.black
    }

    override val decor: ContentColor.ContentDecorRole = LightContentDecorRole()
    class LightContentDecorRole : ContentColor.ContentDecorRole {
        // Decor groups its colors by hue rather than by status; teal is the only hue defined here,
        // and it follows the same four-tier layout as the status roles.
        override val teal: ContentColor.ContentDecorRole.ContentDecorTealRole = LightContentDecorTealRole()
        class LightContentDecorTealRole : ContentColor.ContentDecorRole.ContentDecorTealRole {
            override val primary = teal11
            override val secondary = teal9
            override val tertiary = white
            // Quaternary uses the darker teal12 step, matching the pattern of done rather than
            // repeating the secondary value.
            override val quaternary = teal12
        }
    }
}
