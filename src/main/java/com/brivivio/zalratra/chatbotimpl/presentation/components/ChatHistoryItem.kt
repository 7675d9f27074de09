/*
 * Renders one row of a chat history list: the chat title on a single line, with its update text
 * below and a vertical-dots menu button at the end. Tapping the row calls onClick, while the end
 * button calls onMenuButtonClick, so the two actions reach separate callbacks. A preview shows the
 * row under the legacy theme.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.designsystem.legacy.color.legacyMonoDarkest
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * Both strings are shown exactly as given, so callers pass updatedAt already formatted for
 * display; modifier goes to the outer cell, not to the text.
 */
@Composable
fun ChatHistoryItem(
    title: String,
    updatedAt: String,
    onMenuButtonClick: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The cell is always enabled and always draws a divider; the text block is padded on top, end
    // and bottom but not at the start, and the caption gets a small top gap below the title.
    PctyListCell(
        content = {
            LabelAndCaption(
                label = {
                    Label(text = title, style = legacyBody1Regular, maxLines = 1)
                },
                caption = {
                    Caption(
                        text = updatedAt,
                        color = legacyTextLight,
                        modifier = Modifier.padding(top = spacing.space_xxs)
                    )
                },
                modifier = Modifier.padding(
                    top = spacing.space_xl,
                    end = spacing.space_xl,
                    bottom = spacing.space_xl
                )
            )
        },
        showDivider = true,
        modifier = modifier,
        onClick = onClick,
        enabled = true,
        endContent = {
            IconButton(
                onClick = onMenuButtonClick,
                content = {
                    Icon(
                        painter = painterResource(id = R.drawable.more_vertical),
                        contentDescription = stringResource(R.string.more),
                        tint = legacyMonoDarkest
                    )
                }
            )
        }
    )
}

@Preview
@Composable
private fun ChatHistoryItemPreview() {
    LegacyBrivivioTheme {
        // Sample values only exercise the layout; both callbacks do nothing.
        ChatHistoryItem(
            title = "Benefits",
            updatedAt = "June 8",
            onClick = {},
            onMenuButtonClick = {}
        )
    }
}
