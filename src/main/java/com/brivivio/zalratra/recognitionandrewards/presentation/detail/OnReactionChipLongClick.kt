package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.Reaction

/**
 * Forwards a long-pressed reaction chip to the contract.
 */
internal class OnReactionChipLongClick(
    private val contract: RecognitionDetailContract
) : (Reaction) -> Unit {
    /**
     * Every call is forwarded as is, including repeats for the same reaction.
     */
    override fun invoke(reaction: Reaction) {
        contract.onReactionChipLongClick(reaction)
    }
}
