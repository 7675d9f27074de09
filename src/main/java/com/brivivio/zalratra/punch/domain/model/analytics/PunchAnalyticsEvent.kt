/*
 * Defines the Punch module's analytics events, all built through the shared user,
 * screen-presentation and business event helpers. Fixed events are created once as properties of a
 * singleton. The two navigation events are instead produced by functions on each call, because
 * they attach the chosen PunchPagerPage as a property.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.punch.presentation.model.PunchPagerPage

/**
 * Every event here carries the "Punch" module. The AI Assistant events build their own path with
 * the same module instead of reusing eventPath.
 */
object PunchAnalyticsEvent {
    /**
     * Its screen is null, so these events name only the module.
     */
    private val eventPath = AnalyticsEventPath(screen = null, module = "Punch")

    val backButtonTapped = createUserEvent(eventPath, "Back button tapped")
    val screenPresentation = createScreenPresentationEvent(eventPath)

    /**
     * This event and the next differ only in where Punch was found unavailable: home or the punch
     * workspace.
     */
    val punchNotAvailableOnHome = createBusinessEvent(eventPath, "Punch is not available on home")
    val punchNotAvailableOnPunch = createBusinessEvent(
        eventPath,
        "Punch is not available on punch workspace"
    )

    val aiAssistantButtonPresentation = createScreenPresentationEvent(
        eventPath = AnalyticsEventPath(screen = null, module = "Punch"),
        eventName = "AI Assistant button"
    )
    val aiAssistantButtonTapped =
        createUserEvent(
            eventPath = AnalyticsEventPath(screen = null, module = "Punch"),
            eventName = "AI Assistant button tapped"
        )

    /**
     * Builds a new event on each call; the page is converted with asEventPropertyValue and stored
     * under the NavigationItem key.
     */
    fun createNavigationPageItemTapped(destination: PunchPagerPage) = createUserEvent(
        eventPath = eventPath,
        eventName = "Navigation page item tapped",
        properties = mapOf(
            "NavigationItem" to destination.asEventPropertyValue
        )
    )

    /**
     * Same shape as the tap event, but the page goes under the Destination key, so anything
     * reading taps and swipes must look up different keys.
     */
    fun createNavigationPageSwiped(destination: PunchPagerPage) = createUserEvent(
        eventPath = eventPath,
        eventName = "Navigation page swiped",
        properties = mapOf("Destination" to destination.asEventPropertyValue)
    )
}
