/*
 * Draws one row of the assistant's chat history: a one-line title above a lighter update caption,
 * with a trailing menu button. Tapping the row runs onClick, and tapping the button runs
 * onMenuButtonClick. Both texts arrive already formatted as plain strings.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.aiassistant.R as AiAssistantR
import com.brivivio.zalratra.corepresentation.components.list.PctyListCell
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * updatedAt is shown exactly as given, so any relative wording must be resolved to a string before
 * this call. modifier applies to the whole cell.
 */
@Composable
internal fun ChatHistoryItem(
    title: String,
    updatedAt: String,
    onMenuButtonClick: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The label column is padded on top, bottom and end, with no start padding added here. Every
    // row draws a divider.
    PctyListCell(
        cellContent = {
            LabelAndCaption(
                label = { Label(text = title, maxLines = 1, style = legacyBody1Regular) },
                caption = {
                    Caption(
                        text = updatedAt,
                        modifier = Modifier.padding(top = spacing.space_xxs),
                        color = legacyTextLight
                    )
                },
                modifier = Modifier.padding(
                    top = spacing.space_xl,
                    bottom = spacing.space_xl,
                    end = spacing.space_xl
                )
            )
        },
        showDivider = true,
        modifier = modifier,
        onClick = onClick,
        trailingContent = {
            IconButton(onClick = onMenuButtonClick) {
                // The generic more icon is rotated 90 degrees. Its content description gives
                // screen readers a label for this text-less button.
                Icon(
                    painter = painterResource(R.drawable.ic_more),
                    contentDescription = stringResource(AiAssistantR.string.chat_bot_history_item_menu_content_description),
                    modifier = Modifier.rotate(90f),
                )
            }
        }
    )
}

@Preview
@Composable
private fun ChatHistoryItemPreview() {
    // The row sits inside the legacy theme, which matches the legacy colour and type tokens it
    // uses.
    LegacyBrivivioTheme {
        ChatHistoryItem(
            title = "Chat title",
            updatedAt = "Just now",
            onMenuButtonClick = { },
            onClick = { }
        )
    }
}
