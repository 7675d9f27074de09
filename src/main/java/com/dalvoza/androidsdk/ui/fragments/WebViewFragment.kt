/*
 * Base fragment for screens that host a WebView, with the subclass supplying the progress bar. The
 * two set-up methods attach client objects built around this fragment, which then receives their
 * callbacks. Page start shows the progress bar and page finish hides it. URLs containing the REST
 * base URL are kept out of the view. When a stored preference disables third-party URLs, every
 * request whose host is not on a fixed list of four gets a 403 response.
 */
package com.dalvoza.androidsdk.ui.fragments

import android.graphics.Bitmap
import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ProgressBar

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.ui.fragments.DSMIFragment
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.ui.activities.DSWebChromeClient
import com.dalvoza.androidsdk.ui.activities.DSWebViewClient
import com.dalvoza.androidsdk.ui.activities.WebChromeClientCallback
import com.dalvoza.androidsdk.ui.activities.WebViewClientCallback

import java.net.HttpURLConnection

abstract class WebViewFragment : DSMIFragment(), WebViewClientCallback,
    WebChromeClientCallback {

    companion object {
        const val ONLINE_SIGNING_OLIVE_IMAGES_URL =
            "https://docucdn-a.akamaihd.net/"
        const val ONLINE_SIGNING_ARYA_URL = "https://a.dalvoza.com/"
    }

    /**
     * The settings take effect for loads after this call, so callers should invoke it before
     * loading a page. Each preference read builds a new DSISharedPreferences from the view's
     * context.
     */
    fun setWebViewClient(webView: WebView) {
        // Override webview client to do all necessary things for webview
        webView.webViewClient = DSWebViewClient(this)
        // Content and file access come from stored preferences, read each time. File-URL access
        // stays off.
        webView.settings.setAllowContentAccess(DSISharedPreferences(webView.context).isThirdPartyAllowContentAccess)
        DSMLog.d(this::class.java.simpleName, "Third Party Content access: ${DSISharedPreferences(webView.context).isThirdPartyAllowContentAccess}")
        webView.settings.allowFileAccess = DSISharedPreferences(webView.context).isFileAccessEnable()
        webView.settings.allowFileAccessFromFileURLs = false
        DSMLog.d(this::class.java.simpleName, "file access: ${DSISharedPreferences(webView.context).isFileAccessEnable()}")
    }

    fun setWebChromeClient(webView: WebView) {
        // Override webview chrome client to do all necessary things for webview
        webView.webChromeClient = DSWebChromeClient(this)
    }

    // WebViewClientCallback Implementation

    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
    }

    override fun onPageFinished(view: WebView, url: String) {
        retrieveProgressBar().visibility = View.GONE
    }

    override fun onReceivedError(
        view: WebView, request: WebResourceRequest,
        error: WebResourceError
    ) {
    }

    /**
     * This is a case-insensitive substring test on the whole URL. Any URL that contains the base
     * URL anywhere, including in a query parameter, counts as a match.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val baseUrl = DSMCore.instance.networkConfig.restBaseUrl
        val isAuthCodeUrl = url.contains(baseUrl, ignoreCase = true)

        /*
        * Urls containing the rest base url are not loaded in the web view
        * */
        return isAuthCodeUrl
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        retrieveProgressBar().visibility = View.VISIBLE
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val baseUrl = DSMCore.instance.networkConfig.restBaseUrl
        val authUrl = DSMCore.instance.networkConfig.accountServerBaseUrl
        val interceptedURL = request?.url?.host
        var isUrlAllowed = false
        // Without a view or context, the preference counts as not disabled, so the request is not
        // filtered.
        val isThirdPartyUrlsDisabled = view?.context?.let { DSISharedPreferences(it).isThirdPartyUrlsDisabled() } ?: false
        if(isThirdPartyUrlsDisabled) {
            // A request with no host leaves isUrlAllowed false and is refused.
            if (interceptedURL != null) {
                // Only hosts are compared, so scheme, port and path do not matter. A request to
                // a.dalvoza.com over any path matches the last entry.
                isUrlAllowed = isSameHost(baseUrl, interceptedURL) ||
                        isSameHost(authUrl, interceptedURL) ||
                        isSameHost(ONLINE_SIGNING_OLIVE_IMAGES_URL, interceptedURL) ||
                        isSameHost(ONLINE_SIGNING_ARYA_URL, interceptedURL)
            }
            if (!isUrlAllowed) {
                return WebResourceResponse(
                    "",
                    "",
                    HttpURLConnection.HTTP_FORBIDDEN,
                    "Web url access denied",
                    null,
                    null
                )
            }
        }
        // Null leaves the request to the WebView's normal loading.
        return null
    }

    private fun isSameHost(url: String, host: String): Boolean {
        // If the URL has no parsable host, equals receives null and returns false.
        return host.equals(Uri.parse(url).host, ignoreCase = true)
    }

    /**
     * Called on every page start and finish, so it must return a bar that exists for the whole
     * time the WebView loads.
     */
    abstract fun retrieveProgressBar(): ProgressBar

    // WebChromeClientCallback Implementation

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // Every new-window request gets true, and no window is created in this class.
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {

    }
}
