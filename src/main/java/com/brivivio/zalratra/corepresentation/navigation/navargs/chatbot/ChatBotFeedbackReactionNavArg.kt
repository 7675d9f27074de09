/*
 * Feedback reaction values; ChatBotFeedbackNavArgs parcels them by constant name, so renaming a
 * constant matters.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.chatbot

enum class ChatBotFeedbackReactionNavArg {
    ThumbsUp, ThumbsDown, Unknown
}
