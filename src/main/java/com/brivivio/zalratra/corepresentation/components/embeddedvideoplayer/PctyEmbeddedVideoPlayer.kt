/*
 * Shows an HTML video embed snippet inside a WebView as a Compose component. The snippet goes
 * through getEmbeddedVideoPlayerHtml, and the result is loaded with loadDataWithBaseURL once a
 * WebView exists and cookies have been cleared. A remembered view client blocks every navigation
 * request and hooks up tap handling after each finished page. A chrome client built from the host
 * activity is given the full-screen callback. A progress overlay covers the player while the page
 * loads, and the previews switch between three sample embeds.
 */
package com.brivivio.zalratra.corepresentation.components.embeddedvideoplayer

import android.annotation.SuppressLint
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.brivivio.zalratra.corepresentation.components.LoadingState
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyWebViewClient
import com.brivivio.zalratra.corepresentation.components.WebView as PctyWebView
import com.brivivio.zalratra.corepresentation.components.rememberSaveableWebViewState
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * Base URL passed to loadDataWithBaseURL, so the generated page gets this origin and its relative
 * URLs resolve against it.
 */
private const val BASE_URL = "https://appassets.androidplatform.net"
/**
 * Sample iframe snippets, used only by the previews at the end of this file.
 */
private const val YOU_TUBE_EMBEDDED_VIDEO_HTML =
    "<iframe width=\"200\" height=\"113\" src=\"https://www.youtube.com/embed/Z9di5ymxrVE?feature=oembed\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture; web-share\" referrerpolicy=\"strict-origin-when-cross-origin\" allowfullscreen title=\"Dishing Out Connected Teams with Acme for Restaurants\"></iframe>"

private const val VID_GRID_EMBEDDED_VIDEO_HTML =
    "<iframe title=\"Share a VidGrid Video in Canvas\" width=\"640\" height=\"360\" allowTransparency=\"true\" mozallowfullscreen webkitallowfullscreen allowfullscreen style=\"background-color:transparent;\" frameBorder=\"0\" src=\"https://app.vidgrid.com/embed/J0p4LoYhHKIT\"></iframe>"

