/*
 * Exposes onWebViewClick to WebView JavaScript, forwarding each call to the supplied callback.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import android.webkit.JavascriptInterface

class WebViewClickListener(private val listener: () -> Unit) {

    @JavascriptInterface
    fun onWebViewClick() {
        listener.invoke()
    }
}
