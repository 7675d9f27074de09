/*
 * Holds two fixed composable lambdas: one draws the ic_more icon turned ninety degrees with a
 * localized description, and the other renders ChatHistoryItem with sample question text and empty
 * handlers.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Icon

import com.brivivio.zalratra.aiassistant.R as AiAssistantR
import com.brivivio.zalratra.designsystem.R

object ComposableSingletonsChatHistoryItem {
    /**
     * The description string comes from the AI assistant module's resources, while the drawable
     * comes from the design system's.
     */
    internal val `lambda$18453977`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_more),
            contentDescription = stringResource(AiAssistantR.string.chat_bot_history_item_menu_content_description),
            modifier = Modifier.rotate(90.toFloat()),
        )
    }

    /**
     * Both onClick and onDeleteClick are empty, so tapping this item or its delete action does
     * nothing.
     */
    internal val `lambda$-2117694892`: @Composable () -> Unit = {
        ChatHistoryItem(
            question = "Where can I find my pay details?",
            updated = "Yesterday",
            onClick = {},
            onDeleteClick = {},
        )
    }
}
