/*
 * Sets up a newly created chat WebView by attaching a bundle of native request handlers, turning
 * on JavaScript, DOM storage and wide viewport, then publishing the view through webViewRefState.
 * Six handlers are built from the shared view model, and the native input handler gets the
 * coroutine scope and both shared states.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.nativeIntegration.input.NativeInputModel
import kotlinx.coroutines.CoroutineScope

class ChatWebViewSetup(
    private val viewModel: ChatConversationViewModel,
    private val coroutineScope: CoroutineScope,
    private val nativeInputModelState: MutableState<NativeInputModel?>,
    private val webViewRefState: MutableState<WebView?>
) : Function1<WebView, Unit> {
    override fun invoke(webView: WebView) {
        webView.attachHandlers(
            ChatNativeHandlers(
                DataRequestHandler(viewModel),
                ApiRequestHandler(viewModel),
                FileApiRequestHandler(viewModel),
                PasteboardRequestHandler(viewModel),
                FileSelectorRequestHandler(viewModel),
                MicrophonePermissionsRequestHandler(viewModel),
                NativeInputRequestHandler(
                    coroutineScope,
                    nativeInputModelState,
                    webViewRefState
                )
            )
        )
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
        }
        // The view is stored last, after its handlers and settings are in place, so anything
        // reading webViewRefState finds a configured view.
        webViewRefState.value = webView
    }
}
