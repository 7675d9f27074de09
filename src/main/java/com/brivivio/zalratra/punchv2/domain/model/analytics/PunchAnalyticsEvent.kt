package com.brivivio.zalratra.punchv2.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.extensions.getAsEventPropertyValue
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.punchv2.presentation.model.PunchPagerPage

object PunchAnalyticsEvent {
    /**
     * Every event below shares the "Punch" feature name, so all of them fall under one analytics
     * path.
     */
    private val eventPath = AnalyticsEventPath(featureName = "Punch")
    val backButtonTapped = eventPath.createUserEvent(actionName = "Back button tapped")
    val screenPresentation = eventPath.createScreenPresentationEvent()
    val punchNotAvailableOnHome =
        eventPath.createBusinessEvent(actionName = "Punch is not available on home")
    val punchNotAvailableOnPunch =
        eventPath.createBusinessEvent(actionName = "Punch is not available on punch workspace")
    val aiAssistantButtonTapped = eventPath.createUserEvent(actionName = "AI Assistant button tapped")

    /**
     * Taps record the page under "NavigationItem" while swipes record it under "Destination".
     * Renaming either key changes what is recorded.
     */
    fun createNavigationPageItemTapped(
        destination: PunchPagerPage,
    ): AnalyticsAction = eventPath.createUserEvent(
        actionName = "Navigation page item tapped",
        properties = mapOf("NavigationItem" to destination.getAsEventPropertyValue()),
    )

    fun createNavigationPageSwiped(
        destination: PunchPagerPage,
    ): AnalyticsAction = eventPath.createUserEvent(
        actionName = "Navigation page swiped",
        properties = mapOf("Destination" to destination.getAsEventPropertyValue()),
    )

    /**
     * The Boolean is sent as the text "true" or "false".
     */
    fun aiAssistantButtonPresentation(isEnabled: Boolean): AnalyticsAction = eventPath.createScreenPresentationEvent(
        actionName = "AI Assistant button",
        properties = mapOf("isEnabled" to isEnabled.toString())
    )
}
