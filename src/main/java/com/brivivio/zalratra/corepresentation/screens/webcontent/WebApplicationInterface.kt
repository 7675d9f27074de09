/*
 * Exposes load() to a WebView's JavaScript, forwarding each call to onLoaded.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.webkit.JavascriptInterface

data class WebApplicationInterface(
    val onLoaded: () -> Unit,
) {
    @JavascriptInterface
    fun load() {
        // WebView invokes JavascriptInterface methods on a background thread rather than the main
        // thread, so onLoaded runs there.
        onLoaded()
    }
}
