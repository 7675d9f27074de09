/*
 * Builds the menu screen's top bar from the chat state, the AI assistant state and a profile badge
 * flag. Optional assistant and chat buttons sit at the start, the menu title sits in the middle,
 * and a profile icon sits at the end. The chat state drives three choices: whether the chat button
 * appears with its unread count, whether the title is centered or start-aligned, and whether the
 * title is hidden. A preview renders the bar once for each chat state supplied by
 * TopBarParameterProvider.
 */
package com.brivivio.zalratra.menuimpl.presentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.ComponentsTestIds
import com.brivivio.zalratra.corepresentation.components.PctyProfileTopBarActionIcon
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.aiassistant.PctyAiAssistantIconButton
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.menuimpl.presentation.MenuViewModel.UiState.ChatUiState

@Composable
fun TopBar(
    chat: ChatUiState,
    aiAssistantState: AiAssistantState,
    isProfileBadgeDotVisible: Boolean,
    onProfileButtonClick: () -> Unit,
    onChatButtonClick: () -> Unit,
    onAiAssistantButtonClick: () -> Unit,
) {
    // The title is centered only when chat is Enabled, and both Loading and Disabled fall back to
    // start alignment.
    val contentAlignment = if (chat is ChatUiState.Enabled) {
        Alignment.Center
    } else Alignment.CenterStart

    PctyTopBar(
        startAction = {
            if (aiAssistantState is AiAssistantState.Visible) {
                // The button is shown only for the Visible assistant state, and its isEnabled flag
                // is passed through, so the button can appear while being disabled.
                PctyAiAssistantIconButton(
                    isEnabled = aiAssistantState.isEnabled,
                    onClick = onAiAssistantButtonClick,
                    color = Color.White
                )
            }

            if (chat is ChatUiState.Enabled) {
                // The badge count is taken from the Enabled state's unreadMessageCount, so a zero
                // count is still passed through rather than hiding the button.
                PctyTopBarActionIconWithNotification(
                    painter = painterResource(com.brivivio.zalratra.designsystem.R.drawable.ic_chat),
                    onClick = onChatButtonClick,
                    modifier = Modifier.testTag(ComponentsTestIds.chatButton),
                    tint = Color.White,
                    count = chat.unreadMessageCount,
                )
            }
        },
        backgroundColor = legacyGraphite1300,
        labelAlignment = contentAlignment,
        labelContent = {
            if (chat !is ChatUiState.Loading) {
                // The title is hidden only while chat is Loading, so the Disabled state still
                // shows it, start-aligned.
                PctyTopBarTextLabel(
                    text = stringResource(R.string.tabbar_item_menu),
                    color = MaterialTheme.colors.surface
                )
            }
        },
        endAction = {
            PctyProfileTopBarActionIcon(
                isProfileBadgeVisible = isProfileBadgeDotVisible,
                onClick = onProfileButtonClick,
                enabled = true,
            )
        }
    )
}

@Composable
@Preview
private fun TopBarPreview(
    @PreviewParameter(TopBarParameterProvider::class) state: ChatUiState
) {
    LegacyBrivivioTheme {
        // The empty callbacks are remembered so the same lambda instances survive recomposition in
        // the preview.
        val onProfileButtonClick: () -> Unit = remember { { } }
        val onChatButtonClick: () -> Unit = remember { { } }
        val onAiAssistantButtonClick: () -> Unit = remember { { } }

        // The assistant is fixed as Visible and enabled and the badge dot is shown, so only the
        // chat state varies between preview renders.
        TopBar(
            chat = state,
            aiAssistantState = AiAssistantState.Visible(true),
            isProfileBadgeDotVisible = true,
            onProfileButtonClick = onProfileButtonClick,
            onChatButtonClick = onChatButtonClick,
            onAiAssistantButtonClick = onAiAssistantButtonClick,
        )
    }
}
