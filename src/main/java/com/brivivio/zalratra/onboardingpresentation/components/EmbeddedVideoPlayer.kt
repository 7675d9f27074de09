/*
 * Shows an embedded video snippet in a WebView inside a Card, and covers it with a progress
 * indicator while the page state reports loading. The snippet is wrapped once by
 * getEmbeddedVideoPlayerHtml. When the WebView is created it is configured, its cookies are
 * cleared, and then the page is loaded with videoUrl as the base URL. After each page finishes,
 * the client registers the click bridge once and injects the touch listener, so taps reach
 * onVideoTap. All navigation is blocked, and full-screen changes go through a chrome client built
 * from the hosting activity.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import timber.log.Timber

@Composable
fun EmbeddedVideoPlayer(
    embeddedVideoHtml: String,
    videoUrl: String?,
    onVideoTap: () -> Unit,
    onFullScreenButtonClick: (isInFullScreenMode: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // remember has no keys here, so the wrapped HTML is built once and a later change to
    // embeddedVideoHtml does not rebuild it.
    val videoPlayerHtml = remember {
        getEmbeddedVideoPlayerHtml(embeddedVideoHtml)
    }
    val webViewState = rememberWebViewStateWithHTMLData(data = videoPlayerHtml)

    Timber.d("VIDEO HTML: $videoPlayerHtml")

    // This flag keeps the same JavaScript interface from being added again when onPageFinished
    // fires more than once.
    var isJsInterfaceAdded = remember {
        false
    }
    val webClient = remember {
        object : AccompanistWebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                view.run {
                    if (!isJsInterfaceAdded) {
                        addJSInterfaceForClick(onVideoPlayClick = onVideoTap)
                        isJsInterfaceAdded = true
                    }
                    // This runs on every finish, because a listener added to the old document is
                    // gone once a new page loads.
                    addEventListener()
                }
            }

            /**
             * Returning true cancels every navigation request, so the WebView stays on the player
             * page.
             */
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean = true

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean = true
        }
    }
    val chromeClient = remember {
        // The cast requires the composition's context to be a ComponentActivity; any other context
        // throws ClassCastException.
        EmbeddedVideoChromeClient(context as ComponentActivity, onFullScreenButtonClick)
    }

    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large
    ) {
        WebView(
            state = webViewState,
            modifier = Modifier.fillMaxSize(),
            captureBackPresses = false,
            onCreated = remember(videoUrl) {
                { webView: WebView ->
                    webView.settings.apply {
                        // JavaScript must be enabled for the injected touch listener and the click
                        // bridge to run.
                        javaScriptEnabled = true
                        builtInZoomControls = false
                        domStorageEnabled = true
                        useWideViewPort = true
                    }

                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

                    // The load starts only in the removal callback, so the page never opens with
                    // cookies left from earlier.
                    CookieManager.getInstance().removeAllCookies {
                        // Relative references inside the HTML resolve against videoUrl.
                        webView.loadDataWithBaseURL(videoUrl,
                            videoPlayerHtml,
                            "text/html",
                            "UTF-8",
                            null)
                    }
                }
            },
            client = webClient,
            chromeClient = chromeClient
        )
        // Card content stacks its children, so the indicator, drawn after the WebView, hides it
        // until loading ends.
        if (webViewState.loadingState is LoadingState.Loading) {
            PctyCircularProgressIndicator(modifier = Modifier
                .fillMaxSize()
                .background(
                    MaterialTheme.colors.background,
                    shape = MaterialTheme.shapes.large)
            )
        }
    }
}
