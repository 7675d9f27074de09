/*
 * Adapts the contract's close-button callback into a plain no-argument function value.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

internal class CloseButtonClickHandler(
    private val contract: RecognitionDetailContract
) : () -> Unit {
    override fun invoke() = contract.onCloseButtonClick()
}
