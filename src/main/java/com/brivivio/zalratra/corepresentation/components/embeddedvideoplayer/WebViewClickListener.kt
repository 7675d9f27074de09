/*
 * Wraps a Kotlin callback so that page JavaScript can call it through onWebViewClick.
 */
package com.brivivio.zalratra.corepresentation.components.embeddedvideoplayer

import android.webkit.JavascriptInterface

class WebViewClickListener(private val listener: () -> Unit) {
    @JavascriptInterface
    fun onWebViewClick() {
        listener()
    }
}
