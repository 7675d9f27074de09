/*
 * Adapts a (String, String) call into ChatConversationViewModel.handleApiRequest, forwarding id
 * and data unchanged.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

class ApiRequestHandler(private val viewModel: ChatConversationViewModel) :
    (String, String) -> Unit {

    override fun invoke(id: String, data: String) {
        viewModel.handleApiRequest(id, data)
    }
}
