/*
 * Adapts a (String, String) call into
 * ChatConversationViewModel.handleMicrophonePermissionsRequest, forwarding the request id and data
 * unchanged.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

class MicrophonePermissionsRequestHandler(private val viewModel: ChatConversationViewModel) :
    (String, String) -> Unit {

    override fun invoke(id: String, data: String) {
        viewModel.handleMicrophonePermissionsRequest(id, data)
    }
}
