/*
 * Turns the repository's welcome-topic fetch states into UI states, running each emission's topic
 * data through mapToUi. Error and Loading pass their data along mapped, while a Success with no
 * topics becomes Empty rather than an empty Success.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingdata.repository.WelcomeTopicsFetchState
import com.brivivio.zalratra.onboardingpresentation.domain.model.mapToUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetWelcomeTopicsUseCase(
    private val repository: OnboardingRepository,
) {

    operator fun invoke(): Flow<WelcomeTopicsUiState> {
        return repository.welcomeTopics.map {
            when (it) {
                is WelcomeTopicsFetchState.Error -> WelcomeTopicsUiState.Error(it.welcomeTopicData.mapToUi())
                is WelcomeTopicsFetchState.Loading -> WelcomeTopicsUiState.Loading(it.welcomeTopicData.mapToUi())
                is WelcomeTopicsFetchState.Success -> {
                    // Only Success checks for emptiness, so an empty Error or Loading still
                    // carries its empty data.
                    if (it.welcomeTopicData.isEmpty()) WelcomeTopicsUiState.Empty
                    else WelcomeTopicsUiState.Success(it.welcomeTopicData.mapToUi())
                }
            }
        }
    }
}
