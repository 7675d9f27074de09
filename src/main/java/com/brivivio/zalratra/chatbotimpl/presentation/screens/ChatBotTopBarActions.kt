/*
 * Builds the chat bot top bar's trailing actions as a RowScope composable lambda that places a
 * new-chat icon, a history icon and a padded close button, in that order.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * Returns the lambda instead of composing it, so a top bar can run it in its own action row; the
 * click callbacks are only passed through, never called here.
 */
private fun topBarActions(
    newChatButtonEnabled: Boolean,
    onNewChatClick: () -> Unit,
    onHistoryButtonClick: () -> Unit,
    onCloseClick: () -> Unit,
): @Composable RowScope.() -> Unit = {
    NewChatIcon(newChatButtonEnabled, onNewChatClick)

    HistoryIcon(onHistoryButtonClick)

    PctyTopBarAction.PctyTopBarCloseButton(
        onClick = onCloseClick,
        modifier = Modifier.padding(spacing.space_xl),
    )
}
