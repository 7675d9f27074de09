/*
 * Click callback for one contribution row that passes that row's id to the screen contract's
 * onContributionClick when invoked.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history

internal class ContributionClickHandler(
    private val contract: ContributionHistoryScreenContract,
    private val item: ContributionHistoryViewModel.ContributionUiState
) : () -> Unit {
    override fun invoke() {
        contract.onContributionClick(item.id)
    }
}
