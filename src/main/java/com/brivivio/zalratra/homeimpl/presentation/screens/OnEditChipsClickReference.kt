/*
 * Adapts a HomeScreenContract into a no-argument function that calls its onEditChipsClick.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

private class OnEditChipsClickReference(
    private val contract: HomeScreenContract,
) : () -> Unit {
    override fun invoke() {
        contract.onEditChipsClick()
    }
}
