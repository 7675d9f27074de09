package com.brivivio.zalratra.chatdomain.models

data class EmojiChatData(
    val emoji: String
)
