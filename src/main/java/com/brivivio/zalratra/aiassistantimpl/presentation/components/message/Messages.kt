package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSource
import com.brivivio.zalratra.aiassistantimpl.domain.model.SourceType
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantMessageBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

/**
 * Weight on the text takes all leftover width, which keeps the arrow icon at the row's end at any
 * text length.
 */
val botMessageFeedbackRow: @Composable () -> Unit = {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            stringResource(R.string.chat_bot_share_additional_feedback),
            modifier = Modifier.weight(1f),
            color = legacyTextLinkDefault,
        )
        // The content description reuses the same feedback string as the visible label.
        Icon(
            painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_arrow_right_bold),
            contentDescription = stringResource(R.string.chat_bot_share_additional_feedback),
            modifier = Modifier.size(PctyIconSize.Sm.value),
            tint = legacyTextDark,
        )
    }
}

/**
 * Declared with a RowScope receiver, so it can only be invoked inside a Row, even though its body
 * does not use the scope.
 */
val botMessageText: @Composable RowScope.() -> Unit = {
    MessageBubble(
        content = botMessageFeedbackRow,
        messageColor = legacyAiAssistantMessageBackground,
    )
}

val typingAnimation: @Composable () -> Unit = { TypingAnimation() }

val unavailableText: @Composable () -> Unit = {
    Text(stringResource(R.string.chat_bot_unavailable_message))
}

/**
 * The AnimatedVisibilityScope receiver lets this be passed straight as AnimatedVisibility content.
 * The 3.dp stroke overrides the default width.
 */
val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
    PctyCircularProgressIndicator(
        modifier = Modifier.size(LegacyProgressIndicatorSize.s24),
        strokeWidth = 3.dp,
    )
}

/**
 * Empty callback, so tapping the feedback message does nothing.
 */
val feedbackMessage: @Composable () -> Unit = {
    FeedbackMessage({})
}

val botWelcome: @Composable () -> Unit = {
    BotWelcomeMessage("Welcome message text.")
}

val botTyping: @Composable () -> Unit = {
    BotTypingMessage()
}

/**
 * The Source id "1" is passed separately from the model's own id.
 */
val sourceWithPeakType: @Composable () -> Unit = {
    val source = AiAssistantSource(
        id = "",
        sourceType = SourceType.Peak,
        displayName = "Source Title",
        url = "https://example.com",
        tags = emptyList(),
        summary = "",
    )
    Source(id = "1", source = source, onReferenceClick = {})
}

val sourceWithContentResource: @Composable () -> Unit = {
    val source = AiAssistantSource(
        id = "",
        sourceType = SourceType.ContentResource,
        displayName = "Source Title",
        url = "https://example.com",
        tags = emptyList(),
        summary = "",
    )
    Source(id = "1", source = source, onReferenceClick = {})
}

/**
 * Same as sourceWithContentResource except shouldHideLink is true, isolating that flag's effect.
 */
val sourceWithContentResourceFlagged: @Composable () -> Unit = {
    val source = AiAssistantSource(
        id = "",
        sourceType = SourceType.ContentResource,
        displayName = "Source Title",
        url = "https://example.com",
        tags = emptyList(),
        summary = "",
        shouldHideLink = true,
    )
    Source(id = "1", source = source, onReferenceClick = {})
}
