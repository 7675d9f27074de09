/*
 * Forwards the screen re-enter event to the same view model handler used on first enter.
 */
package com.brivivio.zalratra.chatpresentation.screens

internal class ChatListScreenReenterAction(
    private val receiver: ChatListViewModel
) : () -> Unit {
    override fun invoke() = receiver.onScreenEnterOrReenter()
}
