/*
 * Adapts a HomeScreenContract, fixed at construction, into a no-argument function calling
 * onRetryConnectionButtonClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnRetryConnectionButtonClickReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onRetryConnectionButtonClick()
    }
}
