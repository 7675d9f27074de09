package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.community.CommunityReactionOrigin
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository

/**
 * Adds a reaction to an item based on the provided [origin].
 *
 * On success, it refreshes the UI from the cache to reflect the new reaction state.
 * On failure, it hands the error to [RecognitionDetailViewModel.handleAddReactionError].
 */
private suspend fun RecognitionDetailViewModel.performAddReaction(
    origin: CommunityReactionOrigin,
    emojiId: String,
    emoji: String,
) {
    // Impression and Recognition origins both react to the recognition itself; only a Comment
    // origin targets a single comment by its item ID.
    val result =
        when (origin) {
            is CommunityReactionOrigin.Comment -> {
                recognitionRepository.addCommentReaction(
                    emojiId = emojiId,
                    emoji = emoji,
                    commentId = origin.itemId,
                    recognitionId = recognitionId,
                )
            }

            is CommunityReactionOrigin.Impression, is CommunityReactionOrigin.Recognition -> {
                recognitionRepository.addRecognitionReaction(
                    emojiId = emojiId,
                    emoji = emoji,
                    recognitionId = recognitionId,
                )
            }
        }

    // Success and failure are exclusive here, so either the cache refresh or the error handler
    // runs, never both.
    if (result.isSuccess) {
        refresh(RecognitionRepository.FetchMode.Cache)
    }

    result.exceptionOrNull()?.let { cause ->
        handleAddReactionError(cause)
    }
}
