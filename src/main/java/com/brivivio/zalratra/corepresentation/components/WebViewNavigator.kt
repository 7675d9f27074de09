/*
 * Turns calls from UI code into navigation requests for one WebView. Each public method launches a
 * coroutine in the given scope that emits a NavigationEvent into a shared flow, so callers never
 * suspend. handleNavigationEvents collects that flow and maps each event to the matching WebView
 * call. No request reaches the view unless that method is running in some coroutine.
 */
package com.brivivio.zalratra.corepresentation.components

import android.webkit.WebView
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives a WebView from outside the composable: back, forward, reload, stop and new loads. The
 * requests are queued and run on the view by [handleNavigationEvents].
 */
@Stable
class WebViewNavigator(private val coroutineScope: CoroutineScope) {

    private sealed interface NavigationEvent {
        data object Back : NavigationEvent
        data object Forward : NavigationEvent
        data object Reload : NavigationEvent
        data object StopLoading : NavigationEvent

        data class LoadUrl(
            val url: String,
            val additionalHttpHeaders: Map<String, String> = emptyMap(),
        ) : NavigationEvent

        /**
         * The fields are in a different order from loadDataWithBaseURL's parameters, so the
         * handler passes baseUrl first and html second.
         */
        data class LoadHtml(
            val html: String,
            val baseUrl: String? = null,
            val mimeType: String? = null,
            val encoding: String? = "utf-8",
            val historyUrl: String? = null,
        ) : NavigationEvent

        class PostUrl(
            val url: String,
            val postData: ByteArray,
        ) : NavigationEvent
    }

    /**
     * With replay = 1 the flow keeps the last emitted event. While nothing collects, each emit
     * replaces it, so of three calls made before the view is attached only the third runs. A
     * collector that starts later, such as one for a new WebView, receives that last event again.
     */
    private val navigationEvents: MutableSharedFlow<NavigationEvent> = MutableSharedFlow(replay = 1)

    /**
     * Runs the queued requests on [webView] until the calling coroutine is cancelled.
     */
    suspend fun handleNavigationEvents(webView: WebView): Nothing = withContext(Dispatchers.Main) {
        // Collecting a shared flow never returns, which is why the return type is Nothing; the
        // loop ends only by cancellation. Dispatchers.Main keeps every WebView call on the UI
        // thread.
        navigationEvents.collect { event ->
            when (event) {
                is NavigationEvent.Back -> webView.goBack()
                is NavigationEvent.Forward -> webView.goForward()
                is NavigationEvent.Reload -> webView.reload()
                is NavigationEvent.StopLoading -> webView.stopLoading()
                is NavigationEvent.LoadHtml -> webView.loadDataWithBaseURL(
                    event.baseUrl,
                    event.html,
                    event.mimeType,
                    event.encoding,
                    event.historyUrl,
                )
                is NavigationEvent.LoadUrl -> webView.loadUrl(event.url, event.additionalHttpHeaders)
                is NavigationEvent.PostUrl -> webView.postUrl(event.url, event.postData)
            }
        }
    }

    /**
     * Kept up to date by the WebView's client after each history change.
     */
    var canGoBack: Boolean by mutableStateOf(false)

    var canGoForward: Boolean by mutableStateOf(false)

    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String> = emptyMap()) {
        // Launching instead of suspending lets this be called from click handlers. If
        // coroutineScope is already cancelled, the request never runs.
        coroutineScope.launch {
            navigationEvents.emit(NavigationEvent.LoadUrl(url, additionalHttpHeaders))
        }
    }

    fun loadHtml(
        html: String,
        baseUrl: String? = null,
        mimeType: String? = null,
        encoding: String? = "utf-8",
        historyUrl: String? = null,
    ) {
        coroutineScope.launch {
            navigationEvents.emit(NavigationEvent.LoadHtml(html, baseUrl, mimeType, encoding, historyUrl))
        }
    }

    fun postUrl(url: String, postData: ByteArray) {
        coroutineScope.launch { navigationEvents.emit(NavigationEvent.PostUrl(url, postData)) }
    }

    fun navigateBack() {
        // Goes through the same queue as the loads. canGoBack is not checked before the request is
        // sent.
        coroutineScope.launch { navigationEvents.emit(NavigationEvent.Back) }
    }

    fun navigateForward() {
        coroutineScope.launch { navigationEvents.emit(NavigationEvent.Forward) }
    }

    fun reload() {
        coroutineScope.launch { navigationEvents.emit(NavigationEvent.Reload) }
    }

    fun stopLoading() {
        coroutineScope.launch { navigationEvents.emit(NavigationEvent.StopLoading) }
    }
}
