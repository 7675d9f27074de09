/*
 * Builds HTML that shows an embedded video in a WebView and sends page touches back to Kotlin. A
 * URL is wrapped in an iframe, which getEmbeddedVideoPlayerHtml stretches to fill the page. The
 * bridge from addJSInterfaceForClick must be registered for the script from addEventListener to
 * reach it.
 */
package com.brivivio.zalratra.corepresentation.components.embeddedvideoplayer

import android.text.TextUtils
import android.webkit.WebView

fun embedVideoUrlInIframe(url: String): String {
    // The URL is HTML-escaped so that quotes or ampersands cannot break out of the src attribute,
    // and a&b becomes a&amp;b.
    return """
    <iframe src="${TextUtils.htmlEncode(url)}" frameborder="0" allow="accelerometer; autoplay; clipboard-write; encrypted-media;
    gyroscope; picture-in-picture; web-share" referrerpolicy="strict-origin-when-cross-origin" allowfullscreen>
    </iframe>
    """.trimIndent()
}

fun getEmbeddedVideoPlayerHtml(embeddedVideoHtml: String): String {
    // The embedded markup is inserted as it is, without escaping.
    return """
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
}

// Forwards every touch end in the page to the "webviewClickListener" JS interface
fun WebView.addEventListener() {
    val ivJavascript = "javascript:(function() {" +
        "document.addEventListener('touchend', function() {" +
        "    window.webviewClickListener.onWebViewClick();" +
        "});" +
        "})()"
    loadUrl(ivJavascript)
}

fun WebView.addJSInterfaceForClick(onVideoPlayClick: () -> Unit) {
    addJavascriptInterface(WebViewClickListener { onVideoPlayClick() }, "webviewClickListener")
}
