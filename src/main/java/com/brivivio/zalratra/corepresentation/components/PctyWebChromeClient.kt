package com.brivivio.zalratra.corepresentation.components

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * The chrome client of [WebView]: it reports the page title, icon and loading progress into the
 * [state], which the composable assigns on every composition.
 */
open class PctyWebChromeClient : WebChromeClient() {
    open lateinit var state: WebViewState

    override fun onReceivedTitle(view: WebView, title: String?) {
        super.onReceivedTitle(view, title)
        state.pageTitle = title
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
        state.pageIcon = icon
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // A finished page stays Finished even if late progress events arrive.
        if (state.loadingState is LoadingState.Finished) return
        state.loadingState = LoadingState.Loading(newProgress / 100.0f)
    }
}
