/*
 * Sends each UI event from a flow to one of three outcomes: screen navigation, opening an external
 * URI, or showing a success snackbar. Every event is cast to TasksViewModel.UiEvent and handled by
 * its subtype.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.routeToExternalUri
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Suspends until source completes. Events are handled in child coroutines on this scope, so a
 * snackbar that is still showing does not hold up collecting the next event.
 */
suspend fun CoroutineScope.collectUiEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    context: Context,
    snackbarHostState: SnackbarHostState
) {
    source.collect { pctyEvent ->
        // Each event is handled in its own coroutine on the receiving scope.
        launch {
            // Any PctyUiEvent that is not a TasksViewModel.UiEvent makes this cast throw
            // ClassCastException, which fails the launched coroutine.
            val event = pctyEvent as TasksViewModel.UiEvent
            when (event) {
                is TasksViewModel.UiEvent.Navigate -> navigator.navigate(event.destination)
                is TasksViewModel.UiEvent.OpenUrl -> context.routeToExternalUri(event.url)
                is TasksViewModel.UiEvent.ShowSuccessSnackbar -> {
                    // The message is turned into text with the context before the snackbar is
                    // shown.
                    val message = event.message.asString(context)
                    snackbarHostState.showLegacyPctySnackbar(
                        message = message,
                        type = PctyLegacySnackbarType.Success
                    )
                }
            }
        }
    }
}
