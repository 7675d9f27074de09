/*
 * Adapts a HomeScreenContract into a no-argument function that calls its onRetryButtonClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnRetryButtonClickReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onRetryButtonClick()
    }
}
