/*
 * Inverts a focus flag onto the stored WebView: true makes it give up focus and disables it, false
 * re-enables it and asks for focus.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.webkit.WebView
import androidx.compose.runtime.MutableState

class WebViewFocusHandler(
    private val webViewRefState: MutableState<WebView?>
) : Function1<Boolean, Unit> {
    override fun invoke(hasFocus: Boolean) {
        webViewRefState.value?.apply {
            if (hasFocus) {
                clearFocus()
                isEnabled = false
            } else {
                // The view is enabled before requestFocus because a disabled view does not take
                // focus.
                isEnabled = true
                requestFocus()
            }
        }
    }
}
