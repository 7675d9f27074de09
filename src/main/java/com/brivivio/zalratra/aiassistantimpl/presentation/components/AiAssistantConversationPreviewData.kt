package com.brivivio.zalratra.aiassistantimpl.presentation.components

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessageType
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.coredomain.model.UserAvatarData
import kotlinx.collections.immutable.persistentListOf

/**
 * Preview-only data, excluded from Kover coverage.
 */
@IgnoreByKover
private data object AiAssistantConversationPreviewData {
    val userAvatar = UserAvatarData(
        fullName = "Alex Example",
        initials = "AE",
        imageUri = "",
    )

    /**
     * Alternates question and answer with distinct IDs, zero timestamps and no sources, giving two
     * complete exchanges.
     */
    val messages = persistentListOf(
        AiAssistantMessage("1", AiAssistantMessageType.Question, "User question 1.", 0L, emptyList(), null),
        AiAssistantMessage("2", AiAssistantMessageType.Answer, "AiAssistant answer 1.", 0L, emptyList(), null),
        AiAssistantMessage("3", AiAssistantMessageType.Question, "User question 2.", 0L, emptyList(), null),
        AiAssistantMessage("4", AiAssistantMessageType.Answer, "AiAssistant answer 2.", 0L, emptyList(), null),
    )

    /**
     * chatHistory reuses messages so the rows match; idle, not loading, online and with the error
     * hidden, so only the conversation shows.
     */
    val uiState = AiAssistantViewModel.UiState(
        uiState = AiAssistantViewModel.AiAssistantUiState.WaitingForUserInput,
        isLoading = false,
        chatHistory = messages,
        userAvatarData = userAvatar,
        recommendedQuestionsList = emptyList(),
        text = "",
        isInternetNotAvailable = false,
        canSubmitNewUserQuestions = true,
        showRecommendedQuestions = true,
        showConversationComingSoon = true,
        error = AiAssistantViewModel.ErrorCallout.Hidden,
        confirmStartNewConversation = null,
        newConversationButtonType = "",
    )
}
