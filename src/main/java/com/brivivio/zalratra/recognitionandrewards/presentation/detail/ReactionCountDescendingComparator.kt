package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction

/**
 * A comparator to order recognition detail reactions by their count in descending order.
 */
private class ReactionCountDescendingComparator<T> : Comparator<Reaction> {
    /**
     * Arguments are swapped so larger counts sort first; equal counts return 0.
     * Swapping b and a sorts higher reaction counts first; equal counts compare as 0.
     */
    override fun compare(a: Reaction, b: Reaction): Int =
        compareValues(b.reactionCount, a.reactionCount)
}
