/*
 * Models each button a reaction chip row can show: three fixed controls with no data, or one emoji
 * reaction with its originators and selected state.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.model

import com.brivivio.zalratra.recognitionandrewards.domain.model.community.FeedReactionOriginator

sealed interface ReactionChipButton {

    data object AddReaction : ReactionChipButton

    data object Expand : ReactionChipButton

    data object Collapse : ReactionChipButton

    data class Reaction(
        val emojiId: String,
        val emoji: String,
        val originators: List<FeedReactionOriginator>,
        val isSelected: Boolean,
    ) : ReactionChipButton {

        /**
         * Counts originators, so an empty list gives zero and duplicates each count.
         */
        val reactionCount: Int
            get() = originators.size
    }
}
