/*
 * No-argument callback that forwards a retake-photo press to the view model.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

internal class RetakePhotoAction(private val viewModel: ChatConversationViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.onRetakePhotoButtonClick()
    }
}
