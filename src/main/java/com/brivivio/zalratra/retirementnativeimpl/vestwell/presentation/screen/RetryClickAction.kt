/*
 * Exposes the contract's retry handler as a no-argument function value.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

private class RetryClickAction(private val contract: VestwellScreenContract) : () -> Unit {
    override fun invoke() = contract.onRetryClick()
}
