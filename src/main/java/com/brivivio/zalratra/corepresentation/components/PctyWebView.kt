package com.brivivio.zalratra.corepresentation.components

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.print.PrintManager
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebViewCompat
import com.brivivio.zalratra.base.PctyUserAgentAppend
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.openGooglePlayForWebViewUpdate
import com.brivivio.zalratra.corepresentation.navigation.WebViewHelper
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import kotlinx.coroutines.CoroutineScope

/**
 * Saves the page title, the last loaded url and the WebView's own state bundle, and restores
 * them into a navigator-only [WebViewState].
 */
val WebStateSaver: Saver<WebViewState, Any> = run {
    // If no WebView has been created yet, the saved bundle is empty.
    mapSaver(
        save = { mapOf(
            "pagetitle" to it.pageTitle,
            "lastloaded" to it.lastLoadedUrl,
            "bundle" to Bundle().apply { it.webView?.saveState(this) }
        )},
        restore = {
            WebViewState(WebContent.NavigatorOnly).apply {
                // These casts match the keys written by save. A missing key restores as null.
                this.pageTitle = it["pagetitle"] as String?
                this.lastLoadedUrl = it["lastloaded"] as String?
                this.viewState = it["bundle"] as Bundle?
            }
        }
    )
}

@Composable
fun PctyWebView(
    url: String,
    screenName: String,
    modifier: Modifier = Modifier,
    handleBackNavigation: Boolean = true,
    builtInZoomControls: Boolean = false,
    displayZoomControls: Boolean = true,
    onPageStarted: (url: String?) -> Unit = {},
    shouldOverrideUrlLoading: (request: WebResourceRequest?) -> Boolean = { false },
    onPageFinished: (view: WebView?, url: String?) -> Unit = { _, _ -> },
    onReceivedError: (view: WebView?, url: String?, errorCode: Int) -> Unit = {_,_,_ -> },
    onPrint: (webView: WebView, printManager: PrintManager) -> Unit = { _,_ -> },
) {
    // Checked before any WebView is created. Without a WebView provider, an error page with an
    // update button is shown instead.
    if (isWebViewPackageMissing()) {
        PctyWebViewErrorPage(modifier)
        return
    }

    val webViewState = rememberWebViewState(
        url = url,
        additionalHttpHeaders = WebViewHelper.getWebViewHeaders(Locale.current.language)
    )
    // Read on each composition, but used only when the WebView is created in onCreated.
    val pctyUserAgentAppendedString = PctyUserAgentAppend.userAgentAppendedString
    // Remembered without keys, so this client keeps the callbacks and url from the first
    // composition. Later values passed to PctyWebView do not reach it.
    val webViewClient: PctyWebViewClient = remember {
        object : PctyWebViewClient() {
            // Set while the newer onReceivedError passes the error on to its superclass.
            private var forwardedFromNewCallback = false

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                onPageStarted(url)
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // The caller decides. Returning false lets the WebView load the request itself.
                return shouldOverrideUrlLoading(request)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // The caller's callback runs before the print script is injected. The script is
                // injected on every finished page, because each navigation replaces window.print.
                onPageFinished(view, url)
                // Route window.print, and print of the 'printWindow' iframe, to the native print bridge.
                view.evaluateJavascript(
                    """
                        window.print = function() { window.nativeCommonApi && window.nativeCommonApi.print(); };
                        new MutationObserver(function(mutations, observer) {
                            var iframe = document.getElementById('printWindow');
                            iframe && (iframe.contentWindow.print = function() {
                                window.nativeCommonApi && window.nativeCommonApi.print()
                            });
                        }).observe(document.body, {childList: true});
                    """.trimIndent()
                ) {  }
                super.onPageFinished(view, url)
            }

            @Deprecated("Deprecated in Java")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                // Only report errors for urls on the same domain as the loaded url.
                var loadedDomain = url
                val loadedDomainIndex = loadedDomain.indexOf(
                    "/",
                    8
                ) // Index 8 to avoid the "http" or "https" substring but most importantly for "//".

                if (loadedDomainIndex != -1) {
                    loadedDomain = loadedDomain.substring(0, loadedDomainIndex)
                }

                // A null failingUrl is never reported, but the superclass still receives every
                // error below.
                if (!forwardedFromNewCallback && failingUrl?.startsWith(loadedDomain) == true) {
                    onReceivedError(view, failingUrl, errorCode)
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                val errorCode = error?.errorCode
                val errorDesc = error?.description
                // Every error is logged, including subresource errors, before main-frame
                // filtering.
                Logger.warning(
                    "PctyWebView#onReceivedError: screen=$screenName code=$errorCode desc=$errorDesc",
                    LogCategory.General
                )
                // Only main frame errors are reported.
                if (request != null && request.isForMainFrame) {
                    // A null error is reported as ERROR_UNKNOWN so the callback always gets a
                    // code.
                    onReceivedError(view, request.url.toString(), error?.errorCode ?: WebViewClient.ERROR_UNKNOWN)
                }
                forwardedFromNewCallback = true
                try {
                    super.onReceivedError(view, request, error)
                } finally {
                    forwardedFromNewCallback = false
                }
            }
        }
    }

    Box(modifier.fillMaxSize()) {
        WebView(
            state = webViewState,
            modifier = Modifier
                .fillMaxSize()
                // Keep the content clear of the keyboard and the system bars.
                .imePadding()
                .statusBarsPadding().navigationBarsPadding(),
            handleBackNavigation = handleBackNavigation,
            onCreated = { webView ->
                webView.settings.apply {
                    // Append the app's identifier to the default user agent.
                    userAgentString = "$userAgentString $pctyUserAgentAppendedString"
                    // JavaScript is needed for the injected print override and for calls into
                    // nativeCommonApi.
                    javaScriptEnabled = true
                    allowFileAccess = false
                    domStorageEnabled = true
                    useWideViewPort = true
                    this.builtInZoomControls = builtInZoomControls
                    this.displayZoomControls = displayZoomControls
                }

                webView.addJavascriptInterface(
                    object {
                        // Without this annotation the method is not exposed to page JavaScript.
                        // The object is registered under "nativeCommonApi", and that name must
                        // match the injected script in onPageFinished.
                        @JavascriptInterface
                        fun print() {
                            // JavascriptInterface methods run on a WebView background thread, so
                            // the print work is posted to the view's UI thread before it touches
                            // the WebView.
                            webView.post {
                                val printManager =
                                    webView.context.getSystemService(Context.PRINT_SERVICE) as PrintManager
                                // The PrintManager comes from the WebView's context so printing is
                                // tied to the hosting component.
                                onPrint(webView, printManager)
                            }
                        }
                    },
                    "nativeCommonApi"
                )
            },
            viewClient = webViewClient,
        )

        // Drawn after the WebView inside the Box, so the indicator overlays the page while it
        // loads.
        if (webViewState.loadingState is LoadingState.Loading) {
            PctyCircularProgressIndicator(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = 28.dp)
            )
        }
    }
}

