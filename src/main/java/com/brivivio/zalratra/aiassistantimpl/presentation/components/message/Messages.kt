/*
 * Builds each kind of row in the assistant conversation on top of MessageBubble. User questions
 * are pushed to the end with an optional avatar. Assistant answers carry feedback, copy and
 * numbered source chips. Fixed assistant notices cover welcome, typing, unavailable, offline,
 * error and feedback thanks. Every assistant row goes through BotMessageRow, which places the bot
 * avatar at the bottom start and reserves space_4xl at the end, while the user row reserves the
 * same amount at the start. Answer callbacks receive the message id, a transcript or a source, and
 * selection and enabling come from the caller's state. The previews and lambdas at the end render
 * these rows and chips with fixed sample data.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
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
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessageType
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSource
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantTestIds
import com.brivivio.zalratra.coredomain.model.UserAvatarData
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.shimmer
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantAvatarColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantButtonBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantMessageBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatUserMessageBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.utils.pointerInput
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import com.brivivio.zalratra.aiassistantimpl.domain.model.SourceType
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize

/**
 * A weighted spacer comes first and takes the leftover width, so the bubble sits toward the end
 * despite Arrangement.Start. The start padding of space_4xl keeps a gap on the opposite side for
 * long text.
 */
@Composable
fun UserMessage(
    message: AiAssistantMessage,
    userAvatar: UserAvatarData,
) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = 0.dp,
                vertical = spacing.space_xs
            )
            .padding(start = spacing.space_4xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        Spacer(Modifier.weight(1f))
        MessageBubble(
            color = legacyChatUserMessageBackground
        ) {
            Text(
                text = message.text,
                color = legacyTextDark
            )
        }
        // While the avatar is not loaded, a space_lg spacer takes its place so the bubble does not
        // touch the end edge.
        if (userAvatar.isLoaded) {
            UserAvatar(
                initials = userAvatar.initials,
                imageUrl = userAvatar.imageUrl,
            )
        } else {
            Spacer(modifier = Modifier.width(spacing.space_lg))
        }
    }
}

/**
 * Renders a full assistant answer. The bubble holds the text and, when present, the sources.
 * Thumbs buttons sit in the leading slot and the copy button in the trailing slot. The pointer
 * handler is added to the caller's modifier before BotMessageRow adds its padding, so it covers
 * the whole row including avatar and padding.
 */
