/*
 * Forwards each invocation of this no-argument function to the contract's load-more handler.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

internal class LoadMoreItemsAction(private val contract: LeaderboardScreenContract) : () -> Unit {
    override fun invoke() {
        contract.onLoadMoreLeaderboardItems()
    }
}
