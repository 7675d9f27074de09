/*
 * Wraps a contract as a no-argument callback; each invoke calls onNavigateBack on it.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit

private class ContributionEditScreenContentNavigateBack(
    private val receiver: ContributionEditScreenContract,
) : Function0<Unit> {
    public override fun invoke() {
        receiver.onNavigateBack()
    }
}
