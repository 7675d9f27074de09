/*
 * Collects a flow of UI events and passes each one, with the given resources, snackbar host,
 * navigator and context, to handleEvent.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager

import android.content.Context
import android.content.res.Resources

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.collectEvents(
    source: Flow<PctyUiEvent>,
    resources: Resources,
    snackbarHostState: SnackbarHostState,
    navigator: ScreenNavigator,
    context: Context,
) {
    // Suspends until the flow ends or the scope is cancelled; launching a child coroutine per
    // event keeps a slow handler from holding back later events.
    source.collect { event ->
        launch {
            handleEvent(event, resources, snackbarHostState, navigator, context)
        }
    }
}
