/*
 * Declares the top-level Punch screen events without the tracker base. It calls the shared create
 * functions with one event path whose module is null and whose screen is "Punch". It mixes user,
 * screen-presentation and business events. The vals are built once, on first use of the object,
 * and the functions build a fresh event on each call.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.punchv2.presentation.model.PunchPagerPage

internal object PunchAnalyticsEvent {
    /**
     * This must stay above every property that reads it. Object properties initialize in textual
     * order, so a val declared before it would receive a null path.
     */
    private val eventPath = AnalyticsEventPath(
        module = null,
        screen = "Punch"
    )

    /**
     * Tapping and swiping to a page use different event names and different property keys:
     * "NavigationItem" here, "Destination" for a swipe.
     */
    fun createNavigationPageItemTapped(destination: PunchPagerPage) = createUserEvent(
        eventPath = eventPath,
        eventName = "Navigation page item tapped",
        properties = mapOf("NavigationItem" to destination.asEventPropertyValue)
    )

    fun createNavigationPageSwiped(destination: PunchPagerPage) = createUserEvent(
        eventPath = eventPath,
        eventName = "Navigation page swiped",
        properties = mapOf("Destination" to destination.asEventPropertyValue)
    )

    val backButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Back button tapped"
    )

    val aiAssistantButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "AI Assistant button tapped"
    )

    val screenPresentation = createScreenPresentationEvent(eventPath = eventPath)

    val punchNotAvailableOnHome = createBusinessEvent(
        eventPath = eventPath,
        eventName = "Punch is not available on home"
    )

    val punchNotAvailableOnPunch = createBusinessEvent(
        eventPath = eventPath,
        eventName = "Punch is not available on punch workspace"
    )

    /**
     * isEnabled is sent as "true" or "false", under the lower-case key "isEnabled".
     */
    fun aiAssistantButtonPresentation(isEnabled: Boolean) = createScreenPresentationEvent(
        eventPath = eventPath,
        eventName = "AI Assistant button",
        properties = mapOf("isEnabled" to isEnabled.toString())
    )
}
