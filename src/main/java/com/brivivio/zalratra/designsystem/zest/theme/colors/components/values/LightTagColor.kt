/*
 * Supplies light-theme colours for tags, with separate content and text roles, each split into
 * attention and pending variants that offer a light and a heavy value. Constructing LightTagColor
 * builds both roles, and each builds its two variant objects, so there are six role objects in
 * total, all holding palette references. Every heavy value is black, and the variants differ only
 * in their light values.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.runtime.Stable
import com.brivivio.zalratra.designsystem.zest.theme.colors.black
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TagColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TagColor.TagContentRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TagColor.TagContentRole.TagContentAttentionRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TagColor.TagContentRole.TagContentPendingRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TagColor.TagTextRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TagColor.TagTextRole.TagTextAttentionRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TagColor.TagTextRole.TagTextPendingRole
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow11

@Stable
internal class LightTagColor : TagColor {

    override val content: TagContentRole = LightTagContentRole()

    override val text: TagTextRole = LightTagTextRole()

    @Stable
    internal class LightTagContentRole : TagContentRole {

        override val attention: TagContentAttentionRole = LightTagContentAttentionRole()

        override val pending: TagContentPendingRole = LightTagContentPendingRole()

        // The attention and pending content roles hold identical values (yellow11 and black), so
        // in this theme the two are told apart only by text colour.
        @Stable
        internal class LightTagContentAttentionRole : TagContentAttentionRole {

            override val light = yellow11

            override val heavy = black

        }

        @Stable
        internal class LightTagContentPendingRole : TagContentPendingRole {

            override val light = yellow11

            override val heavy = black

        }

    }

    @Stable
    internal class LightTagTextRole : TagTextRole {

        override val attention: TagTextAttentionRole = LightTagTextAttentionRole()

        override val pending: TagTextPendingRole = LightTagTextPendingRole()

        @Stable
        internal class LightTagTextAttentionRole : TagTextAttentionRole {

            // Attention text uses graphite12 for its light value, while pending text uses
            // yellow11. This is the only place where the two tag kinds differ in colour.
            override val light = graphite12

            override val heavy = black

        }

        @Stable
        internal class LightTagTextPendingRole : TagTextPendingRole {

            override val light = yellow11

            override val heavy = black

        }

    }

}