@Composable
fun BotMessage(
    message: AiAssistantMessage,
    feedbackEnabled: Boolean,
    onFeedbackThumbsUpClick: (messageId: String) -> Unit,
    onFeedbackThumbsDownClick: (messageId: String) -> Unit,
    onCopyToClipboardClick: (transcript: String) -> Unit,
    onSourceClick: (source: AiAssistantSource) -> Unit,
    onPressOffset: ((DpOffset) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Context is read during composition because the copy click runs later, outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    // Long-press positions from anywhere on the row go to onPressOffset. Taps are ignored.
    BotMessageRow(
        modifier = modifier.pointerInput(
            onTap = {},
            onLongPress = onPressOffset
        )
    ) {
        MessageBubble(
            color = legacyAiAssistantMessageBackground,
            leading = {
                Row(
                    modifier = Modifier.testTag(AiAssistantTestIds.feedbackButtons),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both feedback and reaction are nullable, and comparing with == true treats
                    // either null as unselected. For example, feedback = null leaves both buttons
                    // unselected and, with feedbackEnabled true, both clickable. Once one reaction
                    // is selected, only the other stays clickable.
                    ThumbsUpButton(
                        isSelected = message.feedback?.reaction?.isThumbsUp() == true,
                        isEnabled = feedbackEnabled,
                        onClick = { onFeedbackThumbsUpClick(message.id) }
                    )
                    ThumbsDownButton(
                        isSelected = message.feedback?.reaction?.isThumbsDown() == true,
                        isEnabled = feedbackEnabled,
                        onClick = { onFeedbackThumbsDownClick(message.id) }
                    )
                }
            },
            trailing = {
                CopyButton(
                    onClick = { onCopyToClipboardClick(message.toTranscript(context)) }
                )
            },
            content = {
                Text(
                    text = message.text,
                    color = legacyTextDark
                )
                if (message.sources.isNotEmpty()) {
                    SourcesSection(
                        sources = message.sources,
                        onSourceClick = onSourceClick,
                        modifier = Modifier.padding(top = spacing.space_lg)
                    )
                }
            }
        )
    }
}

/**
 * Private overload for fixed notices: a slotless assistant bubble inside the bot row, so the
 * bubble ends with the plain spacer rather than a divider. The public notice composables below
 * only supply its content.
 */
@Composable
private fun BotMessage(
    content: @Composable () -> Unit,
) = BotMessageRow {
    MessageBubble(
        color = legacyAiAssistantMessageBackground,
        content = content
    )
}

/**
 * Shared by every assistant row. The avatar comes first and the content after, both
 * bottom-aligned, so the avatar lines up with the bubble's lower edge. The caller's modifier
 * precedes the padding, so click or pointer handling on it also covers the padded area.
 */
@Composable
private fun BotMessageRow(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        modifier = modifier
            .padding(
                horizontal = 0.dp,
                vertical = spacing.space_xs
            )
            .padding(end = spacing.space_4xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        BotAvatar()
        content()
    }
}

/**
 * Repeats BotMessageRow's padding and alignment, but with a shimmering avatar and
 * MessageBubbleLoading. Keeping the two layouts in step stops the row from shifting when the real
 * message replaces it.
 */
@Composable
fun BotMessageRowLoading(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(
                horizontal = 0.dp,
                vertical = spacing.space_xs
            )
            .padding(end = spacing.space_4xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        BotAvatar(
            modifier = Modifier.shimmer(
                shape = PctyShimmerShape.Content,
                background = legacyAiAssistantAvatarColor
            )
        )
        MessageBubbleLoading()
    }
}

/**
 * The whole row, avatar and padding included, is one clickable element with the Button role that
 * calls onClick.
 */
@Composable
fun FeedbackMessage(
    onClick: () -> Unit,
) = BotMessageRow(
    modifier = Modifier.clickable(
        role = Role.Button,
        onClick = { onClick() }
    )
) {
    MessageBubble(
        color = legacyAiAssistantMessageBackground
    ) {
        Text(
            text = stringResource(R.string.chat_button_thank_you_for_your_feedback),
            color = legacyTextDark
        )
    }
}

/**
 * A slotless assistant bubble showing the caller's text.
 */
@Composable
fun BotWelcomeMessage(
    text: String
) = BotMessage {
    Text(
        text = text,
        color = legacyTextDark
    )
}

/**
 * The three-dot typing animation inside a plain assistant bubble.
 */
@Composable
fun BotTypingMessage() = BotMessage {
    TypingAnimation()
}

@Composable
fun AiAssistantUnavailableMessage() = BotMessage {
    Text(
        text = stringResource(R.string.chat_unavailable_message),
        color = legacyTextDark
    )
}

/**
 * Shown above the conversation while the device is offline.
 */
@Composable
fun AiAssistantOfflineMessage() = BotMessage {
    Text(
        text = stringResource(R.string.chat_bot_offline_message),
        color = legacyTextDark
    )
}

/**
 * Shown above the conversation while the assistant is in its error state.
 */
@Composable
fun AiAssistantErrorMessage() = BotMessage {
    Text(
        text = stringResource(R.string.chat_bot_error_message),
        color = legacyTextDark
    )
}

/**
 * The header passes sources.size into a formatted string resource; three sources, for example,
 * supply the count 3. The chips sit in a LazyRow spaced by space_md, so a long list scrolls
 * sideways instead of wrapping.
 */
@Composable
private fun SourcesSection(
    sources: List<AiAssistantSource>,
    onSourceClick: (source: AiAssistantSource) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header uses the footnote style at semibold weight in the light text colour, the same
        // weight as the chip labels.
        Text(
            text = stringResource(R.string.chat_bot_sources_count, sources.size),
            color = legacyTextLight,
            style = legacyFootnoteRegular.copy(
                fontWeight = FontWeight.SemiBold
            )
        )
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = spacing.space_md),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_md)
        ) {
            // Sources are labelled with their 1-based position
            itemsIndexed(sources) { index, source ->
                Source(
                    source = source,
                    onSourceClick = onSourceClick,
                    label = "${index + 1}"
                )
            }
        }
    }
}

