/*
 * Sends a copy-to-clipboard event through the ViewModel's event channel, skipping blank or empty
 * text.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

internal suspend fun AiAssistantViewModel.copyToClipboard(text: String) {
    if (text.isBlank()) {
        return
    }
    _uiEvent.send(AiAssistantViewModel.UiEvent.CopyToClipboard(text))
}
