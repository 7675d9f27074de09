/*
 * A no-argument callback that sends a gallery menu item click to the view model.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

internal class GalleryItemClickAction(private val viewModel: ChatConversationViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDropDownMenuGalleryItemClick()
    }
}
