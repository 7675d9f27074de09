/*
 * Sends a file selector request, given as a files string and a uuid, to the view model.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

internal class FileSelectorRequestHandler(private val viewModel: ChatConversationViewModel) : (String, String) -> Unit {
    override fun invoke(files: String, uuid: String) {
        viewModel.handleFileSelectorRequest(files, uuid)
    }
}
