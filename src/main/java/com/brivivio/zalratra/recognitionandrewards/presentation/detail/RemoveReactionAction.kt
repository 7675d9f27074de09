package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.community.CommunityReactionOrigin
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository

private class RemoveReactionAction(
    private val origin: CommunityReactionOrigin,
    private val model: RecognitionDetailViewModel,
    private val emojiId: String,
) {
    suspend fun execute() {
        // Impression and Recognition origins both remove the reaction from the recognition itself;
        // only a comment needs its item id.
        val result = when (origin) {
            is CommunityReactionOrigin.Comment -> model.recognitionRepository.removeCommentReaction(
                emojiId, origin.itemId, model.recognitionId,
            )

            is CommunityReactionOrigin.Impression, is CommunityReactionOrigin.Recognition ->
                model.recognitionRepository.removeRecognitionReaction(
                    emojiId, model.recognitionId,
                )
        }
        // Only a successful removal refreshes from cache; a failure triggers no refresh.
        if (result.isSuccess) model.refresh(RecognitionRepository.FetchMode.Cache)
    }
}
