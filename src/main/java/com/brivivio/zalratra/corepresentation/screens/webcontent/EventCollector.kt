/*
 * Turns view-model UI events into screen effects: NavigateUp calls the back-navigation callback
 * with false, and EvaluateJavascript runs its script in the WebView currently held in the shared
 * state reference.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Handles each UI event in its own coroutine launched in the given scope.
internal class EventCollector(
    private val scope: CoroutineScope,
    private val onNavigateBackWithResult: (Boolean) -> Unit,
    private val webViewRef: MutableState<WebView?>,
) : FlowCollector<PctyUiEvent> {
    override suspend fun emit(value: PctyUiEvent) {
        // emit returns right after launching, so the upstream flow is not held back while an event
        // is handled.
        scope.launch {
            when (val event = value as FillableFormsWebContentViewModel.UiEvent) {
                is FillableFormsWebContentViewModel.UiEvent.NavigateUp -> onNavigateBackWithResult(false)
                is FillableFormsWebContentViewModel.UiEvent.EvaluateJavascript -> {
                    // Only the initial script first prepares the view and gives it focus; a null
                    // WebView skips this and the evaluation below.
                    if (event.isInitialScript) {
                        webViewRef.value?.apply {
                            dispatchInteraction()
                            requestFocus()
                        }
                    }
                    webViewRef.value?.evaluateJavascript(
                        event.script,
                        JavascriptResultCallback,
                    )
                }
            }
        }
    }
}
