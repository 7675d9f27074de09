/*
 * Routes UI events from the redemption transactions view model to screen navigation: each
 * collected event is cast to the view model's UiEvent type and, for a reward activation request,
 * opens the reward activation destination for its external reference id.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectEvents(
    eventsFlow: Flow<PctyUiEvent>,
    screenNavigator: ScreenNavigator
) {
    // collect suspends until the flow completes; launching a child coroutine per event lets
    // collection go on while a navigation call runs.
    eventsFlow.collect { event ->
        launch {
            val transactionEvent = event as RedemptionTransactionsViewModel.UiEvent

            when (transactionEvent) {
                is RedemptionTransactionsViewModel.UiEvent.NavigateToRewardActivation -> {
                    screenNavigator.navigate(
                        DestinationTo.RecognitionAndRewards.RewardActivation(transactionEvent.externalRefId, true)
                    )
                }
            }
        }
    }
}
