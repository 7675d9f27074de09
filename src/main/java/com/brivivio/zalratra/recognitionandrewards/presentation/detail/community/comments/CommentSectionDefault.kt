/*
 * Shared spacing values for laying out the comment section: the indent for replies and the padding
 * for main comments and for replies, all taken from the theme spacing scale.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments

import androidx.compose.foundation.layout.PaddingValues
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@IgnoreByKover
internal object CommentSectionDefault {
    /**
     * Same value as the start padding of `replyPaddingValues`, so the indent and the reply padding
     * line up.
     */
    val replyIndent = spacing.space_7xl
    /**
     * No bottom padding, so the vertical gap between items comes only from top padding.
     */
    val mainPaddingValues = PaddingValues(
        start = spacing.space_xl,
        top = spacing.space_xl,
        end = spacing.space_xl,
    )
    /**
     * Replies start `space_7xl` in and sit closer to the item above, with `space_md` top padding
     * instead of `space_xl`.
     */
    val replyPaddingValues = PaddingValues(
        start = spacing.space_7xl,
        top = spacing.space_md,
        end = spacing.space_xl,
    )
}
