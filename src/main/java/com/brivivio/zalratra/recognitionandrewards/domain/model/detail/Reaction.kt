/*
 * Holds one emoji reaction, who gave it and whether it is selected.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.detail

data class Reaction(
    val emojiId: String,
    val emoji: String,
    val originators: List<ReactionOriginator>,
    val isSelected: Boolean
) {
    /**
     * Recomputed from originators on each read.
     */
    val reactionCount: Int
        get() = originators.size
}
