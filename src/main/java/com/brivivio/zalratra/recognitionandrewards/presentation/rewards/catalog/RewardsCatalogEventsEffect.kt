/*
 * Collects catalog UI events and turns each into a navigation call: going up, opening a reward
 * detail by id, or opening cash-out with the balance and transfer limits.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

private suspend fun RewardsCatalogEventsEffect(
    scope: CoroutineScope,
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
) {
    // collect suspends until the source completes; each event gets its own coroutine in scope, so
    // collection does not wait for a navigation call to finish.
    source.collect { event ->
        scope.launch {
            // The cast throws inside that coroutine when the flow emits a PctyUiEvent that is not
            // a RewardsCatalogViewModel.UiEvent.
            when (val uiEvent = event as RewardsCatalogViewModel.UiEvent) {
                is RewardsCatalogViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                is RewardsCatalogViewModel.UiEvent.RewardDetail -> navigator.navigate(
                    DestinationTo.RecognitionAndRewards.RewardDetail(uiEvent.id)
                )
                is RewardsCatalogViewModel.UiEvent.CashOut -> navigator.navigate(
                    DestinationTo.RecognitionAndRewards.RewardsCashOut(
                        RewardsCashOutNavArgs(
                            uiEvent.balance,
                            uiEvent.transferLimits,
                        ),
                    )
                )
            }
        }
    }
}
