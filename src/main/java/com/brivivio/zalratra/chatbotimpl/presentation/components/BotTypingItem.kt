/*
 * Supplies a lazy-list item showing the bot typing indicator message.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.chatbotimpl.presentation.components.message.BotTypingMessage

/**
 * Needs no data and ignores its receiver.
 */
internal val BotTypingItem: @Composable LazyItemScope.() -> Unit = {
    BotTypingMessage()
}
