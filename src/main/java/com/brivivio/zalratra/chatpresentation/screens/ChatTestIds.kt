package com.brivivio.zalratra.chatpresentation.screens

import com.brivivio.zalratra.corepresentation.utils.TestId

object ChatTestIds {
    /**
     * Testing tag of the full screen containing all screen elements
     */
    val rootView = TestId.Tag("chat.root")

    /**
     * Index-based tag, e.g. forChatItem(2) gives "chat.item.2".
     */
    fun forChatItem(index: Int) = TestId.Tag("chat.item.$index")

    /**
     * Placeholder text of the message input
     */
    val inputPlaceholder = TestId.Text("Post a Message")
}
