/*
 * Merges an array of flows into AiAssistantViewModel.UiState values by position. Element i of each
 * combined array is cast to the type of the matching constructor argument, so callers must pass
 * the flows in exactly that order and count.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantMessage
import com.brivivio.zalratra.coredomain.model.UserAvatarData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal fun combinedUiStateFlow(flows: Array<Flow<Any?>>): Flow<AiAssistantViewModel.UiState> {
    // A flow that emits a value of the wrong type fails with ClassCastException when combine
    // emits. An array shorter than thirteen flows makes an index read throw.
    return combine(*flows) { os ->
        AiAssistantViewModel.UiState(
            aiAssistantUiState = os[0] as AiAssistantViewModel.AiAssistantUiState,
            isMessageLimitReached = os[1] as Boolean,
            recommendedQuestions = os[2] as RecommendedQuestions,
            userAvatarData = os[3] as UserAvatarData,
            messages = os[4] as List<AiAssistantMessage>,
            userFirstName = os[5] as String,
            disclaimerVisible = os[6] as Boolean,
            backgroundErrorVisible = os[7] as Boolean,
            errorToastVisible = os[8] as Boolean,
            isRetryError = os[9] as Boolean,
            chatErrorCallout = os[10] as AiAssistantViewModel.ErrorCallout,
            inputField = os[11] as String,
            threadId = os[12] as String?,
        )
    }
}
