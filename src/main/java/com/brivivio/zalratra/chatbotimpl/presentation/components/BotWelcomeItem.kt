/*
 * Renders the bot's greeting as a lazy-list item, picking a personalised or a generic string from
 * the avatar state of the UiState it was built with.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.chatbotimpl.presentation.components.message.BotWelcomeMessage
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel

internal class BotWelcomeItem(
  private val uiState: ChatBotViewModel.UiState,
) : @Composable LazyItemScope.() -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    val content =
      if (uiState.chatBotUserAvatar.isLoaded) {
        stringResource(
          id = R.string.chat_bot_hello_user,
          uiState.chatBotUserAvatar.name,
        )
      } else {
        stringResource(id = R.string.chat_bot_hello_no_user)
      }

    BotWelcomeMessage(text = content)
  }
}
