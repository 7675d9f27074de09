/*
 * Emits a Loading welcome-topics state with an empty topic list as the placeholder value.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import com.brivivio.zalratra.onboardingpresentation.domain.usecases.WelcomeTopicsUiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<WelcomeTopicsUiState>.emitLoadingWelcomeTopics() {
    emit(WelcomeTopicsUiState.Loading(emptyList()))
}
