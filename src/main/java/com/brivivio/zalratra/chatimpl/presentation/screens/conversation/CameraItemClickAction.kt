/*
 * A no-argument callback that sends a camera menu item click to the view model.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

internal class CameraItemClickAction(private val viewModel: ChatConversationViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDropDownMenuCameraItemClick()
    }
}
