/*
 * Turns a flow of UI events into navigation by handing each emitted event to a new
 * EventObservingEffectHandler, which reads the shared UI state and chooses a navigator.
 * EventObservingEffectLaunch creates this collector and passes its navigators and state through
 * unchanged.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.verificationmethod

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class EventObservingEffectCollector(
    private val scope: CoroutineScope,
    private val flowNavigator: DestinationsNavigator,
    private val topDestinationNavigator: BasicNavigator,
    private val uiStateDelegate: State<SteppedUpAuthContactMethodsViewModel.UiState>,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // Launching in the given scope lets emit return without waiting for the handler, so each
        // handler runs in that scope's context rather than the collecting coroutine's.
        scope.launch {
            EventObservingEffectHandler(
                event = value,
                flowNavigator = flowNavigator,
                topDestinationNavigator = topDestinationNavigator,
                uiStateDelegate = uiStateDelegate,
            )()
        }
    }
}