private const val VIMEO_EMBEDDED_VIDEO_HTML =
    "<iframe src=\"https://player.vimeo.com/video/347119375?app_id=VIMEO_APP_ID\" width=\"426\" height=\"240\" frameborder=\"0\" allow=\"autoplay; fullscreen; picture-in-picture; clipboard-write\" title=\"Sample Video\"></iframe>"

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PctyEmbeddedVideoPlayer(
    embeddedVideoHtml: String,
    onVideoTap: () -> Unit,
    onFullScreenButtonClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Recomputed only when embeddedVideoHtml changes, and a new value is a key of the
    // LaunchedEffect below, so it triggers a reload.
    val playerHtml = remember(embeddedVideoHtml) {
        getEmbeddedVideoPlayerHtml(embeddedVideoHtml)
    }
    val webViewState = rememberSaveableWebViewState()
    // This is a plain local captured by the remembered client, not Compose state, so the client
    // keeps the flag for its whole life and changing it causes no recomposition.
    var isJsInterfaceAdded = remember { false }
    val webClient = remember {
        object : PctyWebViewClient() {

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // The click interface only needs to be registered once per WebView
                if (!isJsInterfaceAdded) {
                    view.addJSInterfaceForClick {
                        onVideoTap()
                    }
                    isJsInterfaceAdded = true
                }
                // Runs after every finished load, unlike the one-time click registration above.
                view.addEventListener()
            }

            // Navigation away from the embedded player is blocked
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Returning true tells the WebView the request is handled, so it stays on the
                // player page, while loadDataWithBaseURL calls are not routed here.
                return true
            }

            /**
             * The older overload also returns true, so navigation is blocked whichever callback
             * the platform uses.
             */
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return true
            }
        }
    }
    // Precondition: LocalContext must be a ComponentActivity, or this cast throws
    // ClassCastException.
    val client =
        remember { EmbeddedVideoChromeClient(context as ComponentActivity, onFullScreenButtonClick) }

    // Set by onCreated and cleared by onDispose, so it is non-null only while the WebView exists,
    // and each change restarts the effect below.
    val webViewRef = remember { mutableStateOf<WebView?>(null) }
    // Keyed on both values, so it runs when a WebView appears or the HTML changes, and does
    // nothing while the reference is null.
    LaunchedEffect(webViewRef.value, playerHtml) {
        webViewRef.value?.let { webView ->
            // Cookies are cleared before every load of the player page
            CookieManager.getInstance().removeAllCookies {
                // The load runs inside the removeAllCookies callback, so it only starts after
                // clearing has finished.
                webView.loadDataWithBaseURL(
                    BASE_URL,
                    playerHtml,
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        PctyWebView(
            state = webViewState,
            modifier = Modifier.matchParentSize(),
            handleBackNavigation = false,
            onCreated = remember {
                { webView: WebView ->
                    webViewRef.value = webView
                    // JavaScript and DOM storage are enabled for the player page, while file
                    // access and built-in zoom controls stay off.
                    webView.settings.apply {
                        javaScriptEnabled = true
                        allowFileAccess = false
                        builtInZoomControls = false
                        domStorageEnabled = true
                        useWideViewPort = true
                    }
                    // Draws the WebView on a hardware layer.
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                }
            },
            onDispose = remember {
                { _: WebView ->
                    webViewRef.value = null
                }
            },
            viewClient = webClient,
            chromeClient = client
        )

        // The overlay fills the same Box and paints the theme background, so the WebView stays
        // hidden until loadingState leaves Loading.
        if (webViewState.loadingState is LoadingState.Loading) {
            PctyCircularProgressIndicator(
                modifier = Modifier
                    .matchParentSize()
                    .background(color = MaterialTheme.colors.background)
            )
        }
    }
}

/**
 * The three embed snippets, one preview each.
 */
private class EmbeddedVideoHtmlProvider : PreviewParameterProvider<String> {
    /**
     * The tooling renders one preview for each value, which gives three previews.
     */
    override val values = sequenceOf(
        YOU_TUBE_EMBEDDED_VIDEO_HTML,
        VID_GRID_EMBEDDED_VIDEO_HTML,
        VIMEO_EMBEDDED_VIDEO_HTML,
    )
}

@Composable
private fun PctyEmbeddedVideoPlayerPreview(
    @PreviewParameter(EmbeddedVideoHtmlProvider::class) embeddedVideoHtml: String
) {
    LegacyBrivivioTheme {
        // Width fills the available space and aspectRatio(16f / 9) sets the height, for example
        // 360 dp wide gives 202.5 dp tall.
        PctyEmbeddedVideoPlayer(
            embeddedVideoHtml = embeddedVideoHtml,
            onVideoTap = { },
            onFullScreenButtonClick = { },
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9)
        )
    }
}

@Composable
private fun PctyEmbeddedVideoPlayerInteractivePreview() {
    // Each button below replaces this value, which changes playerHtml and reloads the same WebView
    // through the LaunchedEffect.
    var embeddedVideoHtml by remember { mutableStateOf(YOU_TUBE_EMBEDDED_VIDEO_HTML) }
    LegacyBrivivioTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PctyEmbeddedVideoPlayer(
                embeddedVideoHtml = embeddedVideoHtml,
                onVideoTap = { },
                onFullScreenButtonClick = { },
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9)
            )
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                TextButton(onClick = {
                    embeddedVideoHtml = YOU_TUBE_EMBEDDED_VIDEO_HTML
                }) {
                    Text("YouTube Embed")
                }

                TextButton(onClick = {
                    embeddedVideoHtml = VID_GRID_EMBEDDED_VIDEO_HTML
                }) {
                    Text("VidGrid Embed")
                }

                TextButton(onClick = {
                    embeddedVideoHtml = VIMEO_EMBEDDED_VIDEO_HTML
                }) {
                    Text("Vimeo Embed")
                }
            }
        }
    }
}
