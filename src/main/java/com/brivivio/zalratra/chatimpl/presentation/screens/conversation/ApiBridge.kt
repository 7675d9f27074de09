package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.webkit.JavascriptInterface

/**
 * JavaScript interface that receives requests from a WebView.
 */
internal interface ApiBridge {
    /**
     * Without this annotation, the WebView does not expose request to page JavaScript.
     */
    @JavascriptInterface
    public fun request(
        id: String,
        data: String,
    )
}
