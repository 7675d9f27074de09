/*
 * Forwards each WebViewClient event to the callback held in a mutable field, which a screen can
 * swap or null through setWebViewClientCallback. With no callback, page start, page finish and
 * HTTP auth go to the superclass. URL overrides answer false, so the web view loads the URL
 * itself, and interception returns null, so the request goes out as normal. Errors and login
 * requests are dropped, and an SSL error is cancelled.
 */
package com.dalvoza.androidsdk.ui.activities

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands the web view's page events to a [WebViewClientCallback]. Once the callback is cleared
 * (a screen going away), events get the platform's default handling.
 */
class DSWebViewClient(private var callback: WebViewClientCallback?) : WebViewClient() {

    fun setWebViewClientCallback(callback: WebViewClientCallback?) {
        this.callback = callback
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // The elvis reaches super only when callback is null, because the callback's method
        // returns Unit, which is never null.
        callback?.onPageStarted(view, url, favicon) ?: super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        callback?.onPageFinished(view, url) ?: super.onPageFinished(view, url)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        callback?.shouldOverrideUrlLoading(view, url) ?: false

    /**
     * The request's URL goes through as a string to the same callback method as the older
     * overload, so a screen answers both with one implementation.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        callback?.shouldOverrideUrlLoading(view, request.url.toString()) ?: false

    /**
     * Null tells the web view there is no substitute response, and this is also the answer when no
     * callback is set.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? =
        callback?.shouldInterceptRequest(view, request)

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        callback?.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        callback?.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        callback?.onReceivedHttpAuthRequest(view, handler, host, realm)
            ?: super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedLoginRequest(view: WebView?, realm: String?, account: String?, args: String?) {
        callback?.onReceivedLoginRequest(view, realm, account, args)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // With no callback the handler is cancelled rather than told to proceed, so the load with
        // the certificate error is stopped.
        callback?.onReceivedSslError(view, handler, error) ?: handler?.cancel()
    }
}