/**
 * A wrapper around the Android View WebView to provide a basic WebView composable.
 *
 * If you require more customisation you are most likely better rolling your own and using this
 * wrapper as an example.
 *
 * The WebView attempts to set the layoutParams based on the Compose modifier passed in. If it
 * is incorrectly sizing use the layoutParams composable function instead.
 *
 * @param state The webview state holder where the Uri to load is defined.
 * @param modifier A compose modifier
 * @param handleBackNavigation Set to true to have this Composable capture back presses and navigate
 * the WebView back.
 * @param navigator An optional navigator object that can be used to control the WebView's
 * navigation from outside the composable.
 * @param onCreated A lambda that is called on after WebView has been created. This can be used to e.g.
 * enable JavaScript for the WebView.
 * @param onDispose A lambda that is called when the WebView is disposed.
 * @param viewClient The client for the WebView; it is given the [state] and the [navigator].
 * @param chromeClient The chrome client for the WebView; it is given the [state].
 * @param factory An optional factory lambda that allows providing your own WebView instance.
 */
@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    handleBackNavigation: Boolean = true,
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    onCreated: (webView: WebView) -> Unit = {},
    onDispose: (webView: WebView) -> Unit = {},
    viewClient: PctyWebViewClient = remember { PctyWebViewClient() },
    chromeClient: PctyWebChromeClient = remember { PctyWebChromeClient() },
    factory: ((Context) -> WebView)? = null,
) {
    if (isWebViewPackageMissing()) {
        PctyWebViewErrorPage(modifier)
        return
    }

    // A fixed constraint maps to MATCH_PARENT and any other constraint to WRAP_CONTENT. If the
    // WebView sizes wrongly, use the overload that takes params.
    BoxWithConstraints(modifier) {
        val width = if (constraints.hasFixedWidth)
            ViewGroup.LayoutParams.MATCH_PARENT
        else
            ViewGroup.LayoutParams.WRAP_CONTENT
        val height = if (constraints.hasFixedHeight)
            ViewGroup.LayoutParams.MATCH_PARENT
        else
            ViewGroup.LayoutParams.WRAP_CONTENT

        val params = FrameLayout.LayoutParams(width, height)

        // The modifier is already applied to BoxWithConstraints, so an empty Modifier is passed to
        // avoid applying it twice.
        WebView(
            state,
            params,
            Modifier,
            handleBackNavigation,
            navigator,
            onCreated,
            onDispose,
            viewClient,
            chromeClient,
            factory,
        )
    }
}

