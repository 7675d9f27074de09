/*
 * Forwards each invocation of this no-argument function to the contract's pull-to-refresh handler.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

internal class PullToRefreshAction(private val contract: LeaderboardScreenContract) : () -> Unit {
    override fun invoke() {
        contract.onPullToRefresh()
    }
}
