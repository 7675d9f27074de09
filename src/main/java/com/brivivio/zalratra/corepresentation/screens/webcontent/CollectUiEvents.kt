/*
 * Suspends while collecting the UI event flow until it completes or this scope is cancelled,
 * handing each event to an EventCollector that launches its handling in this same scope.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun CoroutineScope.collectUiEvents(
    source: Flow<PctyUiEvent>,
    onNavigateBackWithResult: (Boolean) -> Unit,
    webViewRef: MutableState<WebView?>,
) {
    source.collect(
        EventCollector(
            scope = this,
            onNavigateBackWithResult = onNavigateBackWithResult,
            webViewRef = webViewRef,
        )
    )
}
