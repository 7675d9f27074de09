/*
 * Wraps a video embed snippet in a non-zoomable, full-viewport HTML page and routes touches in
 * that page back to Kotlin. addJSInterfaceForClick exposes the callback as webviewClickListener,
 * and addEventListener injects script that calls it on each touchend. The interface must be
 * registered for those calls to reach Kotlin.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import android.webkit.WebView

/**
 * The snippet is inserted unescaped, and the CSS stretches every iframe to fill the page.
 */
fun getEmbeddedVideoPlayerHtml(embeddedVideoHtml: String)= """
        <html>
            <head>
                <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>
                <style>
                    iframe {
                        position: absolute;
                        top: 0; left: 0;
                        width: 100%; height: 100%;
                    }
                </style>
            </head>
            <body>
                $embeddedVideoHtml
            </body>
        </html>
    """.trimIndent()

fun WebView.addJSInterfaceForClick(onVideoPlayClick: () -> Unit) {
    addJavascriptInterface(WebViewClickListener { onVideoPlayClick() }, "webviewClickListener")
}

fun WebView.addEventListener() {
    // This runs in the current document, and each call adds another listener, so calling it twice
    // on one page fires the callback twice per touch.
    loadUrl("javascript:(function() {" +
            "document.addEventListener('touchend', function() {" +
            "    window.webviewClickListener.onWebViewClick();" +
            "});})()")
}
