package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction

/**
 * Swapping b and a sorts higher reaction counts first; equal counts compare as 0.
 */
private class ReactionCountDescendingComparator : Comparator<Reaction> {
    override fun compare(a: Reaction, b: Reaction): Int =
        compareValues(b.reactionCount, a.reactionCount)
}
