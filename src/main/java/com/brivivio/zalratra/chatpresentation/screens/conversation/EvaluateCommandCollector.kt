/*
 * Collects a flow of EvaluateCommand values and hands each one, in the order emitted, to the
 * WebView held in webViewRef through evaluateCommand.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class EvaluateCommandCollector(private val webViewRef: MutableState<WebView?>) :
    FlowCollector<EvaluateCommand> {

    override suspend fun emit(value: EvaluateCommand) {
        webViewRef.evaluateCommand(value)
    }
}
