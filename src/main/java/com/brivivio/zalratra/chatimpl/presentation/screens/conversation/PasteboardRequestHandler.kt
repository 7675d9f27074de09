/*
 * Sends a pasteboard request's JSON and web view id to the view model as a two-string callback.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

internal class PasteboardRequestHandler(private val viewModel: ChatConversationViewModel) : (String, String) -> Unit {
    override fun invoke(json: String, webViewId: String) {
        viewModel.handlePasteboardRequest(json, webViewId)
    }
}
