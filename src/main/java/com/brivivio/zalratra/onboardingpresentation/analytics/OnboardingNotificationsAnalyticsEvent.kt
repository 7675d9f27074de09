/*
 * Builds the analytics actions for the onboarding notification preferences screen. Both actions
 * use one event path and the onboarding user-type property. The toggle event is built fresh on
 * each call so it can carry the new switch value.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction

object OnboardingNotificationsAnalyticsEvent {
    @Suppress("VariableNaming")
    private val _eventPath = AnalyticsEventPath(screen = "NotificationPreferences", "Profile")
    @Suppress("VariableNaming")
    private val _properties: Map<String, String> = mapOf("User Type" to "Onboarding")
    fun screenPresentation(): AnalyticsAction = createScreenPresentationEvent(_eventPath, properties = _properties)

    /**
     * Example: newValue false gives User Type=Onboarding and New value=false. The + returns a new
     * map, so the shared _properties map is left unchanged.
     */
    fun trackNotificationsValueChange(newValue: Boolean): AnalyticsAction =
        createUserEvent(
            eventPath = _eventPath,
            eventName = "Push notifications value changed",
            properties = _properties + mapOf("New value" to newValue.toString()),
        )
}
