/*
 * Wraps the contract's back-navigation handler as a no-argument function value for callbacks.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

private class NavigateBackAction(private val contract: VestwellScreenContract) : () -> Unit {
    override fun invoke() = contract.onNavigateBack()
}
