/*
 * Fixes the set of three reaction values that AiAssistantFeedbackNavArgs can carry.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant

enum class AiAssistantFeedbackReactionNavArg {
    ThumbsUp, ThumbsDown, Unknown
}
