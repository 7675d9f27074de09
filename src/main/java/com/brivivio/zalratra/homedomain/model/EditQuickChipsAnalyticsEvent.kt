/*
 * Declares analytics events for editing quick chips. Most events are built with createUserEvent
 * under a path of the inherited name and the Home module, and the plus and minus events add the
 * affected feature's name.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent
import com.zalratra.analyticsdomain.AnalyticsEventPath
import com.zalratra.analyticsdomain.createUserEvent

object EditQuickChipsAnalyticsEvent : AnalyticsEvent("EditQuickChips") {
    private const val module = "Home"

    val buttonTapped = createUserAction("Button tapped")
    val doneButtonTapped = createUserEvent(
        AnalyticsEventPath(name, module),
        eventName = "Done Button tapped"
    )

    val closeButtonTapped = createUserEvent(
        AnalyticsEventPath(name, module),
        eventName = "Close Button tapped"
    )

    fun plusButtonTapped(featureName: String) = createUserEvent(
        AnalyticsEventPath(name, module),
        eventName = "\'+\' Button tapped",
        extraProperties = mapOf("FeatureName" to featureName)
    )

    /**
     * The label uses an en dash escape, not a hyphen, so analytics queries must match that
     * character.
     */
    fun minusButtonTapped(featureName: String) = createUserEvent(
        AnalyticsEventPath(name, module),
        eventName = "\'\u2013\' Button tapped",
        extraProperties = mapOf("FeatureName" to featureName)
    )
}
