/*
 * Defines the analytics actions the Punch module reports, all sharing one event path that has no
 * screen. Fixed events are built once, when the object is first used. The navigation and
 * assistant-button events take an argument, so they are functions that build a new action on each
 * call.
 */
package com.brivivio.zalratra.punchv2.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.punchv2.presentation.model.PunchPagerPage

object PunchAnalyticsEvent {
    /**
     * Module-only path with a null screen; every event here is tagged with it, so changing it
     * relabels all of them.
     */
    private val eventPath = AnalyticsEventPath(screen = null, module = "Punch")
    val backButtonTapped = createUserEvent(eventPath = eventPath, eventName = "Back button tapped")
    val screenPresentation = createScreenPresentationEvent(eventPath)
    val punchNotAvailableOnHome =
        createBusinessEvent(eventPath = eventPath, eventName = "Punch is not available on home")
    val punchNotAvailableOnPunch =
        createBusinessEvent(eventPath = eventPath, eventName = "Punch is not available on punch workspace")
    val aiAssistantButtonTapped = createUserEvent(eventPath = eventPath, eventName = "AI Assistant button tapped")

    fun createNavigationPageItemTapped(
        destination: PunchPagerPage,
    ): AnalyticsAction = createUserEvent(
        eventPath = eventPath,
        eventName = "Navigation page item tapped",
        properties = mapOf("NavigationItem" to destination.asEventPropertyValue),
    )

    /**
     * Same shape as the tap event, but the page goes under the Destination key rather than
     * NavigationItem, so reports must read a different property for swipes.
     */
    fun createNavigationPageSwiped(
        destination: PunchPagerPage,
    ): AnalyticsAction = createUserEvent(
        eventPath = eventPath,
        eventName = "Navigation page swiped",
        properties = mapOf("Destination" to destination.asEventPropertyValue),
    )

    /**
     * The flag is sent as the text "true" or "false".
     */
    fun aiAssistantButtonPresentation(isEnabled: Boolean): AnalyticsAction = createScreenPresentationEvent(
        eventPath = eventPath,
        eventName = "AI Assistant button",
        properties = mapOf("isEnabled" to isEnabled.toString())
    )
}
