/*
 * Supplies a lazy-list item that shows the chat bot beta warning as a bot welcome message.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.chatbotimpl.presentation.components.message.BotWelcomeMessage

/**
 * Its LazyItemScope receiver lets it be passed as lazy item content.
 */
internal val BetaWarningItem: @Composable LazyItemScope.() -> Unit = {
    BotWelcomeMessage(text = stringResource(id = R.string.chat_bot_beta_warning))
}
