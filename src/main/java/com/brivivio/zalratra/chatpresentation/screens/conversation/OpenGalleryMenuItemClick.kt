/*
 * Zero-argument callback that passes a click on the drop-down gallery item to the view model.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

class OpenGalleryMenuItemClick(
    private val viewModel: ChatConversationViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onDropDownMenuGalleryItemClick()
    }
}
