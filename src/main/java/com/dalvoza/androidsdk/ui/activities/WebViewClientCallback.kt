package com.dalvoza.androidsdk.ui.activities

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * What a screen hears from its [DSWebViewClient]. The auth, login and SSL events have defaults:
 * nothing for the first two, and cancelling the load on an SSL error, as the platform client does.
 */
interface WebViewClientCallback {

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onPageFinished(view: WebView, url: String)

    fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean

    fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse?

    fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String)

    fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError)

    fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
    }

    fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
    }

    fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()
    }
}
