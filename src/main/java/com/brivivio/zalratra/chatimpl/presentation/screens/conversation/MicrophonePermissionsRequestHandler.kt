/*
 * Sends a microphone permissions request, made of its JSON payload and a web view id, to the view
 * model.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

internal class MicrophonePermissionsRequestHandler(private val viewModel: ChatConversationViewModel) : (String, String) -> Unit {
    override fun invoke(json: String, webViewId: String) {
        viewModel.handleMicrophonePermissionsRequest(json, webViewId)
    }
}
