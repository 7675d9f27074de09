/*
 * A flow collector that turns each received UI event into a navigation call, run in a new
 * coroutine launched in the given scope.
 */
package com.brivivio.zalratra.earnedwageaccessimpl.presentation.history

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentHistoryEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(value: PctyUiEvent) {
        // emit returns as soon as the coroutine is launched, so the upstream flow is not held up
        // while navigation runs.
        scope.launch {
            navigateForEvent(
                event = value,
                navigator = navigator
            )
        }
    }
}
