/*
 * Wraps the contract's onSendButtonClick handler as a no-argument callback.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

private class AddCommentSheetSendAction(
    private val contract: AddCommentSheetContract,
) : () -> Unit {
    override fun invoke() {
        contract.onSendButtonClick()
    }
}
