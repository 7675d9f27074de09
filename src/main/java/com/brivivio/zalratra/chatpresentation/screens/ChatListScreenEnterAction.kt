/*
 * Forwards the screen-enter event to the view model's shared enter-or-reenter handler.
 */
package com.brivivio.zalratra.chatpresentation.screens

internal class ChatListScreenEnterAction(
    private val receiver: ChatListViewModel
) : () -> Unit {
    override fun invoke() = receiver.onScreenEnterOrReenter()
}
