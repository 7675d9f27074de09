/*
 * Adapts a flow of screen events to handleUiEvent. Each emitted value is launched as a child
 * coroutine of the given scope, along with the UI dependencies held in the constructor. Because of
 * that, emit returns at once and later events keep flowing.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import android.content.Context

import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class UiEventCollector(
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController?,
    private val navigator: ScreenNavigator,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val clipboardManager: ClipboardManager
) : FlowCollector<PctyUiEvent> {

    // Each event is handled in its own coroutine so a pending snackbar does not block collection.
    override suspend fun emit(value: PctyUiEvent) {
        // Launched handlers run concurrently, so a later event can finish before an earlier one.
        // All of them are cancelled with scope, which collectUiEvents ties to the lifecycle
        // staying STARTED.
        scope.launch {
            handleUiEvent(
                event = value,
                keyboardController = keyboardController,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
                context = context,
                clipboardManager = clipboardManager
            )
        }
    }
}
