/*
 * Holds a feed item's reactions and top-level comments together with a separate comment total.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model.community

import com.brivivio.zalratra.recognitionandrewards.presentation.detail.community.reactions.model.ReactionChipButton

data class FeedData(
    val id: String,
    val type: String,
    val reactions: List<ReactionChipButton.Reaction>,
    val commentCount: Int,
    val comments: List<FeedComment>,
)
