/*
 * Wraps the investment distribution view-all click as a no-argument function that forwards to the
 * receiver.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

internal class LoadedContentInvestmentDistributionViewAllClick(
    private val receiver: VestwellScreenContract,
) : () -> Unit {
    override fun invoke() = receiver.onInvestmentDistributionViewAllClick()
}
