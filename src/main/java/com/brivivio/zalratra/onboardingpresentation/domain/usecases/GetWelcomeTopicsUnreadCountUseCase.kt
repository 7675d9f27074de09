package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * How many welcome topics are still unread, counted over whatever topics the current state
 * carries; Empty counts as none.
 */
class GetWelcomeTopicsUnreadCountUseCase(
    private val getWelcomeTopicsUseCase: GetWelcomeTopicsUseCase,
) {

    operator fun invoke(): Flow<Int> =
        getWelcomeTopicsUseCase().map { state ->
            val topics = when (state) {
                is WelcomeTopicsUiState.Loading -> state.welcomeTopicData
                is WelcomeTopicsUiState.Success -> state.welcomeTopicData
                is WelcomeTopicsUiState.Error -> state.welcomeTopicData
                WelcomeTopicsUiState.Empty -> emptyList()
            }
            topics.count { !it.isRead }
        }
}
