/*
 * The three load states of the welcome topics as seen by the UI. Each one carries the topics
 * currently stored, so Loading and Error still have a list to show, which may be empty.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.onboardingdata.models.data.WelcomeTopicData

sealed interface WelcomeTopicsFetchState {
    data class Loading(val welcomeTopicData: List<WelcomeTopicData>) : WelcomeTopicsFetchState
    data class Error(val welcomeTopicData: List<WelcomeTopicData>) : WelcomeTopicsFetchState
    data class Success(val welcomeTopicData: List<WelcomeTopicData>) : WelcomeTopicsFetchState
}
