/*
 * Declares one id-and-data request method that the annotation exposes to WebView JavaScript.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.webkit.JavascriptInterface

internal interface ApiBridge {

    @JavascriptInterface
    fun request(id: String, data: String)
}
