/*
 * Lists the long-press menu options, each holding the string resource ID for its button label.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import com.brivivio.zalratra.aiassistant.R

enum class AiAssistantLongPressMenuItem(val buttonText: Int) {
    Copy(R.string.chat_bot_copy),
    ThumbsUp(R.string.chat_bot_thumbs_up),
    ThumbsDown(R.string.chat_bot_thumbs_down),
}
