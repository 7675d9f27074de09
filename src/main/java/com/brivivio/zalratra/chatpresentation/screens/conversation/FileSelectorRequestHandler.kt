/*
 * Adapts a (String, String) call into ChatConversationViewModel.handleFileSelectorRequest, passing
 * the request id and data straight through.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

class FileSelectorRequestHandler(private val viewModel: ChatConversationViewModel) :
    (String, String) -> Unit {

    override fun invoke(id: String, data: String) {
        viewModel.handleFileSelectorRequest(id, data)
    }
}
