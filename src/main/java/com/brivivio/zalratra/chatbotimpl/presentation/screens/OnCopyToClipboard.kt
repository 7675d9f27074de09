/*
 * Asks the screen to copy text by sending a CopyToClipboard event; blank text is dropped without
 * any event.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ChatBotViewModel.onCopyToClipboardClick(text: String) {
    viewModelScope.launch {
        if (text.isNotBlank()) {
            _uiEvent.send(ChatBotViewModel.UiEvent.CopyToClipboard(text))
        }
    }
}
