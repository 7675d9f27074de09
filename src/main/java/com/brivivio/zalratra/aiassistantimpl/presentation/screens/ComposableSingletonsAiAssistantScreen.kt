/*
 * Provides composable lambdas for the main assistant screen: its content with a fixed idle state
 * and a proxy-backed contract, and the new-chat icon in both enabled states. It also provides the
 * top bar with empty callbacks and the bot-name label in dark text.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.coredomain.model.UserAvatarData
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.designsystem.legacy.color.LegacyTextDark
import java.lang.reflect.Proxy

/**
 * State is WaitingForUserInput with no messages and no recommended questions. Input, avatar and
 * picture strings are empty, input and send are enabled, the error callout is hidden, and no error
 * scroll is pending.
 */
internal val contentPreview = @Composable {
    AiAssistantContent(
        state = AiAssistantViewModel.UiState(
            viewState = AiAssistantViewModel.AiAssistantUiState.WaitingForUserInput,
            isKeyboardDisplayed = false,
            messages = emptyList(),
            userAvatarData = UserAvatarData(firstName = "", lastName = "", initials = ""),
            recommendedQuestions = emptyList(),
            userInput = "",
            canClearSession = true,
            isClearSessionInProgress = false,
            isUserInputEnabled = true,
            isSendButtonEnabled = true,
            errorCallout = AiAssistantViewModel.ErrorCallout.Hidden,
            pendingErrorScroll = null,
            userPicture = ""
        ),
        // Preview-only contract backed by a no-op invocation handler
        screenContract = Proxy.newProxyInstance(
            AiAssistantScreenContract::class.java.classLoader,
            arrayOf(AiAssistantScreenContract::class.java),
            ContractPreviewInvocationHandler(AiAssistantScreenContract::class.java),
        ) as AiAssistantScreenContract,
    )
}
/**
 * These two lambdas differ only in the first argument, which gives the disabled and enabled icon;
 * the click handler does nothing.
 */
internal val newChatIconDisabled = @Composable { NewChatIcon(false) {} }
internal val newChatIconEnabled = @Composable { NewChatIcon(true) {} }
/**
 * All three callbacks are empty, so back, history and new-session taps have no effect here.
 */
internal val topBar = @Composable {
    AiAssistantTopBar(
        showDivider = true,
        isNewSessionButtonEnabled = true,
        onNavigateBack = {},
        onOpenHistory = {},
        onCreateNewSession = {},
    )
}
internal val topBarName: @Composable PctyTopBarLabelContent.() -> Unit = { PctyTopBarTextLabel(text = stringResource(R.string.chat_bot_name_of_bot), color = LegacyTextDark) }
