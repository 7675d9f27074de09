/*
 * Forwards each invocation of this no-argument function to the contract's back-button handler.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

internal class BackButtonClickAction(private val contract: LeaderboardScreenContract) : () -> Unit {
    override fun invoke() {
        contract.onBackButtonClick()
    }
}
