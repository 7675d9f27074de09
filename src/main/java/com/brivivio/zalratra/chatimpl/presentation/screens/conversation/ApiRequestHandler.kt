/*
 * Wraps the view model's API request handling as a two-string callback that passes url and uuid
 * through unchanged.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

internal class ApiRequestHandler(private val viewModel: ChatConversationViewModel) : (String, String) -> Unit {
    override fun invoke(url: String, uuid: String) {
        viewModel.handleApiRequest(url, uuid)
    }
}
