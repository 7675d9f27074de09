/*
 * Adapts the contract's disclaimer handler to a one-Boolean function type, so it can be handed to
 * UI code as a callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import kotlin.Unit

/**
 * Reference for [RewardDetailScreenContract.onDisclaimerCheckedChange]
 */
internal class DisclaimerCheckedChangeReference(
    private val receiver: RewardDetailScreenContract,
) : (Boolean) -> Unit {

    /**
     * The parameter named method is the checked state, passed on unchanged.
     */
    override operator fun invoke(method: Boolean) {
        receiver.onDisclaimerCheckedChange(method)
    }
}
