/*
 * Collects the view model's data response events and runs each command, one at a time in emission
 * order, against the WebView reference held in state.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.webkit.WebView
import androidx.compose.runtime.MutableState

internal suspend fun collectEvaluateCommands(viewModel: ChatConversationViewModel, webViewRef: MutableState<WebView?>) {
    viewModel.dataResponseEvent.collect { command ->
        evaluateCommand(webViewRef, command)
    }
}
