/*
 * Stores a chat id in the mutable state that holds the chat pending deletion and replaces any id
 * stored earlier.
 */
package com.brivivio.zalratra.chatpresentation.screens

import androidx.compose.runtime.MutableState

internal class ChatListDeleteIdSetter(private val chatIdToDelete: MutableState<String?>) :
    (String) -> Unit {
    override fun invoke(id: String) {
        chatIdToDelete.value = id
    }
}
