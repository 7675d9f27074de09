/*
 * Adapts a HomeScreenContract into a no-argument function that calls its onRequestTimeOffClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnRequestTimeOffClickReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onRequestTimeOffClick()
    }
}
