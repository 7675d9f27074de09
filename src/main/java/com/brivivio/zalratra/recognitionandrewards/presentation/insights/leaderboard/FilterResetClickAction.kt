/*
 * Forwards each invocation of this no-argument function to the contract's filter-reset handler.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

internal class FilterResetClickAction(private val contract: LeaderboardScreenContract) : () -> Unit {
    override fun invoke() {
        contract.onFilterResetClick()
    }
}
