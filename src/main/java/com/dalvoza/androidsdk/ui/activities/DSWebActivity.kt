/*
 * Base activity that attaches a WebView to clients built around itself and decides which URLs
 * load. setWebViewClient and setWebChromeClient hand this activity, as WebViewClientCallback and
 * WebChromeClientCallback, to DSWebViewClient and DSWebChromeClient, so a subclass calls them on
 * its WebView before loading. The bar from retrieveProgressBar is shown in onPageStarted and
 * hidden in onPageFinished. Request filtering reads the stored preferences and the DSMCore network
 * config on every call.
 */
package com.dalvoza.androidsdk.ui.activities

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ProgressBar

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog

import java.net.HttpURLConnection

/**
 * This is an abstract class which is used for loading web pages in webview
 *
 * Subclasses provide the progress bar through [retrieveProgressBar]
 */
abstract class DSWebActivity : DSIActivity(), WebViewClientCallback,
    WebChromeClientCallback {
    /**
     * To initialise webview client for webview activities
     *
     * @param webView
     */
    fun setWebViewClient(webView: WebView) {
        webView.apply {
            // The client is built with this activity as its WebViewClientCallback.
            webViewClient = DSWebViewClient(this@DSWebActivity)

            // Each preference read builds a new DSISharedPreferences from the WebView's context,
            // and the logged values are read again rather than taken from the settings just made.
            settings.apply {
                // allowContentAccess follows the stored preference
                allowContentAccess =
                    DSISharedPreferences(webView.context).isThirdPartyAllowContentAccess
                DSMLog.d(
                    this@DSWebActivity.javaClass.simpleName,
                    "Third Party Content access: ${DSISharedPreferences(webView.context).isThirdPartyAllowContentAccess}"
                )
                // allowFileAccess follows the stored preference
                allowFileAccess = DSISharedPreferences(webView.context).isFileAccessEnable()
                // File URLs may not read other file URLs.
                allowFileAccessFromFileURLs = false
                DSMLog.d(
                    this@DSWebActivity.javaClass.simpleName,
                    "file access: ${DSISharedPreferences(webView.context).isFileAccessEnable()}"
                )
            }
        }
    }

    /***
     * Used to set webChromeClient to webview
     *
     * @param webView
     */
    fun setWebChromeClient(webView: WebView) {
        // The chrome client is built with this activity as its WebChromeClientCallback, so a
        // subclass must call this on its WebView just as it calls setWebViewClient.
        webView.webChromeClient = DSWebChromeClient(this@DSWebActivity)
    }

    /**
     * Retrieve progress bar
     */
    abstract fun retrieveProgressBar(): ProgressBar

    override fun onPageFinished(
        view: WebView,
        url: String
    ) {
        // Hides the bar once a load completes, and onPageStarted shows it again, so the bar is
        // toggled on each load.
        retrieveProgressBar().visibility = View.GONE
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val restBaseUrl: String = DSMCore.getInstance().networkConfig.restBaseUrl
        return url.contains(restBaseUrl, true)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // Runs for every resource request. It returns null, which lets the request load normally,
        // when the view or its context is null, when the third-party-URL preference is off, or
        // when the host matches.
        val docusignConnectUrl: String = DSMCore.getInstance().networkConfig.restBaseUrl
        val oAuthbaseUrl: String = DSMCore.getInstance().networkConfig.accountServerBaseUrl
        var isURlOverridden = false
        view?.context?.let {
            if (DSISharedPreferences(it).isThirdPartyUrlsDisabled()) {
                request?.let {
                    // Only the host parts are compared, ignoring case, so scheme and path don't
                    // matter. A null request, or one with no URL or host, never matches and gets
                    // the 403.
                    it.url?.host?.let { host ->
                        if (Uri.parse(docusignConnectUrl).host.equals(host, true) ||
                            Uri.parse(oAuthbaseUrl).host.equals(host, true) ||
                            Uri.parse("https://cdn.example/").host.equals(host, true) ||
                            Uri.parse("https://assets.example/").host.equals(host, true)
                        ) {
                            isURlOverridden = true
                        }
                    }
                }
                // When third-party URLs are disabled, a request whose host is not the host of one
                // of the four URL strings above gets an empty 403 response instead of loading. A
                // matched host returns null, so WebView loads it normally.
                return if(isURlOverridden) null else
                    WebResourceResponse("", "", HttpURLConnection.HTTP_FORBIDDEN, "Web url access denied", null, null)
            }
        }
        return null
    }
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Shown here and hidden in onPageFinished, so retrieveProgressBar must return a usable bar
        // before the first load starts.
        retrieveProgressBar().visibility = View.VISIBLE
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
    }

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
    }

    override fun onReceivedLoginRequest(
        view: WebView?,
        realm: String?,
        account: String?,
        args: String?
    ) {
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?
    ) {
    }

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        return true
    }
}
