/*
 * Collects cash-out UI events from a flow and hands each one to the event handler in its own
 * coroutine on the receiver scope.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectRewardsCashOutEvents(
    events: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<Boolean>,
) {
    // This suspends until the flow completes or the scope is cancelled, and each launched handler
    // runs as a child of this scope.
    events.collect {
        launch {
            handleRewardsCashOutEvent(
                event = it,
                navigator = navigator,
                resultNavigator = resultNavigator,
            )
        }
    }
}
