/*
 * Adapts a three-argument call into ChatConversationViewModel.handleDataRequest, passing id, data
 * and the optional message straight through.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

class DataRequestHandler(private val viewModel: ChatConversationViewModel) :
    (String, String, String?) -> Unit {

    override fun invoke(id: String, data: String, message: String?) {
        viewModel.handleDataRequest(id, data, message)
    }
}
