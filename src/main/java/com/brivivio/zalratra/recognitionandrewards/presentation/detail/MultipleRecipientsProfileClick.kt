/*
 * Turns the contract's multiple-recipients profile handler into a no-argument function object that
 * forwards each call.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

private class MultipleRecipientsProfileClick(
    private val recognitionDetailContract: RecognitionDetailContract,
) : () -> Unit {
    override fun invoke() {
        recognitionDetailContract.onMultipleRecipientsProfileClick()
    }
}
