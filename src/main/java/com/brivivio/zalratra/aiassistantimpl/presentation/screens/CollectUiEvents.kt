/*
 * Ties a lifecycle to a stream of screen events: while the lifecycle is at least STARTED, every
 * event from the flow goes to a freshly built UiEventCollector. That collector dispatches it to
 * handleUiEvent with the screen's keyboard, navigator, snackbar host, context and clipboard.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import android.content.Context

import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent

import kotlinx.coroutines.flow.Flow

// Collects UI events only while the lifecycle is at least STARTED.
internal suspend fun Lifecycle.collectUiEvents(
    uiEvents: Flow<PctyUiEvent>,
    keyboardController: SoftwareKeyboardController?,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    clipboardManager: ClipboardManager,
) {
    // Suspends until the lifecycle is destroyed; falling below STARTED cancels this block and
    // returning to STARTED reruns it, so collection restarts with a new collector.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        uiEvents.collect(
            UiEventCollector(
                scope = this,
                keyboardController = keyboardController,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
                context = context,
                clipboardManager = clipboardManager
            )
        )
    }
}
