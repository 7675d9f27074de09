/*
 * Forwards each zero-argument call to the contract's add-bank-account click handler, so it can be
 * passed as a plain callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import kotlin.Unit

/**
 * Reference for [RewardDetailScreenContract.onAddBankAccountButtonClick]
 */
internal class AddBankAccountClickReference(
    private val receiver: RewardDetailScreenContract,
) : () -> Unit {

    /**
     * Holds no state; each call invokes the handler once.
     */
    override operator fun invoke() {
        receiver.onAddBankAccountButtonClick()
    }
}
