/*
 * Holds three fixed analytics events for the add-interest screen: its presentation and the close
 * and done taps, each built with its own path from the same screen string under "Onboarding".
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object InterestsSearchAnalytics {
    val screenPresentation = createScreenPresentationEvent(eventPath = AnalyticsEventPath(screen = ANALYTICS_SCREEN_INTERESTS, "Onboarding"))
    val closeTapped = createUserEvent(eventPath = AnalyticsEventPath(screen = ANALYTICS_SCREEN_INTERESTS, "Onboarding"), eventName = "Close button tapped")
    val doneTapped = createUserEvent(eventPath = AnalyticsEventPath(screen = ANALYTICS_SCREEN_INTERESTS, "Onboarding"), eventName = "Done button tapped")
}

/**
 * The screen string already contains its dotted sub-screen, so it is used as is rather than being
 * built with a separator.
 */
private const val ANALYTICS_SCREEN_INTERESTS = "SelfServiceProfile.AddInterest"
