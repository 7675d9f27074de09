/*
 * Adapts a HomeScreenContract into a no-argument function that calls its onViewMoreTimeOffClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnViewMoreTimeOffClickReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onViewMoreTimeOffClick()
    }
}
