/*
 * Flow collector that turns each emitted UI event into navigation by launching
 * handleRecognitionEvent in the given scope, together with the navigator, context and UI state it
 * holds.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import android.content.Context
import androidx.compose.runtime.State
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class RecognitionEventCollector(
    private val scope: CoroutineScope,
    private val navigator: ScreenNavigator,
    private val context: Context,
    private val uiStateDelegate: State<UiState>
) : FlowCollector<PctyUiEvent> {
    // Each event is handled in its own coroutine so collection is never blocked
    override suspend fun emit(value: PctyUiEvent) {
        // emit returns as soon as the coroutine is launched, so uiStateDelegate.value is read when
        // the handler runs, not when the event was emitted; if the scope is cancelled, handlers
        // that have not yet started are dropped.
        scope.launch {
            handleRecognitionEvent(
                event = value,
                navigator = navigator,
                context = context,
                uiStateDelegate = uiStateDelegate
            )
        }
    }
}
