/*
 * Analytics events for the welcome flow, all created under the base event named "Welcome": one
 * screen-presentation event and six user-action events, each labelled with the button tap it
 * records.
 */
package com.brivivio.zalratra.welcomedomain.domain

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object WelcomeAnalyticsEvent : AnalyticsEvent(name = "Welcome") {
    val screenPresentation = createScreenPresentation()
    val nextButtonTapped = createUserAction("Next button tapped")
    val backButtonTapped = createUserAction("Back button tapped")
    val skipButtonTapped = createUserAction("Skip button tapped")
    val getStartedButtonTapped = createUserAction("Get started button tapped")
    val remindMeLaterButtonTapped = createUserAction("Remind me later button tapped")
    val dontShowAgainButtonTapped = createUserAction("Don't show again button tapped")
}
