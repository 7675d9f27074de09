package com.brivivio.zalratra.corepresentation.components

import android.content.Context
import android.print.PrintManager
import android.webkit.JavascriptInterface
import android.webkit.WebView

class PrintInterface(
    private val webView: WebView,
    private val onHandlePrint: (WebView, PrintManager) -> Unit
) {
    // Called from page JavaScript; hands the web view and the system print service to the handler on the UI thread.
    @JavascriptInterface
    fun print() {
        // Bridge calls arrive off the main thread, but WebView must be used on its UI thread.
        // Without a print service, nothing happens.
        webView.post {
            (webView.context.getSystemService(Context.PRINT_SERVICE) as? PrintManager)
                ?.let { printManager -> onHandlePrint(webView, printManager) }
        }
    }
}
