/*
 * Declares the analytics events for the onboarding fillable-forms task. There is one Home-screen
 * tap for the task card, plus screen presentation, banner and button events on a shared
 * FillableForms path. Each event is built once, when the object is first accessed.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

private const val ANALYTICS_SCREEN_FILLABLE_FORMS = "FillableForms"

object FillableFormsAnalyticsEvent {

    private val fillableFormsScreenEventPath = AnalyticsEventPath(
        screen = ANALYTICS_SCREEN_FILLABLE_FORMS,
        module = "Onboarding",
    )

    val fillableFormsHomeTapped = createUserEvent(
        eventPath = AnalyticsEventPath(
            screen = "Home",
            module = "Onboarding",
        ),
        eventName = "Fillable forms task tapped",
    )

    /**
     * Omits the event name, so the factory default applies. completedBannerPresentation uses the
     * same path and is told apart by its explicit name.
     */
    val screenPresentation = createScreenPresentationEvent(eventPath = fillableFormsScreenEventPath)

    val completedBannerPresentation = createScreenPresentationEvent(
        eventPath = fillableFormsScreenEventPath,
        eventName = "You have completed this task",
    )

    val getStartedButtonTapped = createUserEvent(
        eventPath = fillableFormsScreenEventPath,
        eventName = "Get started button tapped",
    )

    val completeButtonTapped = createUserEvent(
        eventPath = fillableFormsScreenEventPath,
        eventName = "Complete task button tapped",
    )

    val editButtonTapped = createUserEvent(
        eventPath = fillableFormsScreenEventPath,
        eventName = "Edit task button tapped",
    )

    /**
     * Has the same name as the close events in the other flows. Only the FillableForms screen path
     * separates it from them.
     */
    val closeButtonTapped = createUserEvent(
        eventPath = fillableFormsScreenEventPath,
        eventName = "Close button tapped",
    )
}
