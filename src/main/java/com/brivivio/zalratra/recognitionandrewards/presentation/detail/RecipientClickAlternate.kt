/*
 * Forwards a user id string to the contract's onRecipientClick, the same target that
 * RecipientClick calls.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

private class RecipientClickAlternate(
    private val recognitionDetailContract: RecognitionDetailContract,
) : (String) -> Unit {
    override fun invoke(userId: String) {
        recognitionDetailContract.onRecipientClick(userId)
    }
}
