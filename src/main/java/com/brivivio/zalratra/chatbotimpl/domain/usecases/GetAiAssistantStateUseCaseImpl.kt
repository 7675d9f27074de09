/*
 * Decides whether the AI assistant is shown by combining the user session, connectivity and the
 * chat bot menu claim into one flow of states.
 */
package com.brivivio.zalratra.chatbotimpl.domain.usecases

import com.brivivio.zalratra.chatbot.domain.AiAssistantState
import com.brivivio.zalratra.chatbot.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.coredata.model.UserType
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class GetAiAssistantStateUseCaseImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase
) : GetAiAssistantStateUseCase {
    override operator fun invoke(): Flow<AiAssistantState> {
        // combine emits nothing until each of the three flows has emitted once, then recomputes on
        // every new value from any of them.
        return combine(
            getUserSessionUseCase.getUserSessionFlow(),
            isOnlineUseCase(),
            isMenuItemAvailableFlowUseCase(Claim.ChatBot),
            transform = { session, isOnline, isMenuItemAvailable ->
                if (isMenuItemAvailable && enabledUserType.contains(session?.userType)) {
                    AiAssistantState.Visible(isOnline)
                } else {
                    AiAssistantState.Hidden
                }
            }
        )
    }

    private companion object {
        val enabledUserType = listOf(
            UserType.Standard,
            UserType.CompanyAdmin,
            UserType.CompanySetAdmin,
        )
    }
}
