/*
 * Supplies a per-session key function that returns null for every session, whatever it holds.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import com.brivivio.zalratra.chatbotimpl.presentation.components.ChatBotSessionUiItem

internal object ChatBotHistoryDefaultKey : (ChatBotSessionUiItem) -> Any? {
    override fun invoke(item: ChatBotSessionUiItem): Any? = null
}
