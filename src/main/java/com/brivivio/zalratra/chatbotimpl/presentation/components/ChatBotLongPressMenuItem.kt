/*
 * Lists the long-press actions for a chatbot message (copy, thumbs up, thumbs down), each paired
 * with the string resource for its button label.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.annotation.StringRes
import com.brivivio.zalratra.chatbot.R

enum class ChatBotLongPressMenuItem(
    @StringRes val buttonText: Int,
) {
    Copy(
        R.string.chat_bot_copy,
    ),
    ThumbsUp(
        R.string.chat_bot_thumbs_up,
    ),
    ThumbsDown(
        R.string.chat_bot_thumbs_down,
    )
}
