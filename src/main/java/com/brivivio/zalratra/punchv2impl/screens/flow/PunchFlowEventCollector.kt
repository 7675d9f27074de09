/*
 * Turns UI events from the punch flow into navigation. Closing, discarding, navigating up and
 * submitting pop the screen, an error or an enqueued punch returns a PunchFlowV2Result to the
 * caller, and a cost-center request opens the cost-centers screen.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import android.content.Context
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchCostCentersScreenDestination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The context is used only to turn an error's text into a plain string before that string is
 * passed back in the result.
 */
class PunchFlowEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val resultBackNavigator: ResultBackNavigator<PunchFlowV2Result>,
    private val context: Context
) : FlowCollector<PctyUiEvent> {
    // Each event is handled in its own coroutine launched in the lifecycle scope.
    override suspend fun emit(event: PctyUiEvent) {
        // Because launch returns at once, emit does not wait for the navigation, and an exception
        // thrown inside the block reaches the scope rather than the code that called emit.
        scope.launch {
            // Any PctyUiEvent that is not a PunchFlowViewModel.UiEvent makes this cast throw
            // inside the launched coroutine.
            when (val event = event as PunchFlowViewModel.UiEvent) {
                is PunchFlowViewModel.UiEvent.Discarded,
                is PunchFlowViewModel.UiEvent.Close,
                is PunchFlowViewModel.UiEvent.NavigateUp,
                is PunchFlowViewModel.UiEvent.Submitted -> {
                    // All four of these outcomes leave the flow the same way, with a plain
                    // navigate up and no result.
                    navigator.navigateUp()
                }
                is PunchFlowViewModel.UiEvent.Error -> {
                    // Wraps the resolved message in a generic failure with a null second argument.
                    resultBackNavigator.navigateBack(
                        PunchFlowV2Result.Error(
                            PunchFailureV2NavArgs.Generic(
                                event.text.asString(context),
                                null
                            )
                        )
                    )
                }
                is PunchFlowViewModel.UiEvent.Enqueued -> {
                    // An enqueued punch reports Scheduled rather than popping the screen plainly.
                    resultBackNavigator.navigateBack(PunchFlowV2Result.Scheduled)
                }
                is PunchFlowViewModel.UiEvent.PickCostCenters -> {
                    // Passes the event's arguments to the cost-centers screen unchanged.
                    navigator.navigate(PunchCostCentersScreenDestination(event.costCentersNavArgs))
                }
            }
        }
    }
}
