package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantMessageBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatUserMessageBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark

val userQuestionText: @Composable () -> Unit = {
    Text(text = "User question.", color = legacyTextDark)
}

/**
 * The user bubble passes no actions, so it renders only the text on the user background color.
 */
val userMessageBubble: @Composable () -> Unit = {
    MessageBubble(content = userQuestionText, messageColor = legacyChatUserMessageBackground)
}

/**
 * RowScope receiver lets these buttons be placed directly in the bubble's action row. The click
 * handlers are empty, so taps do nothing.
 */
val botActions: @Composable RowScope.() -> Unit = {
    ThumbsUpButton(selected = false, isHighlightable = true) {}
    ThumbsDownButton(selected = false, isHighlightable = true) {}
}

val copyAction: @Composable RowScope.() -> Unit = {
    CopyButton({})
}

/**
 * The text is long and contains a blank line so wrapping and paragraph spacing inside the bubble
 * both show.
 */
val longAnswerText: @Composable () -> Unit = {
    Text(
        text = "Long AiAssistant answer, which may span over multiple lines across the screen.\n\nAlso new lines may be used here and there.",
        color = legacyTextDark,
    )
}

/**
 * Unlike the user bubble, this one fills both the actions slot and the additionalActions slot.
 */
val aiAssistantMessageBubble: @Composable () -> Unit = {
    MessageBubble(
        content = longAnswerText,
        actions = botActions,
        additionalActions = copyAction,
        messageColor = legacyAiAssistantMessageBackground,
    )
}
