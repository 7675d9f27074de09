/*
 * Sends the rewards catalog ViewAll event through the view model's UI event stream.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards

internal suspend fun RewardsViewModel.sendViewAllRewardsCatalogEvent() {
    _uiEvent.send(RewardsViewModel.UiEvent.RewardsCatalog.ViewAll)
}
