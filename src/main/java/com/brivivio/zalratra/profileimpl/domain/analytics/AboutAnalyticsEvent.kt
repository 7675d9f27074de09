/*
 * Builds analytics events for the About screen. Each builder picks one of two paths by the prehire
 * flag. Prehire users get path-based events under About/Profile, and others get events from the
 * builders inherited from AnalyticsEvent("About"). Both paths attach the prehire property.
 */
package com.brivivio.zalratra.profileimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent
import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createPrehireProperty
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object AboutAnalyticsEvent : AnalyticsEvent("About") {
    private val eventPath = AnalyticsEventPath("About", "Profile")

    /**
     * A true flag builds a named user event on the shared eventPath. A false flag falls back to
     * the inherited createUserAction with the same label. The label text is repeated in both
     * branches, so renaming it means editing both.
     */
    fun backButtonTapped(isPrehire: Boolean) = if (isPrehire) {
        createUserEvent(
            eventPath = eventPath,
            eventName = "Back button tapped",
            properties = createPrehireProperty(isPrehire),
        )
    } else {
        createUserAction(
            actionName = "Back button tapped",
            properties = createPrehireProperty(isPrehire),
        )
    }

    fun openSourceTapped(isPrehire: Boolean) = if (isPrehire) {
        createUserEvent(
            eventPath = eventPath,
            eventName = "Open source notice tapped",
            properties = createPrehireProperty(isPrehire),
        )
    } else {
        createUserAction(
            actionName = "Open source notice tapped",
            properties = createPrehireProperty(isPrehire),
        )
    }

    fun screenPresentation(isPrehire: Boolean) = if (isPrehire) {
        createScreenPresentationEvent(
            eventPath = eventPath,
            properties = createPrehireProperty(isPrehire),
        )
    } else {
        // The inherited screen presentation builder takes the prehire property positionally and
        // gets no event path.
        createScreenPresentation(createPrehireProperty(isPrehire))
    }
}
