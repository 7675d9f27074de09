package com.brivivio.zalratra.portalspresentation.mainComponents

/**
 * Represents the portal WebView lifecycle: initialising, ready, or an error for an unsupported
 * Chromium version or a failed WebView creation.
 */
internal sealed class WebViewState {
    data object Initialising : WebViewState()
    data object Ready : WebViewState()

    sealed class Error : WebViewState() {
        data object ChromiumVersionNotSupported : Error()
        data object UnableToCreateWebView : Error()
    }
}
