/*
 * Collects the screen's UI events from the given flow and hands each one to a collector bound to
 * the calling coroutine scope.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectPunchCorrectionEvents(
    source: Flow<PctyUiEvent>,
    resultNavigator: ResultBackNavigator<Boolean>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    viewModel: PunchCorrectionViewModel,
) {
    // The call suspends while the flow keeps emitting; passing this scope lets the collector
    // launch each event's handling as a child of it, so cancelling the scope also cancels handlers
    // still running.
    source.collect(
        PunchCorrectionEventCollector(
            scope = this,
            resultNavigator = resultNavigator,
            snackbarHostState = snackbarHostState,
            context = context,
            viewModel = viewModel,
        ),
    )
}
