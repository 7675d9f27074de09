/*
 * Wraps an InvestmentsScreenContract as a no-argument function whose every call forwards to
 * onNavigateBack.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

private class InvestmentsScreenContentNavigateBack(
    private val receiver: InvestmentsScreenContract,
) : () -> Unit {
    override fun invoke() {
        receiver.onNavigateBack()
    }
}
