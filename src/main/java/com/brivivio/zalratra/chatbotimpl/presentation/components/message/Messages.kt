/*
 * Lays out chat-screen message rows in Compose. User messages are pushed to the end of the row by
 * a weighted spacer, with the avatar slot after the bubble. Bot rows go through BotMessageRow,
 * which always puts BotAvatar before the bubble. A bot answer fills MessageBubble's slots with
 * feedback buttons, a copy action and its source list. The private helpers build the sources
 * heading and the rounded source chips, and each preview wraps one case in LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components.message

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessage
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotMessageType
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotSource
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotUserAvatar
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.extensions.pointerInput
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatBotButtonBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatBotMessageBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatUserMessageBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.theme.borders
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * The start padding of space_4xl keeps a gap on the opposite side from the bubble, mirroring the
 * end padding in BotMessageRow.
 */
@Composable
internal fun UserMessage(message: ChatBotMessage, avatar: ChatBotUserAvatar) {
    Row(
        modifier = Modifier
            .padding(vertical = spacing.space_xs)
            .padding(start = spacing.space_4xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // The weight(1f) spacer takes all free width, so the bubble and avatar sit at the end of
        // the row however short the text is.
        Spacer(modifier = Modifier.weight(1f))

        MessageBubble(color = legacyChatUserMessageBackground) {
            Text(
                text = message.text,
                color = legacyTextDark
            )
        }

        // When the avatar is not loaded, a fixed space_lg gap takes the avatar's place after the
        // bubble.
        if (avatar.isLoaded) {
            UserAvatar(avatar.initials, avatar.imageUrl)
        } else {
            Spacer(modifier = Modifier.width(spacing.space_lg))
        }
    }
}

/**
 * Renders a bot answer whose bubble slots get the feedback buttons, the copy action and the source
 * list, each built from the same message.
 */
@Composable
internal fun BotMessage(
    message: ChatBotMessage,
    feedbackButtonsEnabled: Boolean,
    onFeedbackThumbsUpClick: (messageId: String) -> Unit,
    onFeedbackThumbsDownClick: (messageId: String) -> Unit,
    onCopyToClipboardClick: (text: String) -> Unit,
    onSourceClick: (ChatBotSource) -> Unit,
    onLongPress: (pressOffset: DpOffset) -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is read once during composition and handed to the copy action, which runs
    // outside composition.
    val context = LocalContext.current
    // The caller's modifier comes first, then pointerInput with an empty first handler and
    // onLongPress, so the long-press offset goes back to the caller.
    BotMessageRow(modifier = modifier.pointerInput({}, onLongPress)) {
        MessageBubble(
            buttons = { botMessageFeedbackButtons(message, feedbackButtonsEnabled, onFeedbackThumbsUpClick, onFeedbackThumbsDownClick) },
            button = { botMessageCopyAction(onCopyToClipboardClick, message, context) },
            content = { botMessageSourceList(message, onSourceClick) },
            color = legacyChatBotMessageBackground,
        )
    }
}

@Composable
internal fun FeedbackMessage(onClick: () -> Unit) {
    // The clickable is on the whole row, so a tap on the avatar or the padding also fires onClick,
    // and the Button role is exposed to accessibility services.
    BotMessageRow(
        modifier = Modifier.clickable(
            role = Role.Button,
            onClick = onClick
        )
    ) {
        feedbackRowContent()
    }
}

/**
 * This private overload takes only a content lambda, so the welcome and typing rows share the bot
 * bubble color without feedback, copy or source slots.
 */
@Composable
private fun BotMessage(
    content: @Composable () -> Unit
) {
    BotMessageRow {
        MessageBubble(
            color = legacyChatBotMessageBackground,
            content = content
        )
    }
}

/**
 * Any modifier passed in is applied before the padding, so click or press areas set by callers
 * also cover the padded space.
 */
@Composable
private fun BotMessageRow(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = modifier
            .padding(vertical = spacing.space_xs)
            .padding(end = spacing.space_4xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // BotAvatar is emitted before the content, which places the bot's bubble after its avatar,
        // the reverse of UserMessage.
        BotAvatar()
        content()
    }
}

@Composable
internal fun BotWelcomeMessage(text: String) {
    BotMessage {
        Text(
            text = text,
            color = legacyTextDark
        )
    }
}

@Composable
internal fun BotTypingMessage() {
    BotMessage {
        botTypingContent()
    }
}

/**
 * The heading passes list.size to the string resource, so an empty list still shows the heading
 * with a count of 0.
 */
@Composable
private fun SourcesSection(
    list: List<ChatBotSource>,
    onSourceClick: (ChatBotSource) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.chat_bot_sources_count, list.size),
            color = legacyTextLight,
            style = legacyFootnoteRegular.copy(
                fontWeight = FontWeight.SemiBold
            )
        )
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = spacing.space_md),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        ) {
            // Items are keyed by source id, so ids must be unique within the list, because LazyRow
            // rejects duplicate keys.
            items(
                count = list.size,
                key = { index -> list[index].id }
            ) { index ->
                sourcesSectionItem(list, index, onSourceClick)
            }
        }
    }
}

