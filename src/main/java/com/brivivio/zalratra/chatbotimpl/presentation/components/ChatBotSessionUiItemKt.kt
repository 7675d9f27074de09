/*
 * Turns a domain chat session history into its list item and puts a missing title in as an empty
 * string.
 */
@file:JvmName("ChatBotSessionUiItemKt")

package com.brivivio.zalratra.chatbotimpl.presentation.components

import com.brivivio.zalratra.base.formatAsLongDate
import com.brivivio.zalratra.base.isToday
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSessionHistory
import com.brivivio.zalratra.corepresentation.utils.UiText
import com.brivivio.zalratra.corepresentation.utils.formatAsPassedPeriod

fun ChatBotSessionHistory.toUiItem(): ChatBotSessionUiItem {
    return ChatBotSessionUiItem(
        id = this.id,
        title = this.title ?: "",
        updatedAt = if (this.updatedAt.isToday()) {
            this.updatedAt.formatAsPassedPeriod()
        } else {
            UiText.DynamicString(this.updatedAt.formatAsLongDate())
        }
    )
}
