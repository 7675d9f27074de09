/*
 * Routes UI events from a collected flow to the matching button callbacks. Each emit launches a
 * coroutine in the given scope, so emit returns at once and the callback runs later without
 * suspending the upstream flow.
 */
package com.brivivio.zalratra.punch.components.punchcard

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punch.domain.model.PunchState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PunchCardEventCollector(
    private val scope: CoroutineScope,
    private val onViewErrorsButtonClick: () -> Unit,
    private val onDefaultButtonClick: (PunchState.PunchTypeCode) -> Unit,
    private val onOtherButtonClick: () -> Unit,
    private val onViewActivityButtonClick: () -> Unit,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        scope.launch {
            val event = value as PunchCardViewModel.UiEvent
            // Each of the four handled event kinds maps to exactly one callback, and any other
            // UiEvent is ignored.
            when (event) {
                is PunchCardViewModel.UiEvent.PropagateErrorClick -> {
                    onViewErrorsButtonClick()
                }

                is PunchCardViewModel.UiEvent.PropagateDefaultOptionClick -> {
                    // The punch type carried by the event is passed on unchanged.
                    onDefaultButtonClick(event.punchType)
                }

                is PunchCardViewModel.UiEvent.PropagateOtherOptionClick -> {
                    onOtherButtonClick()
                }

                is PunchCardViewModel.UiEvent.PropagateViewActivityClick -> {
                    onViewActivityButtonClick()
                }

                else -> {}
            }
        }
    }
}
