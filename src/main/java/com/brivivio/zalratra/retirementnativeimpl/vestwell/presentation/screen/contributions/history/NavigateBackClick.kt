/*
 * Back-navigation callback that forwards each invocation to the contract's onNavigateBack and
 * nothing more.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

private class NavigateBackClick(
    private val contract: ContributionHistoryScreenContract
) : () -> Unit {
    override fun invoke() {
        contract.onNavigateBack()
    }
}
