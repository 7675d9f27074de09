/*
 * Routes the detail screen's UI events to RecognitionDetailEventHandler while the lifecycle is at
 * least STARTED. The entry point observeRecognitionDetailEvents wraps a private collector in
 * repeatOnLifecycle. Collection starts when the lifecycle reaches STARTED, is cancelled when it
 * drops below that state, and begins again on the next start. Every dependency is handed to the
 * handler unchanged for each event.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspends for as long as the flow keeps emitting, and handles events one after another in
 * emission order.
 */
private suspend fun CoroutineScope.collectRecognitionDetailEvents(
    events: Flow<RecognitionDetailContract.UiEvent>,
    screenNavigator: ScreenNavigator,
    resultBackNavigator: ResultBackNavigator<String?>,
    context: Context,
    snackbarHostState: SnackbarHostState,
    clipboardManager: ClipboardManager,
    viewModel: RecognitionDetailViewModel,
    scope: CoroutineScope,
    listState: LazyListState,
    keyboardVisible: State<Boolean>
) {
    events.collect {
        RecognitionDetailEventHandler.handle(
            event = it,
            screenNavigator = screenNavigator,
            resultBackNavigator = resultBackNavigator,
            context = context,
            snackbarHostState = snackbarHostState,
            clipboardManager = clipboardManager,
            viewModel = viewModel,
            scope = scope,
            listState = listState,
            keyboardVisible = keyboardVisible,
        )
    }
}

/**
 * repeatOnLifecycle suspends until the lifecycle is destroyed, so callers must launch this in its
 * own coroutine rather than await it before other work.
 */
internal suspend fun Lifecycle.observeRecognitionDetailEvents(
    events: Flow<RecognitionDetailContract.UiEvent>,
    screenNavigator: ScreenNavigator,
    resultBackNavigator: ResultBackNavigator<String?>,
    context: Context,
    snackbarHostState: SnackbarHostState,
    clipboardManager: ClipboardManager,
    viewModel: RecognitionDetailViewModel,
    scope: CoroutineScope,
    listState: LazyListState,
    keyboardVisible: State<Boolean>
) {
    // Each restart calls the collector again, so events emitted while stopped are seen only if the
    // flow replays or buffers them.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectRecognitionDetailEvents(
            events = events,
            screenNavigator = screenNavigator,
            resultBackNavigator = resultBackNavigator,
            context = context,
            snackbarHostState = snackbarHostState,
            clipboardManager = clipboardManager,
            viewModel = viewModel,
            scope = scope,
            listState = listState,
            keyboardVisible = keyboardVisible,
        )
    }
}
