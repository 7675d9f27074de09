/*
 * Wraps chat UI event handling in a flow collector. Each received event is handed to
 * handleChatUiEvent in a new coroutine launched in the given scope, together with the screen's
 * context, snackbar host, navigator, dialog callback and view model.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens

import android.content.Context

import androidx.compose.material.SnackbarHostState

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

@Suppress("FunctionName")
internal fun UiEventCollector(
    scope: CoroutineScope,
    context: Context,
    snackbarHostState: SnackbarHostState,
    navigator: ScreenNavigator,
    showDeleteChatDialog: (String) -> Unit,
    viewModel: ChatListViewModel,
): FlowCollector<PctyUiEvent> =
    FlowCollector { event ->
        scope.launch {
            // Each event runs in its own launched coroutine, so the collector returns at once and
            // never waits for handling. Later events are not held back, but events may finish out
            // of order.
            handleChatUiEvent(
                event = event,
                context = context,
                snackbarHostState = snackbarHostState,
                navigator = navigator,
                showDeleteChatDialog = showDeleteChatDialog,
                viewModel = viewModel,
            )
        }
    }
