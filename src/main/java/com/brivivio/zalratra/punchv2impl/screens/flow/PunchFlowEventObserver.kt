/*
 * Passes every punch-flow UI event from source to a single PunchFlowEventCollector, which gets the
 * calling coroutine scope together with the navigator, result back-navigator and context it uses
 * to handle each event.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import android.content.Context
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects [source] with a [PunchFlowEventCollector] that handles each event using [navigator],
 * [resultBackNavigator] and [context].
 */
internal suspend fun CoroutineScope.observePunchFlowEvents(
    source: Flow<PunchFlowViewModel.UiEvent>,
    navigator: ScreenNavigator,
    resultBackNavigator: ResultBackNavigator<PunchFlowV2Result>,
    context: Context,
) {
    // collect suspends until source completes or the scope is cancelled, so the caller stays
    // suspended for that whole time.
    source
        .collect(
            PunchFlowEventCollector(
                scope = this,
                navigator = navigator,
                resultBackNavigator = resultBackNavigator,
                context = context,
            ),
        )
}
