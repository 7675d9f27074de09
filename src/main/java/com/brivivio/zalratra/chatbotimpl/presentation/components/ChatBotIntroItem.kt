/*
 * Lazy-list item that shows the chat bot introduction and passes the terms-of-service click
 * callback straight through to it.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ChatBotIntroItem(
  private val onTermsOfServiceClick: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    ChatBotIntro(
      onTermsOfServiceClick = onTermsOfServiceClick,
    )
  }
}