/**
 * A wrapper around the Android View WebView to provide a basic WebView composable.
 *
 * If you require more customisation you are most likely better rolling your own and using this
 * wrapper as an example.
 *
 * @param state The webview state holder where the Uri to load is defined.
 * @param params The layout params applied to the created WebView.
 * @param modifier A compose modifier
 * @param handleBackNavigation Set to true to have this Composable capture back presses and navigate
 * the WebView back.
 * @param navigator An optional navigator object that can be used to control the WebView's
 * navigation from outside the composable.
 * @param onCreated A lambda that is called on after WebView has been created. This can be used to e.g.
 * enable JavaScript for the WebView.
 * @param onDispose A lambda that is called when the WebView is disposed.
 * @param viewClient The client for the WebView; it is given the [state] and the [navigator].
 * @param chromeClient The chrome client for the WebView; it is given the [state].
 * @param factory An optional factory lambda that allows providing your own WebView instance.
 */
@Composable
fun WebView(
    state: WebViewState,
    params: FrameLayout.LayoutParams,
    modifier: Modifier = Modifier,
    handleBackNavigation: Boolean = true,
    navigator: WebViewNavigator = rememberWebViewNavigator(),
    onCreated: (webView: WebView) -> Unit = {},
    onDispose: (webView: WebView) -> Unit = {},
    viewClient: PctyWebViewClient = remember { PctyWebViewClient() },
    chromeClient: PctyWebChromeClient = remember { PctyWebChromeClient() },
    factory: ((Context) -> WebView)? = null,
) {
    if (isWebViewPackageMissing()) {
        PctyWebViewErrorPage(modifier)
        return
    }

    val webView = state.webView

    // Enabled only when the navigator can go back. Otherwise the back press goes to the next
    // handler.
    BackHandler(enabled = handleBackNavigation && navigator.canGoBack) {
        webView?.goBack()
    }

    // state.webView stays null until the AndroidView factory below assigns it. These effects start
    // only after that, so no load runs before the view is configured.
    webView?.let { wv ->
        LaunchedEffect(wv, navigator) {
            navigator.handleNavigationEvents(wv)
        }

        // Each new content value is loaded into the view. NavigatorOnly loads nothing, which
        // leaves the view on its restored state or on what the navigator drives.
        LaunchedEffect(wv, state) {
            snapshotFlow { state.content }
                .collect { content ->
                    when (content) {
                        is WebContent.Url -> wv.loadUrl(content.url, content.additionalHttpHeaders)
                        is WebContent.Data -> wv.loadDataWithBaseURL(
                            content.baseUrl,
                            content.data,
                            content.mimeType,
                            content.encoding,
                            content.historyUrl,
                        )
                        is WebContent.Post -> wv.postUrl(content.url, content.postData)
                        else -> {}
                    }
                }
        }
    }

    // Re-assigned on every composition so the clients always point at the current state and
    // navigator.
    viewClient.let { client ->
        client.state = state
        client.navigator = navigator
    }

    chromeClient.let {
        it.state = state
    }

    AndroidView(
        factory = {
            (factory?.invoke(it) ?: WebView(it)).apply {
                // onCreated runs before restoreState and before the clients are attached, so
                // settings applied here are in effect for the first load.
                onCreated(this)
                this.layoutParams = params
                // Restores the back/forward bundle kept by WebStateSaver, if any.
                state.viewState?.let {
                    restoreState(it)
                }

                this.webChromeClient = chromeClient
                this.webViewClient = viewClient
                // Assigned last so the effects above only see a view whose settings, restored
                // state and clients are already in place.
                state.webView = this
            }
        }, modifier = modifier,
        onRelease = { webView ->
            onDispose(webView)
        }
    )
}

@Composable
fun rememberWebViewNavigator(
    scope: CoroutineScope = rememberCoroutineScope()
): WebViewNavigator = remember(scope) {
    // Keyed on the scope, so a new scope creates a new navigator.
    WebViewNavigator(scope)
}

/**
 * Creates a WebViewState that is remembered across Compositions.
 *
 * @param url The url to load in the WebView
 * @param additionalHttpHeaders Optional, additional HTTP headers that are passed to [WebView.loadUrl]
 */
