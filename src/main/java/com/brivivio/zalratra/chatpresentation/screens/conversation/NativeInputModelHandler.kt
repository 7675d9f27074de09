/*
 * Stores an incoming native input model in shared Compose state and routes its outgoing commands
 * to the page through EvaluateNativeInputCommand.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.nativeIntegration.input.NativeInputModel

class NativeInputModelHandler(
    private val nativeInputModelState: MutableState<NativeInputModel?>,
    private val webViewRefState: MutableState<WebView?>
) : Function1<NativeInputModel, Unit> {
    override fun invoke(model: NativeInputModel) {
        nativeInputModelState.value = model
        // Forward commands from the native input to the web page
        model.setCommandsFromInput(
            EvaluateNativeInputCommand(webViewRefState)
        )
    }
}
