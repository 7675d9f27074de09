/*
 * Exposes the contract's reset-filters action as a () -> Unit that forwards each call.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

internal class ResetFiltersButtonHandler(
    private val receiver: RecognitionContract
) : () -> Unit {
    override fun invoke() {
        receiver.onResetFiltersButtonClick()
    }
}
