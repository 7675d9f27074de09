/*
 * Hosts an invisible WebView that loads a bundled SignalR page and connects it to
 * LiveUpdatesListenerViewModel in both directions. The page's script calls nativeApi.request,
 * which forwards each message to messageReceived, and a finished page load is reported through
 * onPageFinished. Initialize events from the view model are collected while the screen is at least
 * STARTED and become an initializeSignalR call in the page. The signalRWebView state is filled in
 * by onCreated and read by initialize, so an event only reaches the page once the WebView has been
 * created.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.notifications

import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.chatimpl.presentation.screens.notifications.LiveUpdatesListenerViewModel.UiEvent
import com.brivivio.zalratra.corepresentation.components.PctyWebViewClient
import com.brivivio.zalratra.corepresentation.components.WebView as PctyWebView
import com.brivivio.zalratra.corepresentation.components.rememberWebViewState
import com.brivivio.zalratra.corepresentation.navigation.WebViewHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import timber.log.Timber

@Composable
fun LiveUpdatesListener() {
    val scope = if (LiveUpdatesListenerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no owner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is stored in the owner's ViewModelStore, so recompositions reuse the same
    // instance.
    val viewModel = resolveViewModel(
        vmClass = LiveUpdatesListenerViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = null,
    )

    // Headers are built from the current locale's language code, for example "en".
    val webViewState = rememberWebViewState(
        url = SIGNAL_R_URL,
        additionalHttpHeaders = WebViewHelper.getWebViewHeaders(Locale.current.language)
    )

    // Hidden WebView hosting the SignalR client
    val signalRWebView: MutableState<WebView?> = remember { mutableStateOf(null) }

    val uiEvent: Flow<UiEvent> = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Collection stops when the lifecycle drops below STARTED and restarts when it returns. The
    // effect restarts only if the uiEvent flow instance changes.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is UiEvent.Initialize -> initialize(signalRWebView, event.signalRBaseUrl, event.gatewayToken, event.encryptedGatewayKey)
                    }
                }
            }
        }
    }

    // The client is remembered so recompositions keep one instance. The view model is notified
    // before the base class handles the event.
    val webClient = remember {
        object : PctyWebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                viewModel.onPageFinished()
                super.onPageFinished(view, url)
            }
        }
    }

    PctyWebView(
        state = webViewState,
        modifier = Modifier.height(0.dp),
        handleBackNavigation = false,
        onCreated = remember(viewModel) {
            { webView: WebView ->
                webView.addJavascriptInterface(
                    object : DataInterface {
                        // Without this annotation the method is not exposed to the page's
                        // JavaScript on API 17 and above.
                        @JavascriptInterface
                        override fun request(type: String, data: String) {
                            viewModel.messageReceived(type, data)
                        }
                    },
                    "nativeApi",
                )

                // JavaScript must be on for the SignalR page and the nativeApi bridge to run. The
                // android_asset URL still loads with file access off.
                webView.settings.javaScriptEnabled = true
                webView.settings.allowFileAccess = false
                webView.settings.domStorageEnabled = true

                // Passes SignalR WebView into a MutableState so we can call evaluateJavascript() after init Event is received.
                signalRWebView.value = webView
                // GONE, together with the zero height, keeps the WebView out of layout and
                // drawing.
                webView.visibility = View.GONE
            }
        },
        viewClient = webClient,
    )
}

/**
 * If no WebView has been created yet, value is null and the call is skipped without any retry. The
 * callback only logs that evaluation finished and ignores the result.
 */
private fun initialize(signalRWebView: MutableState<WebView?>, signalRBaseUrl: String, gatewayToken: String, encryptedGatewayKey: String) {
    signalRWebView.let {
        // Arguments are emitted as quoted JS string literals so their content can't break out of the call
        it.value?.evaluateJavascript("initializeSignalR(${JSONObject.quote(signalRBaseUrl)}, ${JSONObject.quote(gatewayToken)}, ${JSONObject.quote(encryptedGatewayKey)})") {
            Timber.d("initializeSignalR() evaluated")
        }
    }
}

/**
 * Points to a page packaged in the app's assets.
 */
private const val SIGNAL_R_URL = "file:///android_asset/brivivio.mobile.signalr/signalr.html"
