/*
 * A suspending wrapper that runs one evaluate command against the WebView held in state, taking
 * its arguments in the reverse order.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

import android.webkit.WebView
import androidx.compose.runtime.MutableState

internal suspend fun runEvaluateCommand(command: EvaluateCommand, webViewRef: MutableState<WebView?>) {
    evaluateCommand(webViewRef, command)
}
