/*
 * Binds an event flow to the navigators and UI state that handle its events, so a caller starts
 * collection with one call. collectIn feeds every event to an EventObservingEffectCollector, which
 * launches the handling in the scope passed in.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.verificationmethod

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class EventObservingEffectLaunch(
    private val source: Flow<PctyUiEvent>,
    private val flowNavigator: DestinationsNavigator,
    private val topDestinationNavigator: BasicNavigator,
    private val uiStateDelegate: State<SteppedUpAuthContactMethodsViewModel.UiState>,
) {
    /**
     * Suspends until the source completes or the caller is cancelled. The scope argument only
     * hosts the coroutines for each event's handler.
     */
    suspend fun collectIn(scope: CoroutineScope) {
        source.collect(
            EventObservingEffectCollector(
                scope = scope,
                flowNavigator = flowNavigator,
                topDestinationNavigator = topDestinationNavigator,
                uiStateDelegate = uiStateDelegate,
            ),
        )
    }
}
