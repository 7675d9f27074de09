/*
 * A no-argument callback that tells the view model the drop-down menu was dismissed.
 */
package com.brivivio.zalratra.chatimpl.presentation.screens.conversation

internal class DropDownMenuDismissAction(private val viewModel: ChatConversationViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDropDownMenuDismiss()
    }
}
