/*
 * Keeps private composable lambdas for the main chat screen: a title label, NewChatIcon in enabled
 * and disabled form, ChatBotTopBar, and ChatBotContent. ChatBotContent is fed a hand-built UiState
 * plus a reflective proxy contract. Every callback passed here is an empty lambda, so taps do
 * nothing.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.chatbot.R
import com.brivivio.zalratra.chatbotimpl.domain.model.ChatBotUserAvatar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import java.lang.reflect.Proxy

private val lambda1: @Composable PctyTopBarLabelContent.() -> Unit =
    {
        PctyTopBarTextLabel(
            text = stringResource(id = R.string.chat_bot_name_of_bot),
            color = legacyTextDark,
        )
    }

private val lambda2 =
    @Composable {
        NewChatIcon(enabled = true, onClick = {})
    }

private val lambda3 =
    @Composable {
        // Same icon as lambda2 but with enabled = false, so the inactive look can be rendered as
        // well as the active one.
        NewChatIcon(enabled = false, onClick = {})
    }

private val lambda4 =
    @Composable {
        ChatBotTopBar(
            isAheadFlagEnabled = true,
            onBackPress = {},
            onHistoryPress = {},
            onCreateNewChatClick = {},
        )
    }

private val lambda5 =
    @Composable {
        ChatBotContent(
            state = ChatBotViewModel.UiState(
                uiState = ChatBotViewModel.ChatBotUiState.WaitingForUserInput,
                false,
                messages = listOf(),
                userAvatar = ChatBotUserAvatar("", "", ""),
                chatBotNoResultSuggestions = listOf(),
                suggestionPrompt = "",
                isFeedbackEnabled = true,
                isFeedbackSent = false,
                canOpen = true,
                isHistoryPageEnabled = true,
                errorCallout = ChatBotViewModel.ErrorCallout.Hidden,
            ),
            contract = Proxy.newProxyInstance(
                ChatBotScreenContract::class.java.classLoader,
                arrayOf(ChatBotScreenContract::class.java),
                ContractPreviewInvocationHandler(),
            ) as ChatBotScreenContract,
        )
    }
