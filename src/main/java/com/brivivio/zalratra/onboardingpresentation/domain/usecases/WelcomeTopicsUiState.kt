package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingpresentation.domain.model.WelcomeTopic

/**
 * Loading, Success and Error each carry a topic list, so data can accompany any of them. Only
 * Empty carries none, so consumers must handle it without a list.
 */
sealed interface WelcomeTopicsUiState {
    /**
     * State is loading.
     *
     * @param welcomeTopicData A list of welcome topics.
     */
    data class Loading(val welcomeTopicData: List<WelcomeTopic>): WelcomeTopicsUiState

    /**
     * State has been successfully fetched.
     *
     * @param welcomeTopicData A list of welcome topics.
     */
    data class Success(val welcomeTopicData: List<WelcomeTopic>): WelcomeTopicsUiState

    /**
     * An error occurred while fetching state.
     *
     * @param welcomeTopicData A list of welcome topics.
     */
    data class Error(val welcomeTopicData: List<WelcomeTopic>): WelcomeTopicsUiState

    /**
     * There is no state.
     */
    data object Empty: WelcomeTopicsUiState
}
