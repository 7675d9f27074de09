/*
 * Declares the single call that page JavaScript in a WebView can make into Kotlin.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.webkit.JavascriptInterface

internal interface DataBridge {

    @JavascriptInterface
    fun request(id: String, name: String, params: String)
}
