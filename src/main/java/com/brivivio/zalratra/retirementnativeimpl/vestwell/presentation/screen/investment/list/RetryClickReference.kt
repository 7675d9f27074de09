/*
 * Wraps a contract as a no-argument function that calls onRetryClick on each invocation.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

internal class RetryClickReference(private val receiver: InvestmentsScreenContract) :
    () -> Unit {
    override operator fun invoke() = receiver.onRetryClick()
}
