/*
 * Sends a data request's type, uuid and optional query parameters to the view model as a
 * three-argument callback, passing a null query unchanged.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

internal class DataRequestHandler(private val viewModel: ChatConversationViewModel) : (String, String, String?) -> Unit {
    override fun invoke(dataType: String, uuid: String, queryParams: String?) {
        viewModel.handleDataRequest(dataType, uuid, queryParams)
    }
}
