/*
 * Turns punch-flow UI events into navigation, each handled in its own coroutine on the given
 * scope. Discarded, Close and NavigateUp pop the back stack without a result; cost-center, camera
 * and camera-access events push destinations; Enqueued, Success and Error send a PunchFlowResult
 * back through ResultBackNavigator, with Success and Error text first resolved to a String using
 * the held Context.
 */
package com.brivivio.zalratra.punchimpl.screens.flow

import android.content.Context

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.punch.domain.flow.PunchFlowResult
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerNavArgs
import com.brivivio.zalratra.punchimpl.screens.destinations.CostCenterPickerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchCameraScreenDestination
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collects punch flow UI events and, for each one, launches the matching
 * navigation in [scope].
 */
class PunchFlowEventCollector<T : PctyUiEvent>(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val resultBackNavigator: ResultBackNavigator<PunchFlowResult>,
    private val context: Context,
) : FlowCollector<T> {

    /**
     * Returns once the coroutine is launched, so the emitting flow does not wait for navigation to
     * finish.
     */
    override suspend fun emit(value: T) {
        scope.launch {
            // Only PunchFlowViewModel.UiEvent is handled; any other T throws ClassCastException
            // inside the coroutine, where the scope, not the emitter, sees it.
            when (val event = value as PunchFlowViewModel.UiEvent) {
                is PunchFlowViewModel.UiEvent.Discarded,
                is PunchFlowViewModel.UiEvent.Close,
                is PunchFlowViewModel.UiEvent.NavigateUp -> navigator.navigateUp()

                is PunchFlowViewModel.UiEvent.Enqueued -> {
                    // Carries no data; a new instance is built for each event.
                    resultBackNavigator.navigateBack(result = PunchFlowResult.Enqueued())
                }

                is PunchFlowViewModel.UiEvent.PickCostCenters -> {
                    // The event's items and punch type fill the picker's nav args in that order.
                    navigator.navigate(
                        direction = CostCenterPickerScreenDestination(
                            CostCenterPickerNavArgs(
                                event.items,
                                event.punchType,
                            )
                        )
                    )
                }

                is PunchFlowViewModel.UiEvent.TakePhoto -> {
                    navigator.navigate(direction = PunchCameraScreenDestination())
                }

                is PunchFlowViewModel.UiEvent.OpenCameraAccessScreen -> {
                    navigator.navigate(destination = DestinationTo.Core.CameraAccessRequired)
                }

                is PunchFlowViewModel.UiEvent.Success -> {
                    // The undertone chooses the result type that wraps the resolved message text.
                    resultBackNavigator.navigateBack(
                        result = event.undertone.toFlowResultType(event.text.asString(context))
                    )
                }

                is PunchFlowViewModel.UiEvent.Error -> {
                    resultBackNavigator.navigateBack(
                        result = PunchFlowResult.Error(event.text.asString(context))
                    )
                }
            }
        }
    }
}
