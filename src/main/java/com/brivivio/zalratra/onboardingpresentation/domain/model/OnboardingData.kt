/*
 * Models onboarding content as one of two cases: an active event with its due dates and countdown,
 * or an already submitted event.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingpresentation.components.countdown.CountdownUiState

/**
 * Sealed, so a when over it is exhaustive with exactly these two subtypes.
 */
sealed interface OnboardingData {
    data class EventActive(
        val eventId: String,
        val userDisplayName: String,
        val companyName: String,
        val dueDateFormatted: String,
        val eventDueDates: TaskDueDays,
        val countdownUiState: CountdownUiState
    ) : OnboardingData

    data class EventSubmitted(val userDisplayName: String) : OnboardingData
}
