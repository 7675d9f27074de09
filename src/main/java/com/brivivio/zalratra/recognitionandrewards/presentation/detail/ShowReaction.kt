package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions.ReactionsDetailParameters

/**
 * Sends a ShowReactions event for one emoji, scoped either to the recognition or to a single
 * comment.
 */
internal suspend fun RecognitionDetailViewModel.showReaction(
    origin: RecognitionDetailViewModel.ReactionLongClickType,
    reaction: Reaction
) {
    // Reactions on the recognition itself pass an empty comment id. Comment reactions pass their
    // comment's id.
    val commentId = when (origin) {
        is RecognitionDetailViewModel.ReactionLongClickType.Recognition -> ""
        is RecognitionDetailViewModel.ReactionLongClickType.CommentReaction -> origin.comment.commentId
    }

    _uiEvent.send(
        RecognitionDetailViewModel.UiEvent.ShowReactions(
            ReactionsDetailParameters(
                recognitionId,
                commentId,
                reaction.emojiId,
                reaction.emoji,
            )
        )
    )
}
