/*
 * Adapts a (String, String) call into ChatConversationViewModel.handlePasteboardRequest,
 * forwarding id and data unchanged.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

class PasteboardRequestHandler(private val viewModel: ChatConversationViewModel) :
    (String, String) -> Unit {

    override fun invoke(id: String, data: String) {
        viewModel.handlePasteboardRequest(id, data)
    }
}
