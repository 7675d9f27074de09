/*
 * Declares one method that JavaScript in a WebView can call with a string.
 */
package com.brivivio.zalratra.portalsdata

import android.webkit.JavascriptInterface

interface DataBridge {
    @JavascriptInterface
    fun request(request: String)
}