/**
 * One source chip. While isLoading is true, the background drops to 15% alpha, clicks are disabled
 * and a typing animation fades in. Otherwise the background is opaque and a click passes this
 * source to onSourceClick. The chip is 36 dp tall and at most 272 dp wide. The Button role is
 * added for accessibility.
 */
@Composable
internal fun Source(
    label: String,
    source: AiAssistantSource,
    onSourceClick: (source: AiAssistantSource) -> Unit
) = Box(
    modifier = Modifier
        .clip(RoundedCornerShape(borders.radius.md))
        .background(
            legacyAiAssistantButtonBackground.copy(
                alpha = if (source.isLoading) 0.15f else 1f
            )
        )
        .height(36.dp)
        .widthIn(max = 272.dp)
        .clickableWithRippleEffect(
            bounded = true,
            radius = Dp.Unspecified,
            enabled = !source.isLoading
        ) { onSourceClick(source) }
        .semantics { role = Role.Button },
    contentAlignment = Alignment.Center,
) {
    // The animation and the Row are both children of the same centred Box, so they are stacked
    // over each other rather than swapped. The label, title and icon stay visible while loading.
    AnimatedVisibility(
        visible = source.isLoading,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        TypingAnimation()
    }
    Row(
        horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label has no end padding because the Row's spacedBy(space_md) already separates it
        // from the title.
        Text(
            modifier = Modifier.padding(
                start = spacing.space_md,
                top = spacing.space_md,
                bottom = spacing.space_md
            ),
            text = label,
            color = legacyTextDark,
            style = legacyFootnoteRegular.copy(
                fontWeight = FontWeight.SemiBold
            )
        )
        // The title is the only weighted child, so it takes the width left after the label and
        // icon and is cut to a single line with an ellipsis.
        Text(
            modifier = Modifier
                .padding(vertical = spacing.space_md)
                .weight(1f),
            text = source.title,
            color = legacyTextLight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = legacyFootnoteRegular
        )
        // fillMaxHeight stretches the icon's tinted tile to the height of the row.
        SourceIcon(
            sourceType = source.type,
            modifier = Modifier.fillMaxHeight()
        )
    }
}

@Preview
@Composable
private fun UserMessagePreview() {
    val message = AiAssistantMessage(
        id = "",
        type = AiAssistantMessageType.Question,
        text = "User question",
        timestamp = 0L,
        sources = emptyList(),
        feedback = null,
    )
    val data = UserAvatarData(
        name = "Alex Sample",
        initials = "AS",
        imageUrl = "",
    )
    LegacyBrivivioTheme {
        UserMessage(
            message = message,
            userAvatar = data
        )
    }
}

@Preview
@Composable
private fun BotMessagePreview() {
    // With no sources and no feedback, this preview shows both thumbs unselected and enabled, and
    // no sources section.
    val message = AiAssistantMessage(
        id = "",
        type = AiAssistantMessageType.Answer,
        text = "Long AiAssistant answer, which may span over multiple lines across the screen.\n\nAlso new lines may be used here and there.",
        timestamp = 0L,
        sources = emptyList(),
        feedback = null
    )
    LegacyBrivivioTheme {
        BotMessage(
            message = message,
            feedbackEnabled = true,
            onFeedbackThumbsUpClick = {},
            onFeedbackThumbsDownClick = {},
            onCopyToClipboardClick = {},
            onSourceClick = {},
            onPressOffset = {}
        )
    }
}

