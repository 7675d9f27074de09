/*
 * Forwards each UI event from the flow to the correction event handler, running every handling in
 * its own coroutine in the scope given at construction, together with the navigator, snackbar
 * host, context and view model it needs.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PunchCorrectionEventCollector(
    private val scope: CoroutineScope,
    private val resultNavigator: ResultBackNavigator<Boolean>,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val viewModel: PunchCorrectionViewModel,
) : FlowCollector<PctyUiEvent> {

    override suspend fun emit(value: PctyUiEvent) {
        // Emit returns right after launching, so a handler that suspends does not hold up the
        // flow; later events can be handled while earlier ones are still running and may finish
        // out of order.
        scope.launch {
            handlePunchCorrectionEvent(
                event = value,
                resultNavigator = resultNavigator,
                snackbarHostState = snackbarHostState,
                context = context,
                viewModel = viewModel,
            )
        }
    }
}
