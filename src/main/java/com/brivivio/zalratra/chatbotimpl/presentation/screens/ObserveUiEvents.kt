/*
 * Ties UI event collection to a lifecycle: while it is at least STARTED the event flow is
 * collected and its effects launched, and when it drops below STARTED the collection and any
 * running effects are cancelled.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.flow.Flow

/**
 * Does not return until the lifecycle is destroyed. Each return to STARTED starts a fresh
 * collection of source, so events sent while stopped arrive only if source holds them.
 */
private suspend fun observeUiEvents(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    keyboardController: SoftwareKeyboardController,
    navigator: ScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    clipboardManager: ClipboardManager,
) =
    lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        // Runs with the repeatOnLifecycle block's scope as receiver, so launched effects are
        // children of that block.
        collectUiEvents(
            source = source,
            keyboardController = keyboardController,
            navigator = navigator,
            snackbarHostState = snackbarHostState,
            context = context,
            clipboardManager = clipboardManager,
        )
    }
