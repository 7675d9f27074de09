/*
 * Wraps the view model's file API request handling as a two-string callback that takes url and
 * uuid.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

internal class FileApiRequestHandler(private val viewModel: ChatConversationViewModel) : (String, String) -> Unit {
    override fun invoke(url: String, uuid: String) {
        viewModel.handleFileApiRequest(url, uuid)
    }
}
