/*
 * Declares tag colors as a grid of role, status and weight. Content and text each split into
 * attention and pending statuses, and each status has a heavy and a light variant.
 */
package com.brivivio.zalratra.designsystem.zest.theme.colors.components

import androidx.compose.ui.graphics.Color

interface TagColor {
    val content: TagContentRole
    val text: TagTextRole

    interface TagContentRole {
        val attention: TagContentAttentionRole
        val pending: TagContentPendingRole
        interface TagContentAttentionRole {
            val heavy: Color
            val light: Color
        }
        interface TagContentPendingRole {
            val heavy: Color
            val light: Color
        }
    }
    /**
     * Text mirrors the content structure exactly, so each content color has a text counterpart of
     * the same status and weight.
     */
    interface TagTextRole {
        val attention: TagTextAttentionRole
        val pending: TagTextPendingRole
        interface TagTextAttentionRole {
            val heavy: Color
            val light: Color
        }
        interface TagTextPendingRole {
            val heavy: Color
            val light: Color
        }
    }
}
