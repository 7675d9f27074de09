package com.brivivio.zalratra.onboardingdata.models

import kotlinx.datetime.Instant

/**
 * The current onboarding event as the repository keeps it: its id, its due date and whether it has
 * already been submitted.
 */
data class OnboardingResponse(
    val eventId: String,
    val dueDate: Instant,
    val isEventSubmitted: Boolean,
)
