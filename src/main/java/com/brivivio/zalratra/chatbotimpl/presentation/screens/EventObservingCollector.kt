/*
 * Turns each value a flow emits into a separate coroutine running the screen's UI event effect,
 * passing along the keyboard, navigator, snackbar, context and clipboard handles it holds.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Values must be PctyUiEvent instances; anything else fails the cast in emit and the exception
 * surfaces in the collecting flow.
 */
internal class EventObservingCollector<T>(
    private val scope: CoroutineScope,
    private val keyboardController: SoftwareKeyboardController,
    private val navigator: ScreenNavigator,
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val clipboardManager: ClipboardManager,
) : FlowCollector<T> {
    /**
     * Returns once the effect is launched, so upstream can deliver the next event while earlier
     * effects still run; effects may overlap and finish out of order.
     */
    override suspend fun emit(value: T) {
        // uiEventEffect is called right here to build the block; only the block it returns runs
        // inside the new coroutine.
        scope.launch(
            block = uiEventEffect(
                event = value as PctyUiEvent,
                keyboardController = keyboardController,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
                context = context,
                clipboardManager = clipboardManager,
            ),
        )
    }
}
