/*
 * Builds the long-press menu for a message. It emits one PctyMenuItem for each entry from
 * getContextMenuItems, labelled from that entry's string resource, with a remembered
 * AiAssistantContextMenuItemClick as its handler. AiAssistantBotMessageContent checks the same
 * function to decide whether long press is enabled, so an empty list means no menu and no
 * long-press handler.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.corepresentation.components.ContextMenuItemsScope
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

internal class AiAssistantContextMenuItems(
    private val message: AiAssistantMessage,
    private val onCopyToClipboardClick: (String) -> Unit,
    private val context: Context,
    private val onFeedbackThumbsUpClick: (String) -> Unit,
    private val onFeedbackThumbsDownClick: (String) -> Unit,
) : @Composable ContextMenuItemsScope.() -> Unit {
    @Composable
    override fun invoke(scope: ContextMenuItemsScope) {
        // Menu entries appear in the order getContextMenuItems returns them.
        getContextMenuItems(message)
            .forEach { item ->
                PctyMenuItem(
                    name = stringResource(item.buttonText),
                    onClick = remember(
                        scope,
                        item,
                        onCopyToClipboardClick,
                        message,
                        context,
                        onFeedbackThumbsUpClick,
                        onFeedbackThumbsDownClick
                    ) {
                        AiAssistantContextMenuItemClick(
                            scope,
                            item,
                            onCopyToClipboardClick,
                            message,
                            context,
                            onFeedbackThumbsUpClick,
                            onFeedbackThumbsDownClick
                        )
                    }
                )
            }
    }
}
