/*
 * Adapts the contract's recipient handler into a function of a user id string, forwarding it
 * unchanged.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

private class RecipientClick(
    private val recognitionDetailContract: RecognitionDetailContract,
) : (String) -> Unit {
    override fun invoke(userId: String) {
        recognitionDetailContract.onRecipientClick(userId)
    }
}
