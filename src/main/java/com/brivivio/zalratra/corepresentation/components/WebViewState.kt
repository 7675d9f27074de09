package com.brivivio.zalratra.corepresentation.components

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Holds what the WebView shows and reports back: the content to load, the loading progress, the
 * page title and icon, and the errors of the current request. The view's clients write into it.
 */
@Stable
class WebViewState(webContent: WebContent) {
    var lastLoadedUrl: String? by mutableStateOf(null)

    /**
     * Setting new content makes the WebView load it.
     */
    var content: WebContent by mutableStateOf(webContent)

    var loadingState: LoadingState by mutableStateOf(LoadingState.Initializing)

    /**
     * True while a page is loading or before the first load started.
     */
    val isLoading: Boolean
        get() = loadingState !is LoadingState.Finished

    var pageTitle: String? by mutableStateOf(null)

    var pageIcon: Bitmap? by mutableStateOf(null)

    /**
     * Cleared when a new page starts loading.
     */
    val errorsForCurrentRequest: SnapshotStateList<WebViewError> = mutableStateListOf()

    /**
     * The WebView's saved state, restored into the next WebView that is created.
     */
    var viewState: Bundle? = null

    var webView: WebView? by mutableStateOf(null)
}
