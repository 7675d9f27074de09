/*
 * Supplies dark-theme tag colours as a TagColor with text and content roles. Each role is split
 * into attention and pending sub-roles that give a heavy and a light variant. Callers read values
 * by path, such as text.pending.light, and the nested objects are created once with the outer
 * instance.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components.values

import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.theme.colors.black
import com.brivivio.zalratra.designsystem.zest.theme.colors.components.TagColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow11

class DarkTagColor: TagColor {
    override val content: TagColor.TagContentRole = DarkTagContentRole()
    override val text: TagColor.TagTextRole = DarkTagTextRole()

    class DarkTagTextRole: TagColor.TagTextRole {
        override val attention: TagColor.TagTextRole.TagTextAttentionRole = DarkTagTextAttentionRole()
        override val pending: TagColor.TagTextRole.TagTextPendingRole = DarkTagTextPendingRole()

        class DarkTagTextAttentionRole : TagColor.TagTextRole.TagTextAttentionRole {
            // Every heavy variant in this file, whether text or content, is black.
            override val heavy: Color = black
            // The light variant of attention text is the only light value here that is not
            // yellow11.
            override val light: Color = graphite12
        }

        class DarkTagTextPendingRole : TagColor.TagTextRole.TagTextPendingRole {
            override val heavy: Color = black
            override val light: Color = yellow11
        }
    }

    class DarkTagContentRole: TagColor.TagContentRole {
        override val attention: TagColor.TagContentRole.TagContentAttentionRole = DarkTagContentAttentionRole()

        override val pending: TagColor.TagContentRole.TagContentPendingRole = DarkTagContentPendingRole()

        class DarkTagContentAttentionRole : TagColor.TagContentRole.TagContentAttentionRole {
            override val heavy: Color = black
            override val light: Color = yellow11
        }

        /**
         * Content pending matches content attention exactly, so both tag kinds use the same
         * content colours in the dark theme.
         */
        class DarkTagContentPendingRole : TagColor.TagContentRole.TagContentPendingRole {
            override val heavy: Color = black
            override val light: Color = yellow11
        }
    }
}
