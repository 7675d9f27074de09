/*
 * Groups one emoji reaction with the list of its originators and a selection flag.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.community

data class FeedReaction(
    val emojiId: String,
    val emoji: String,
    val originators: List<FeedReactionOriginator>,
    val isSelected: Boolean,

)
