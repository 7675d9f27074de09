/*
 * Turns UI events from the direct deposit screen into navigation. Each emitted event starts a
 * coroutine in the given scope. In that coroutine, NavigateUp goes back through the result
 * navigator, Navigate goes to the event's destination, and other view model events are ignored.
 */
package com.brivivio.zalratra.homepresentation.screens.profile.directdeposit

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DirectDepositEventCollector(
    private val scope: CoroutineScope,
    private val resultBackNavigator: ResultBackNavigator<Nothing?>,
    private val navigator: ScreenNavigator,
): FlowCollector<PctyUiEvent> {
    /**
     * Emit returns once the coroutine is launched, so the flow does not wait for navigation to
     * finish.
     */
    override suspend fun emit(event: PctyUiEvent) = scope.launch {
        // A non-DirectDepositViewModel event fails the launched coroutine, not emit itself.
        val uiEvent = (event as DirectDepositViewModel.UiEvent)
        when (uiEvent) {
            is DirectDepositViewModel.UiEvent.NavigateUp -> resultBackNavigator.navigateBack()
            is DirectDepositViewModel.UiEvent.Navigate -> navigator.navigate(uiEvent.destination)
            else -> {}
        }
    }.let { }
}
