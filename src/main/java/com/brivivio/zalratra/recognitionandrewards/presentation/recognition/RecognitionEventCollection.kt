/*
 * Collects a stream of recognition-screen UI events, handing each one to a
 * RecognitionEventCollector built over the calling coroutine scope.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.recognition

import android.content.Context
import androidx.compose.runtime.State
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.recognitionandrewards.presentation.recognition.RecognitionViewModel.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Suspends until source completes or the scope is cancelled; because the collector launches its
 * handlers into this same scope, they run as its children.
 */
internal suspend fun CoroutineScope.collectRecognitionEvents(
    source: Flow<PctyUiEvent>,
    navigator: ScreenNavigator,
    context: Context,
    uiStateDelegate: State<UiState>
) {
    source.collect(
        RecognitionEventCollector(
            scope = this,
            navigator = navigator,
            context = context,
            uiStateDelegate = uiStateDelegate
        )
    )
}
