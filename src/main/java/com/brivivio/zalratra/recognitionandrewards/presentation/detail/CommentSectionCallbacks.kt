/*
 * Bundles the handlers a comment section invokes, holding no state of its own. Reaction chip taps
 * carry the reaction and its origin, a long press carries the whole comment, and menu, delete and
 * react actions carry only a comment id.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.community.CommunityReactionOrigin
import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedComment
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.model.ReactionChipButton

/**
 * The object holds only function references, so any state these actions change lives with whoever
 * supplies the lambdas.
 */
class CommentSectionCallbacks(
    val onReactionChipClick: (clickedReaction: ReactionChipButton.Reaction, target: CommunityReactionOrigin) -> Unit,
    val onReactionChipLongClick: (comment: FeedComment, clickedReaction: ReactionChipButton.Reaction) -> Unit,
    val onToggleMenuVisibility: (commentId: String) -> Unit,
    val onCommentDeleteClick: (commentId: String) -> Unit,
    val onReactButtonClick: (commentId: String) -> Unit,
    val onPagingThresholdReach: () -> Unit
)