/**
 * Draws one tappable source chip: the label, then the title, then the icon for the source type, at
 * a fixed 36dp height and at most 272dp wide.
 */
@Composable
private fun Source(
    label: String,
    source: ChatBotSource,
    onSourceClick: (ChatBotSource) -> Unit
) {
    // Clipping comes before background and the ripple, so both keep the rounded corners.
    val shape = RoundedCornerShape(borders.radius.md)
    // While source.isLoading is true, the background drops to alpha 0.15 and interactionEnabled is
    // false, so taps do nothing until loading ends.
    Box(
        modifier = Modifier
            .clip(shape)
            .background(legacyChatBotButtonBackground.copy(alpha = if (source.isLoading) 0.15f else 1f))
            .height(36.dp)
            .widthIn(max = 272.dp)
            .clickableWithRippleEffect(
                bounded = true,
                radius = Dp.Unspecified,
                interactionEnabled = !source.isLoading
            ) {
                onSourceClick(source)
            }
            .semantics { role = Role.Button },
        contentAlignment = Alignment.Center
    ) {
        // Box draws later children on top, so this fading loading content sits under the Row
        // rather than replacing it.
        AnimatedVisibility(
            visible = source.isLoading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            sourceLoadingContent()
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacing.space_md)
        ) {
            // The label has start, top and bottom padding but no end padding, because the Row's
            // spacedBy already adds space_md before the title.
            Text(
                text = label,
                modifier = Modifier.padding(
                    start = spacing.space_md,
                    top = spacing.space_md,
                    bottom = spacing.space_md
                ),
                color = legacyTextDark,
                style = legacyFootnoteRegular.copy(
                    fontWeight = FontWeight.SemiBold
                ),
            )
            // With weight(1f, fill = false), a long title shrinks and ends in an ellipsis on one
            // line, so the label and icon keep their room, while a short title does not stretch.
            Text(
                text = source.title,
                modifier = Modifier
                    .padding(vertical = spacing.space_md)
                    .weight(1f, fill = false),
                color = legacyTextLight,
                style = legacyFootnoteRegular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // fillMaxHeight makes the icon take the chip's 36dp height.
            SourceIcon(source.type, modifier = Modifier.fillMaxHeight())
        }
    }
}

@Preview
@Composable
private fun UserMessagePreview() {
    // The arguments are positional: an empty id, Question type, the text, timestamp 0, no sources
    // and null for the last field.
    val userMessage = ChatBotMessage(
        "",
        ChatBotMessageType.Question,
        "User question",
        0L,
        emptyList(),
        null,
    )

    val userAvatar = ChatBotUserAvatar(
        "Jane Doe",
        "JD",
        "",
    )

    LegacyBrivivioTheme {
        UserMessage(userMessage, userAvatar)
    }
}

@Preview
@Composable
private fun BotMessagePreview() {
    // The text has blank lines so the preview shows how a long answer wraps across several lines.
    val botMessage = ChatBotMessage(
        "",
        ChatBotMessageType.Answer,
        "Long ChatBot answer, which may span over multiple lines across the screen.\n\nAlso new lines may be used here and there.",
        0L,
        emptyList(),
        null,
    )
    LegacyBrivivioTheme {
        // Feedback buttons are enabled and every callback is a no-op, so taps in the preview have
        // no effect.
        BotMessage(botMessage, true, {}, {}, {}, {}, {})
    }
}

/**
 * This preview and the ones after it only wrap a content function in LegacyBrivivioTheme, so each
 * one shows that content in the legacy theme.
 */
@Preview
@Composable
private fun FeedbackMessagePreview() {
    LegacyBrivivioTheme {
        feedbackMessagePreviewContent()
    }
}

@Preview
@Composable
private fun BotWelcomeMessagePreview() {
    LegacyBrivivioTheme {
        botWelcomeMessagePreviewContent()
    }
}

@Preview
@Composable
private fun BotTypingMessagePreview() {
    LegacyBrivivioTheme {
        botTypingMessagePreviewContent()
    }
}

@Preview
@Composable
private fun PeakSourceIconPreview() {
    LegacyBrivivioTheme {
        peakSourceIconPreviewContent()
    }
}

@Preview
@Composable
private fun ContentResourceSourceIconPreview() {
    LegacyBrivivioTheme {
        contentResourceSourceIconPreviewContent()
    }
}

@Preview
@Composable
private fun ContentResourceSourceIconIsLoadingPreview() {
    LegacyBrivivioTheme {
        contentResourceSourceIconIsLoadingPreviewContent()
    }
}
