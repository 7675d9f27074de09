/*
 * Adapts a (String, String) call into ChatConversationViewModel.handleFileApiRequest, forwarding
 * id and data unchanged.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

class FileApiRequestHandler(private val viewModel: ChatConversationViewModel) :
    (String, String) -> Unit {

    override fun invoke(id: String, data: String) {
        viewModel.handleFileApiRequest(id, data)
    }
}
