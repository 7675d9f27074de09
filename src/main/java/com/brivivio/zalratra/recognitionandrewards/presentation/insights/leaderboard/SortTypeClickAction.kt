/*
 * Exposes the contract's sort-type handler as a function of LeaderboardSortUiType, passing each
 * chosen sort type through unchanged.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import com.brivivio.zalratra.recognitionandrewards.presentation.insights.model.LeaderboardSortUiType

internal class SortTypeClickAction(private val contract: LeaderboardScreenContract) :
    (LeaderboardSortUiType) -> Unit {
    override fun invoke(sortType: LeaderboardSortUiType) {
        contract.onSortTypeClick(sortType)
    }
}
