/*
 * Sends a JSON command into the page as a 'nativeInputCommand' custom event through the stored
 * WebView, and logs the command once evaluation completes.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.base.extensions.javascriptJsonArgument
import timber.log.Timber

class EvaluateNativeInputCommand(
    private val webViewRefState: MutableState<WebView?>
) : Function1<String, Unit> {
    override fun invoke(jsonCommand: String) {
        // If no WebView is stored yet, the command is dropped without any error.
        webViewRefState.value?.evaluateJavascript(
            "PctyWeb.fireCustomEvent('nativeInputCommand', ${jsonCommand.javascriptJsonArgument()})"
        ) {
            Timber.v("command evaluated: $jsonCommand")
        }
    }
}
