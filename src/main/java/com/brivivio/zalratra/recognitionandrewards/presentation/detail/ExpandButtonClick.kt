/*
 * Adapts the contract's expand-button handler into a no-argument function that forwards every
 * call.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

private class ExpandButtonClick(
    private val recognitionDetailContract: RecognitionDetailContract,
) : () -> Unit {
    override fun invoke() {
        recognitionDetailContract.onExpandButtonClick()
    }
}