@Composable
fun rememberWebViewState(
    url: String,
    additionalHttpHeaders: Map<String, String> = emptyMap(),
): WebViewState =
    remember {
        WebViewState(
            WebContent.Url(
                url = url,
                additionalHttpHeaders = additionalHttpHeaders,
            ),
        )
    }.apply {
        // apply runs on every recomposition, so content follows the latest url and headers while
        // the state object itself is kept.
        this.content = WebContent.Url(
            url = url,
            additionalHttpHeaders = additionalHttpHeaders,
        )
    }

/**
 * Creates a WebViewState from local or in-memory data that is remembered across Compositions.
 *
 * @param data The data to be loaded
 * @param baseUrl Optional base URL. When null (default) link resolution is disabled.
 * @param encoding Encoding used in [data] argument.
 * @param mimeType Optional MIME type. Inferred from [data] when null. Examples: `"text/html"`
 * @param historyUrl Optional history URL. When null, [data] will be not saved into history.
 *
 * @see WebView.loadDataWithBaseURL
 */
@Composable
fun rememberWebViewStateWithHTMLData(
    data: String,
    baseUrl: String? = null,
    encoding: String = "utf-8",
    mimeType: String? = null,
    historyUrl: String? = null,
): WebViewState =
    remember {
        WebViewState(
            WebContent.Data(
                data = data,
                baseUrl = baseUrl,
                encoding = encoding,
                mimeType = mimeType,
                historyUrl = historyUrl,
            ),
        )
    }.apply {
        // Runs on every recomposition, so content follows the latest data arguments.
        content = WebContent.Data(
            data = data,
            baseUrl = baseUrl,
            encoding = encoding,
            mimeType = mimeType,
            historyUrl = historyUrl,
        )
    }

/**
 * Creates a WebViewState for POST Request that is remembered across Compositions.
 *
 * @param url The url to load the WebView
 * @param postData The data to be passed in POST request
 */
@Composable
fun rememberWebViewState(
    url: String,
    postData: ByteArray,
): WebViewState =
    remember {
        WebViewState(
            WebContent.Post(
                url = url,
                postData = postData,
            ),
        )
    }.apply {
        // Runs on every recomposition, so content follows the latest url and body.
        content = WebContent.Post(
            url = url,
            postData = postData,
        )
    }

@Composable
fun rememberSaveableWebViewState(): WebViewState = rememberSaveable(saver = WebStateSaver) {
    // Starts navigator-only, so nothing is loaded from content. After restore, WebStateSaver
    // supplies the title, last url and view bundle.
    WebViewState(WebContent.NavigatorOnly)
}

@Composable
fun PctyHtmlContentWebView(
    htmlContent: String,
    modifier: Modifier = Modifier,
    handleBackNavigation: Boolean = true,
    shouldOverrideUrlLoading: (request: WebResourceRequest?) -> Boolean = { false },
) {
    val webViewState = rememberWebViewStateWithHTMLData(htmlContent)
    // In preview the settings are not touched.
    val isInEditMode = LocalInspectionMode.current
    val webViewClient: PctyWebViewClient = remember {
        object : PctyWebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                return shouldOverrideUrlLoading(request)
            }
        }
    }

    WebView(
        state = webViewState,
        modifier = modifier.fillMaxSize()
            // Keep the content clear of the keyboard and the system bars.
            .imePadding()
            .statusBarsPadding().navigationBarsPadding(),
        handleBackNavigation = handleBackNavigation,
        onCreated = {
            if (!isInEditMode) {
                it.settings.apply {
                    loadWithOverviewMode = false
                    // With the wide viewport off, the HTML is laid out at the view's own width.
                    // Zoom controls are disabled to match.
                    useWideViewPort = false
                    builtInZoomControls = false
                    displayZoomControls = false
                    allowFileAccess = false
                }
            }
        },
        viewClient = webViewClient,
    )
}

@Composable
private fun isWebViewPackageMissing(): Boolean {
    val context = LocalContext.current
    // Null means no WebView provider package is currently available on the device.
    return WebViewCompat.getCurrentWebViewPackage(context) == null
}

@Composable
private fun PctyWebViewErrorPage(modifier: Modifier) {
    val context = LocalContext.current
    val title = stringResource(R.string.components_error_screen_title)
    val message = stringResource(R.string.webview_unsupported_chromium_version_error)

    PctyErrorPage(modifier = modifier, title = title, description = message) {
        PctyButton(
            text = stringResource(R.string.webview_unsupported_chromium_version_update),
            type = PctyButtonType.Common.Default,
            onClick = { context.openGooglePlayForWebViewUpdate() },
        )
    }
}
