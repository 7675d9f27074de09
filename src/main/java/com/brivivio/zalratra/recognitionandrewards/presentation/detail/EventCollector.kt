/*
 * Consumes a flow of UI events and hands each one to handleUiEvent, along with the navigators,
 * context, snackbar host, clipboard, view model, list state and keyboard state fixed at
 * construction. Every event gets its own coroutine in repeatOnLifecycleScope. The separate scope
 * field is passed on to the handler, which uses it for list scrolling.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.content.Context

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager

import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.ramcosta.composedestinations.result.ResultBackNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class EventCollector(
    private val repeatOnLifecycleScope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val resultNavigator: ResultBackNavigator<String>,
    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val clipboardManager: ClipboardManager,
    private val viewModel: RecognitionDetailViewModel,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val keyboardVisible: State<Boolean>
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // Launching instead of calling handleUiEvent directly lets emit return at once. A handler
        // that suspends therefore does not hold up collection of the next event, and several
        // events can be handled at the same time.
        repeatOnLifecycleScope.launch {
            handleUiEvent(
                event = value,
                navigator = navigator,
                resultNavigator = resultNavigator,
                context = context,
                snackbarHostState = snackbarHostState,
                clipboardManager = clipboardManager,
                viewModel = viewModel,
                scope = scope,
                lazyListState = lazyListState,
                keyboardVisible = keyboardVisible
            )
        }
    }
}
