/*
 * No-argument callback that forwards a take-photo press to the view model.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

internal class TakePhotoAction(private val viewModel: ChatConversationViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onTakePhotoButtonClick()
    }
}
