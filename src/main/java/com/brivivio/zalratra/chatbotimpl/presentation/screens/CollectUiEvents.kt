/*
 * Sends every event from a UI event flow to an EventObservingCollector bound to the calling
 * coroutine scope, so each event's effect runs as its own coroutine in that scope.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until source completes or the caller is cancelled; because the collector launches
 * effects in this scope, they are children of it and are cancelled along with the collection.
 */
private suspend fun CoroutineScope.collectUiEvents(
    source: Flow<PctyUiEvent>,
    keyboardController: SoftwareKeyboardController,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    clipboardManager: ClipboardManager,
) = source.collect(
    EventObservingCollector(
        scope = this,
        keyboardController = keyboardController,
        navigator = navigator,
        snackbarHostState = snackbarHostState,
        context = context,
        clipboardManager = clipboardManager,
    ),
)
