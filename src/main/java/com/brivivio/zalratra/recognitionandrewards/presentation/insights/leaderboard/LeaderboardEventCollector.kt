/*
 * Drains a flow of UI events into a collector that starts each navigation in the given scope;
 * collect suspends until the source flow completes or the caller is cancelled.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.leaderboard

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class LeaderboardEventCollector(
    private val source: Flow<PctyUiEvent>,
    private val navigator: ScreenNavigator
) {
    suspend fun collect(scope: CoroutineScope) {
        source.collect(LeaderboardEventFlowCollector(
            scope = scope,
            navigator = navigator
        ))
    }
}
