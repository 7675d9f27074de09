/*
 * Wraps the listeners' add-new-conversation callback in a lambda that calls it each time the
 * lambda is invoked.
 */
package com.brivivio.zalratra.chatpresentation.screens

import com.brivivio.zalratra.chatpresentation.models.ChatListListeners

private val ChatListListeners.addNewConversationClick: () -> Unit
    get() = {
        onAddNewConversationButtonClick.invoke()
    }
