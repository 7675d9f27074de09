/*
 * Receives each collected UI event and starts a new coroutine in the given scope that runs
 * HandleEventAction on it with the navigator.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availableshift

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

class EventLaunchCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // emit returns without waiting for the handler, so handling one event does not hold up
        // collection of the next.
        scope.launch { HandleEventAction(value, navigator)() }
    }
}
