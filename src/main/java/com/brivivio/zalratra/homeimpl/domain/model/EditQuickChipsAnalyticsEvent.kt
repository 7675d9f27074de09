/*
 * Defines the analytics events for editing quick chips: one user action and four user events,
 * built from the inherited name and the Home module.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createUserEvent

object EditQuickChipsAnalyticsEvent : AnalyticsEvent("EditQuickChips") {
    /**
     * Paired with name in every AnalyticsEventPath below.
     */
    private const val module = "Home"

    val buttonTapped = createUserAction(actionName = "Button tapped")

    /**
     * These values are built once, when the object is first accessed.
     */
    val doneButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(name, module),
        eventName = "Done Button tapped"
    )

    val closeButtonTapped = createUserEvent(
        eventPath = AnalyticsEventPath(name, module),
        eventName = "Close Button tapped"
    )

    /**
     * Builds a new event on each call, putting the given feature in the FeatureName property.
     */
    fun plusButtonTapped(featureName: String) = createUserEvent(
        eventPath = AnalyticsEventPath(name, module),
        eventName = "'+' Button tapped",
        properties = mapOf(
            "FeatureName" to featureName
        )
    )

    /**
     * The event name uses an en dash, not a hyphen.
     */
    fun minusButtonTapped(featureName: String) = createUserEvent(
        eventPath = AnalyticsEventPath(name, module),
        eventName = "'–' Button tapped",
        properties = mapOf(
            "FeatureName" to featureName
        )
    )
}
