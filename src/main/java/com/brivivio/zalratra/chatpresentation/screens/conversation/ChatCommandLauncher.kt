/*
 * Runs a chat command sent from the web page against the native input model and posts the outcome
 * back to the WebView as a nativeInput response event tagged with the request id.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.nativeIntegration.input.NativeInputModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChatCommandLauncher(
    private val coroutineScope: CoroutineScope,
    private val nativeInputModelState: MutableState<NativeInputModel?>,
    private val webViewRef: MutableState<WebView?>
) : (String, String) -> Unit {

    override fun invoke(id: String, data: String) {
        // invoke returns at once, and the model state is read only when the coroutine runs, so it
        // uses whichever model is current at that moment.
        coroutineScope.launch {
            val nativeInputModel = nativeInputModelState.value
            val result = nativeInputModel?.applyChatCommand(data)
            // Null covers both an empty model state and a null return from applyChatCommand;
            // either way the reply carries no data and the error string "true".
            if (result == null) {
                webViewRef.evaluateCommand(
                    ChatConversationViewModel.ChatResponseEvent(
                        dataId = id,
                        data = null,
                        error = "true"
                    ).toEvaluateCommand("nativeInput")
                )
            } else {
                // On success, error is null; on failure, data is null and error is the exception
                // message, which may itself be null.
                webViewRef.evaluateCommand(
                    ChatConversationViewModel.ChatResponseEvent(
                        dataId = id,
                        data = result.getOrNull(),
                        error = result.exceptionOrNull()?.message
                    ).toEvaluateCommand("nativeInput")
                )
            }
        }
    }
}
