/*
 * Collects the view model's event flow only while the lifecycle is at least STARTED, and hands
 * each event to EducationSearchEventCollector.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

import android.content.Context

import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.flow.Flow

private suspend fun observeEducationSearchEvents(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    navigator: ResultBackNavigator,
) {
    // repeatOnLifecycle cancels collection when the lifecycle drops below STARTED and restarts it
    // when the lifecycle returns. It suspends until the lifecycle is destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        source.collect(
            EducationSearchEventCollector(
                scope = this,
                snackbarHostState = snackbarHostState,
                context = context,
                navigator = navigator,
            ),
        )
    }
}
