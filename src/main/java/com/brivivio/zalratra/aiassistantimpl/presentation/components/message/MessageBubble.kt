/*
 * Draws a chat message as a rounded, coloured card. Caller content sits on top, followed by either
 * a plain bottom gap or, when an action slot is given, a divider above a full-width row with one
 * slot at each edge. A matching loading card keeps the same background, shape and padding but
 * shows three shimmer bars, so it can stand in while content is pending without shifting the
 * layout. The top-level composable lambdas at the end wire these into fixed user and assistant
 * sample bubbles, with actions built from the thumbs and copy buttons.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantMessageBackground
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.legacy.color.legacyChatUserMessageBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark

/**
 * The slots take a RowScope receiver so callers can use weight or align inside the action row.
 * Content is placed inside a Column, so several children passed in content stack vertically in
 * call order.
 */
@Composable
fun MessageBubble(
    color: Color,
    leading: (@Composable RowScope.() -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // The background is applied before the padding, so the coloured large shape covers the padding
    // as well as the content.
    Box(modifier = Modifier.background(color = color, shape = MaterialTheme.shapes.large)) {
        // Bottom padding is only space_xs because each branch below adds its own space_md gap.
        // Without slots the bubble ends with content, then md, then xs.
        Column(
            modifier = Modifier.padding(
                start = spacing.space_lg,
                top = spacing.space_lg,
                end = spacing.space_lg,
                bottom = spacing.space_xs,
            ),
        ) {
            content()

            // Either slot alone is enough to take the divider branch. A missing slot is skipped,
            // and the weighted spacer still places the other one.
            if (leading == null && trailing == null) {
                Spacer(Modifier.height(spacing.space_md))
            } else {
                Divider(
                    modifier = Modifier.padding(vertical = spacing.space_md),
                )

                // minimumInteractiveComponentSize keeps the action row at least the Material
                // minimum touch height, even when the slots hold small content.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .minimumInteractiveComponentSize(),
                    verticalAlignment = Alignment.Top,
                ) {
                    leading?.invoke(this)
                    // The weighted spacer absorbs all leftover width, pushing leading to the start
                    // edge and trailing to the end edge. With only trailing set, it still lands at
                    // the end.
                    Spacer(modifier = Modifier.weight(1f))
                    trailing?.invoke(this)
                }
            }
        }
    }
}

/**
 * Uses the same box, shape and padding as MessageBubble, with the assistant colour fixed, so
 * replacing it with a real bubble keeps the outer size steady. It shows three 12 dp bars, 234, 264
 * and 114 dp wide, each with space_md above and the last with space_md below, in place of two
 * longer lines and a short final one.
 */
@Composable
fun MessageBubbleLoading() {
    Box(modifier = Modifier.background(color = legacyAiAssistantMessageBackground, shape = MaterialTheme.shapes.large)) {
        Column(
            modifier = Modifier.padding(
                start = spacing.space_lg,
                top = spacing.space_lg,
                end = spacing.space_lg,
                bottom = spacing.space_xs,
            ),
        ) {
            PctyShimmerBox(
                cornerRadius = borders.radius.lg,
                modifier = Modifier
                    .padding(top = spacing.space_md)
                    .size(width = 234.dp, height = 12.dp),
            )
            PctyShimmerBox(
                cornerRadius = borders.radius.lg,
                modifier = Modifier
                    .padding(top = spacing.space_md)
                    .size(width = 264.dp, height = 12.dp),
            )
            PctyShimmerBox(
                cornerRadius = borders.radius.lg,
                modifier = Modifier
                    .padding(top = spacing.space_md, bottom = spacing.space_md)
                    .size(width = 114.dp, height = 12.dp),
            )
        }
    }
}

@Preview
@Composable
private fun MessageBubblePreview() {
    LegacyBrivivioTheme {
        // No slots are passed, so this preview shows the spacer branch under the text.
        MessageBubble(
            color = legacyAiAssistantMessageBackground,
        ) {
            Text(text = "This is a preview message bubble with content")
        }
    }
}

@Preview
@Composable
private fun MessageBubbleButtonsPreview() {
    LegacyBrivivioTheme {
        // Both slots hold empty buttons with empty content, which isolates the divider and action
        // row layout.
        MessageBubble(
            color = legacyAiAssistantMessageBackground,
            leading = {
                Button(onClick = {}) {}
            },
            trailing = {
                Button(onClick = {}) {}
            },
        ) {}
    }
}

val userQuestionText: @Composable () -> Unit = {
    Text(text = "User question.", color = legacyTextDark)
}

/**
 * A user-coloured bubble with no slots, so it takes the plain spacer branch.
 */
val userMessageBubble: @Composable () -> Unit = {
    MessageBubble(content = userQuestionText, color = legacyChatUserMessageBackground)
}

/**
 * Both thumbs are unselected and enabled with no-op clicks. This lambda serves as the leading slot
 * of aiAssistantMessageBubble.
 */
val botActions: @Composable RowScope.() -> Unit = {
    ThumbsUpButton(isSelected = false, isEnabled = true) {}
    ThumbsDownButton(isSelected = false, isEnabled = true) {}
}

val copyAction: @Composable RowScope.() -> Unit = {
    CopyButton({})
}

val longAnswerText: @Composable () -> Unit = {
    Text(
        text = "Long AiAssistant answer, which may span over multiple lines across the screen.\n\nAlso new lines may be used here and there.",
        color = legacyTextDark,
    )
}

/**
 * Unlike the user bubble, this one fills both the leading and the trailing slot.
 */
val aiAssistantMessageBubble: @Composable () -> Unit = {
    MessageBubble(
        content = longAnswerText,
        leading = botActions,
        trailing = copyAction,
        color = legacyAiAssistantMessageBackground,
    )
}
