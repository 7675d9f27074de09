package com.brivivio.zalratra.chatdomain.models

data class ConversationStartActionData(
    val action: String
)
