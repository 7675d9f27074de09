/*
 * Declares the request method that page scripts can call once an implementation is exposed to a
 * WebView.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.webkit.JavascriptInterface

internal interface DataBridge {
    @JavascriptInterface
    fun request(id: String, name: String, params: String)
}
