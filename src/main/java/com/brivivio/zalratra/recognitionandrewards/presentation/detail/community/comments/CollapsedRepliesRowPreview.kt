/*
 * Renders CollapsedRepliesRow in the IDE preview with a fixed commenter, a reply count of twelve
 * and a click handler that does nothing, so the collapsed-replies layout can be checked without
 * app data.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.recognitionandrewards.domain.model.Assignment
import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.CommentOriginator

@Preview
@Composable
private fun CollapsedRepliesRowPreview() {
    CollapsedRepliesRow(
        lastCommenter = CommentOriginator(Assignment("123", "123"), "Aragorn the Human", "AH", ""),
        replyCount = 12,
        onClick = {},
    )
}
