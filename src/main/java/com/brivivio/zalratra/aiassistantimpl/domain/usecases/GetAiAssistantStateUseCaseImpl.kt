/*
 * Builds a flow of the assistant's visibility from the user session, connectivity and the
 * AiAssistant menu claim. The assistant is Visible, carrying the online flag, only when the menu
 * item is enabled and the user type is in the allowed list. Otherwise it is Hidden.
 */
package com.brivivio.zalratra.aiassistantimpl.domain.usecases

import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.session.domain.model.UserType
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class GetAiAssistantStateUseCaseImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val isOnlineUseCase: IsOnlineUseCase,
    private val isMenuItemAvailableFlowUseCase: IsMenuItemAvailableFlowUseCase
) : GetAiAssistantStateUseCase {
    private companion object {
        /**
         * A null session gives a null user type, which is not in this list, so the assistant stays
         * Hidden.
         */
        val enabledUserType = listOf(
            UserType.Standard, UserType.CompanyAdmin, UserType.CompanySetAdmin
        )
    }

    override fun invoke(): Flow<AiAssistantState> {
        val userSessionFlow = getUserSessionUseCase.getUserSessionFlow()
        val isOnlineFlow = isOnlineUseCase.invoke()
        val isMenuItemEnabledFlow =
            isMenuItemAvailableFlowUseCase.invoke(
                claim = Claim.AiAssistant
            )

        // combine emits only after each of the three flows has emitted once, then recomputes on
        // any change. Repeated equal states are dropped.
        return combine(
            userSessionFlow,
            isOnlineFlow,
            isMenuItemEnabledFlow
        ) { userSession, isOnline, isMenuItemEnabled ->
            if (isMenuItemEnabled && userSession?.userType in enabledUserType) {
                // Example: a Standard user with the item enabled while offline gets
                // Visible(false), so connectivity changes still produce new emissions.
                AiAssistantState.Visible(isOnline)
            } else {
                AiAssistantState.Hidden
            }
        }.distinctUntilChanged()
    }
}