@Preview
@Composable
private fun FeedbackMessagePreview() {
    LegacyBrivivioTheme {
        FeedbackMessage {}
    }
}

@Preview
@Composable
private fun BotWelcomeMessagePreview() {
    LegacyBrivivioTheme {
        BotWelcomeMessage(text = "Hey! I'm your AI Assistant. Ask me anything about using the app.")
    }
}

@Preview
@Composable
private fun BotTypingMessagePreview() {
    LegacyBrivivioTheme {
        BotTypingMessage()
    }
}

@Preview
@Composable
private fun PeakSourceIconPreview() {
    LegacyBrivivioTheme {
        SourceIcon(
            sourceType = SourceType.Peak,
            modifier = Modifier.height(24.dp)
        )
    }
}

@Preview
@Composable
private fun ContentResourceSourceIconPreview() {
    LegacyBrivivioTheme {
        SourceIcon(
            sourceType = SourceType.ContentResource,
            modifier = Modifier.height(24.dp)
        )
    }
}

@Preview
@Composable
private fun ContentResourceSourceIconIsLoadingPreview() {
    LegacyBrivivioTheme {
        SourceIcon(
            sourceType = SourceType.ContentResource,
            modifier = Modifier.height(24.dp)
        )
    }
}

/**
 * A prompt row where the text takes the leftover width and an end arrow icon reuses the same
 * string as its content description.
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
        Icon(
            painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_arrow_right_bold),
            contentDescription = stringResource(R.string.chat_bot_share_additional_feedback),
            modifier = Modifier.size(PctyIconSize.Sm.value),
            tint = legacyTextDark,
        )
    }
}

/**
 * Wraps the feedback prompt row in an assistant-coloured bubble with no slots. The RowScope
 * receiver lets it be placed directly inside a Row.
 */
val botMessageText: @Composable RowScope.() -> Unit = {
    MessageBubble(
        content = botMessageFeedbackRow,
        color = legacyAiAssistantMessageBackground,
    )
}

val typingAnimation: @Composable () -> Unit = { TypingAnimation() }

val unavailableText: @Composable () -> Unit = {
    Text(stringResource(R.string.chat_bot_unavailable_message))
}

/**
 * The AnimatedVisibilityScope receiver lets this lambda be passed straight as AnimatedVisibility
 * content. It draws a 24-size progress indicator with a 3 dp stroke.
 */
val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
    PctyCircularProgressIndicator(
        modifier = Modifier.size(LegacyProgressIndicatorSize.s24),
        strokeWidth = 3.dp,
    )
}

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
 * The Source label "1" is passed separately from the model's own id.
 */
val sourceWithPeakType: @Composable () -> Unit = {
    val source = AiAssistantSource(
        id = "",
        type = SourceType.Peak,
        title = "Source Title",
        url = "https://example.com",
        initialPageIndices = emptyList(),
        resourceId = null,
    )
    Source(label = "1", source = source, onSourceClick = {})
}

/**
 * A ContentResource chip with isLoading left at its default and the label "1".
 */
val sourceWithContentResource: @Composable () -> Unit = {
    val source = AiAssistantSource(
        id = "",
        type = SourceType.ContentResource,
        title = "Source Title",
        url = "https://example.com",
        initialPageIndices = emptyList(),
        resourceId = null,
    )
    Source(label = "1", source = source, onSourceClick = {})
}

/**
 * Same as sourceWithContentResource except isLoading is true, isolating that flag's effect.
 */
val sourceWithContentResourceFlagged: @Composable () -> Unit = {
    val source = AiAssistantSource(
        id = "",
        type = SourceType.ContentResource,
        title = "Source Title",
        url = "https://example.com",
        initialPageIndices = emptyList(),
        resourceId = null,
        isLoading = true,
    )
    Source(label = "1", source = source, onSourceClick = {})
}
