/*
 * Supplies sample conversation data and Compose previews that render AiAssistantConversation in a
 * normal state, in a generic error state, and with two different error callouts. Each preview
 * wraps the conversation in LegacyBrivivioTheme and starts from
 * AiAssistantViewModel.UiState.PREVIEW, changing at most one field through copy, so the images
 * differ only in that field. Every callback is an empty lambda, so taps in a preview do nothing,
 * and each preview creates its own FocusRequester. @PreviewLightDark makes each function render
 * once in the light theme and once in the dark theme.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessageType
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.coredomain.model.UserAvatarData
import kotlinx.collections.immutable.persistentListOf
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.aiassistant.R
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantFeedback
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSource
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.BotWelcomeMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.AiAssistantErrorMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.AiAssistantOfflineMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.AiAssistantUnavailableMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.BotMessageRowLoading
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.BotTypingMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.models.RecommendedQuestion
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel.AiAssistantUiState
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel.ErrorCallout
import com.brivivio.zalratra.corepresentation.utils.animateScrollToLastItem
import com.brivivio.zalratra.corepresentation.utils.rememberKeyboardVisibilityState
import com.brivivio.zalratra.corepresentation.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonShape
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.launch

/**
 * Because it is private, these sample values are visible only inside this file; as a data object
 * it also gets a generated toString that prints its name.
 */
@IgnoreByKover
private data object AiAssistantConversationPreviewData {
    /**
     * Sample avatar with a made-up full name and matching initials, AE for Alex Example, and
     * imageUri left as an empty string.
     */
    val userAvatar = UserAvatarData(
        fullName = "Alex Example",
        initials = "AE",
        imageUri = "",
    )

    /**
     * Four messages that alternate Question and Answer, starting with a question, with distinct
     * ids "1" to "4", 0L as the fourth argument, an empty list and null; persistentListOf returns
     * an immutable list, so this sample history cannot be changed after it is built.
     */
    val messages = persistentListOf(
        AiAssistantMessage("1", AiAssistantMessageType.Question, "User question 1.", 0L, emptyList(), null),
        AiAssistantMessage("2", AiAssistantMessageType.Answer, "AiAssistant answer 1.", 0L, emptyList(), null),
        AiAssistantMessage("3", AiAssistantMessageType.Question, "User question 2.", 0L, emptyList(), null),
        AiAssistantMessage("4", AiAssistantMessageType.Answer, "AiAssistant answer 2.", 0L, emptyList(), null),
    )

    /**
     * A complete UiState assembled from the samples above: waiting for user input, not loading,
     * online, submissions allowed, recommended questions and the coming-soon flag both on but with
     * an empty question list, the error callout hidden and no pending new-conversation
     * confirmation.
     */
    val uiState = AiAssistantViewModel.UiState(
        aiAssistantUiState = AiAssistantViewModel.AiAssistantUiState.WaitingForUserInput,
        isLoading = false,
        chatHistory = messages,
        userAvatarData = userAvatar,
        recommendedQuestionsList = emptyList(),
        text = "",
        isInternetNotAvailable = false,
        canSubmitNewUserQuestions = true,
        showRecommendedQuestions = true,
        showConversationComingSoon = true,
        errorCallout = AiAssistantViewModel.ErrorCallout.Hidden,
        confirmStartNewConversation = null,
        newConversationButtonType = "",
    )
}

//region Previews

@PreviewLightDark
@Composable
private fun AiAssistantConversationPreview() {
    // This is the baseline preview: it passes UiState.PREVIEW unchanged and serves as the
    // reference that the other three previews each vary in one field.
    LegacyBrivivioTheme {
        AiAssistantConversation(
            uiState = AiAssistantViewModel.UiState.PREVIEW,
            focusRequester = FocusRequester(),
            onInputTextChange = {},
            onInputSendClick = {},
            onRecommendedQuestionClick = {},
            onTermsOfServiceClick = {},
            onFeedbackThumbsUpClick = {},
            onFeedbackThumbsDownClick = {},
            onCopyToClipboardClick = {},
            onSourceClick = {},
            onShareAdditionalFeedbackClick = {},
            onRetrySendQuestionButtonClick = {}
        )
    }
}

/**
 * Same as the baseline except that aiAssistantUiState is AiAssistantUiState.Error.Generic; copy
 * keeps every other field, including errorCallout, as it is in PREVIEW.
 */
@PreviewLightDark
@Composable
private fun AiAssistantConversationErrorPreview() {
    LegacyBrivivioTheme {
        AiAssistantConversation(
            uiState = AiAssistantViewModel.UiState.PREVIEW.copy(
                aiAssistantUiState = AiAssistantUiState.Error.Generic
            ),
            focusRequester = FocusRequester(),
            onInputTextChange = {},
            onInputSendClick = {},
            onRecommendedQuestionClick = {},
            onTermsOfServiceClick = {},
            onFeedbackThumbsUpClick = {},
            onFeedbackThumbsDownClick = {},
            onCopyToClipboardClick = {},
            onSourceClick = {},
            onShareAdditionalFeedbackClick = {},
            onRetrySendQuestionButtonClick = {}
        )
    }
}

/**
 * Keeps aiAssistantUiState from PREVIEW and sets only errorCallout to SendQuestionError; because
 * onRetrySendQuestionButtonClick is an empty lambda, pressing retry in this preview does nothing.
 */
@PreviewLightDark
@Composable
private fun AiAssistantConversationSendQuestionErrorPreview() {
    LegacyBrivivioTheme {
        AiAssistantConversation(
            uiState = AiAssistantViewModel.UiState.PREVIEW.copy(
                errorCallout = ErrorCallout.SendQuestionError
            ),
            focusRequester = FocusRequester(),
            onInputTextChange = {},
            onInputSendClick = {},
            onRecommendedQuestionClick = {},
            onTermsOfServiceClick = {},
            onFeedbackThumbsUpClick = {},
            onFeedbackThumbsDownClick = {},
            onCopyToClipboardClick = {},
            onSourceClick = {},
            onShareAdditionalFeedbackClick = {},
            onRetrySendQuestionButtonClick = {}
        )
    }
}

/**
 * Matches the send-question error preview except that errorCallout is MessageLimitExceededError,
 * so the two callouts can be compared in both light and dark themes.
 */
@PreviewLightDark
@Composable
private fun AiAssistantConversationMessageLimitExceededErrorPreview() {
    LegacyBrivivioTheme {
        AiAssistantConversation(
            uiState = AiAssistantViewModel.UiState.PREVIEW.copy(
                errorCallout = ErrorCallout.MessageLimitExceededError
            ),
            focusRequester = FocusRequester(),
            onInputTextChange = {},
            onInputSendClick = {},
            onRecommendedQuestionClick = {},
            onTermsOfServiceClick = {},
            onFeedbackThumbsUpClick = {},
            onFeedbackThumbsDownClick = {},
            onCopyToClipboardClick = {},
            onSourceClick = {},
            onShareAdditionalFeedbackClick = {},
            onRetrySendQuestionButtonClick = {}
        )
    }
}

//endregion
