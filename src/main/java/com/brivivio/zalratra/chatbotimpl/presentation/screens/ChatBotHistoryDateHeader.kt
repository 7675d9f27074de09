/*
 * Renders a date header row in a lazy list by resolving the UiText to a string and passing it to
 * PctyListHeader.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.utils.UiText

@Composable
internal fun LazyItemScope.ChatBotHistoryDateHeader(date: UiText) {
    PctyListHeader(date.asString())
}
