/*
 * Zero-argument callback that passes a click on the drop-down camera item to the view model.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

class OpenCameraMenuItemClick(
    private val viewModel: ChatConversationViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onDropDownMenuCameraItemClick()
    }
}
