/*
 * Collects events only while the lifecycle is at least STARTED, stopping when it drops below that
 * state and starting again on the next start.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

import android.content.Context

import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.flow.Flow

internal suspend fun observePunchCorrectionEvents(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    resultNavigator: ResultBackNavigator<Boolean>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    viewModel: PunchCorrectionViewModel,
) {
    // Suspends until the lifecycle is destroyed; each restart runs collection in a fresh scope,
    // and leaving STARTED cancels that scope along with any handlers it launched.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectPunchCorrectionEvents(
            source = source,
            resultNavigator = resultNavigator,
            snackbarHostState = snackbarHostState,
            context = context,
            viewModel = viewModel,
        )
    }
}
