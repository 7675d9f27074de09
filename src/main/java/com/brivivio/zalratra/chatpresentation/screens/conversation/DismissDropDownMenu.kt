/*
 * Zero-argument callback that passes a drop-down menu dismissal to the view model.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

class DismissDropDownMenu(
    private val viewModel: ChatConversationViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onDropDownMenuDismiss()
    }
}
