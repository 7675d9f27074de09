/*
 * Turns a per-session key function into an index-based one; an index outside the list's range
 * makes the lookup throw.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.chatbotimpl.presentation.components.ChatBotSessionUiItem

internal class ChatBotHistoryKeyLookup(
    private val key: (ChatBotSessionUiItem) -> Any?,
    private val items: List<ChatBotSessionUiItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
