/*
 * Models a comment as an immutable tree, where each comment holds its replies, reactions and
 * elapsed time as display text.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.comments.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.model.ReactionChipButton

data class Comment(
    val itemId: String,
    val originatorName: String,
    val originatorInitials: String,
    val originatorImageFileUrl: String?,
    val text: String,
    val replies: List<Comment>,
    val reactions: List<ReactionChipButton.Reaction>,
    val timeElapsedSinceAdded: UiText,
)
