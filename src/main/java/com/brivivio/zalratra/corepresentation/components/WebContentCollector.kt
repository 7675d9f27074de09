/*
 * Collects WebContent values and turns each one into a call on the held WebView. Url loads with
 * extra headers, Data loads against a base URL, and Post sends its body. NavigatorOnly changes
 * nothing. The WebView calls are made directly inside emit, so the flow must be collected on the
 * main thread, as WebView requires.
 */
package com.brivivio.zalratra.corepresentation.components

import android.webkit.WebView

import kotlinx.coroutines.flow.FlowCollector

internal class WebContentCollector(val webView: WebView): FlowCollector<WebContent> {

    override suspend fun emit(value: WebContent) {
        when (value) {
            is WebContent.Url -> {
                webView.loadUrl(
                    value.url,
                    value.additionalHttpHeaders
                )
            }

            is WebContent.Data -> {
                webView.loadDataWithBaseURL(
                    value.baseUrl,
                    value.data,
                    value.mimeType,
                    value.encoding,
                    value.historyUrl
                )
            }

            is WebContent.Post -> {
                webView.postUrl(
                    value.url,
                    value.postData
                )
            }

            is WebContent.NavigatorOnly -> { }
        }
    }
}
