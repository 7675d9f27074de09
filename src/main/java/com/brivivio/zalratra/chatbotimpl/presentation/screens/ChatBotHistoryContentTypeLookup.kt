/*
 * Adapts a per-session content-type function into an index-based one by looking each index up in a
 * fixed list of sessions.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.chatbotimpl.presentation.components.ChatBotSessionUiItem

internal class ChatBotHistoryContentTypeLookup(
    private val contentType: (ChatBotSessionUiItem) -> Any?,
    private val items: List<ChatBotSessionUiItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
