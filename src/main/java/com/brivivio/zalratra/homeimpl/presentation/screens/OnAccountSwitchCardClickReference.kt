/*
 * Adapts a HomeScreenContract into a no-argument function that calls its onAccountSwitchCardClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnAccountSwitchCardClickReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onAccountSwitchCardClick()
    }
}
